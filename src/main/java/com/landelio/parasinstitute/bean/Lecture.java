/*
 * Carries one lecture record between JSON and a local lecture table. Gson fills the annotated
 * fields by their @SerializedName keys, and the constants name the table and its columns. Because
 * it implements Serializable, a whole instance can also be passed where Java serialization is
 * used, and static constants are left out there just as Gson leaves them out. No serialVersionUID
 * is declared, so the JVM computes one from the class shape; adding or removing members changes
 * it, and data written before such a change cannot be read back.
 */
package com.landelio.parasinstitute.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Lecture implements Serializable{
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("file_name")
    private String fileName;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("pos")
    private String pos;
    /**
     * The JSON key is chapter_id, while the column constant KEY_Chepter_Id is "chepter_id"; use
     * the constant for column access and the annotation name for JSON.
     */
    @Expose
    @SerializedName("chapter_id")
    private String chapterId;
    @Expose
    @SerializedName("admin_id")
    private String adminId;
    @Expose
    @SerializedName("uploaded_at")
    private String uploadedAt;
    @Expose
    @SerializedName("last_update")
    private String lastUpdate;
    @Expose
    @SerializedName("e_type")
    private String e_type;

    @Expose
    @SerializedName("pdf_url")
    private String pdf_url;
    @Expose
    @SerializedName("quiz_id")
    private String quiz_id;

    public String getIsdownload() {
        return isdownload;
    }

    public void setIsdownload(String isdownload) {
        this.isdownload = isdownload;
    }

    /**
     * is_download arrives as a String, not a boolean, so callers compare or parse the text
     * themselves.
     */
    @Expose
    @SerializedName("is_download")
    private String isdownload;

    /**
     * The Java name is storagev, but Gson reads it from the JSON key "storage", which is also the
     * value of the constant storage; the getter and setter use the storagev name.
     */
    @Expose
    @SerializedName("storage")
    private String storagev;

    @Expose
    @SerializedName("dropbox_file_name")
    private String dropbox_file_name;

    /**
     * The Java name, the JSON key and the DROPBOX_VIDEO_ID constant all use the same spelling
     * "drobbox_video_id", so a rename must change all three together.
     */
    @Expose
    @SerializedName("drobbox_video_id")
    private String drobbox_video_id;

    public String getDropbox_file_name() {
        return dropbox_file_name;
    }

    public void setDropbox_file_name(String dropbox_file_name) {
        this.dropbox_file_name = dropbox_file_name;
    }

    public String getDrobbox_video_id() {
        return drobbox_video_id;
    }

    public void setDrobbox_video_id(String drobbox_video_id) {
        this.drobbox_video_id = drobbox_video_id;
    }


    public String getE_type() {
        return e_type;
    }

    public void setE_type(String e_type) {
        this.e_type = e_type;
    }

    public String getPdf_url() {
        return pdf_url;
    }

    public void setPdf_url(String pdf_url) {
        this.pdf_url = pdf_url;
    }

    public static final String TABLE="lecture";
    public static final String KEY_Id="id";
    public static final String KEY_File_Name="file_name";
    public static final String KEY_Name="name";
    public static final String KEY_Pos="pos";
    public static final String KEY_Chepter_Id="chepter_id";
    public static final String KEY_Admin_Id="admin_id";
    public static final String KEY_Uploaded_At="uploaded_at";
    public static final String KEY_Last_Update="last_update";

    public static final String KEY_ETYPE="e_type";

    public static final String KEY_PDF="pdf_url";

    public static final String IS_DOWNLOADED="is_download";
    public static final String QUIZE_ID="quiz_id";
    public static final String DROPBOX_FILE_NAME="dropbox_file_name";
    public static final String DROPBOX_VIDEO_ID="drobbox_video_id";
    public static final String storage="storage";


    public static final String TAG=Lecture.class.getSimpleName();


    /**
     * Gson, and callers that build the object step by step, start here; every field begins null.
     */
    public Lecture(){}
    /**
     * Takes thirteen strings but not is_download or storage, so those two stay null after this
     * constructor until their setters run.
     */
    public Lecture(String id, String fileName, String name, String pos, String chapterId, String adminId, String uploadedAt, String lastUpdate, String e_type, String pdf_url, String quiz_id, String dropbox_file_name, String drobbox_video_id) {
        this.id = id;
        this.fileName = fileName;
        this.name = name;
        this.pos = pos;
        this.chapterId = chapterId;
        this.adminId = adminId;
        this.uploadedAt = uploadedAt;
        this.lastUpdate = lastUpdate;
        this.e_type = e_type;
        this.pdf_url = pdf_url;
        this.quiz_id=quiz_id;
        this.dropbox_file_name=dropbox_file_name;
        this.drobbox_video_id=drobbox_video_id;

    }



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getAdminId() {
        return adminId;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    public String getUploadedAt() {
        return uploadedAt;
    }

    public void setUploadedAt(String uploadedAt) {
        this.uploadedAt = uploadedAt;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getQuiz_id() {
        return quiz_id;
    }

    public void setQuiz_id(String quiz_id) {
        this.quiz_id = quiz_id;
    }

    public String getStoragev() {
        return storagev;
    }

    public void setStoragev(String storagev) {
        this.storagev = storagev;
    }
}
