/*
 * Holds one chapter record as Gson reads it from JSON and as a local table row uses it. Five
 * string fields map to JSON keys through @SerializedName, while the TABLE and KEY_ constants name
 * the table and its columns. The flag field has no JSON mapping, starts false and changes only
 * through setFlag.
 */
package com.landelio.parasinstitute.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Chepter {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("chapter")
    private String chapter;
    @Expose
    @SerializedName("subject_id")
    private String subjectId;
    @Expose
    @SerializedName("admin_id")
    private String adminId;
    @Expose
    @SerializedName("last_update")
    private String lastUpdate;


    private boolean flag;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public static final String TABLE="chepter";
    public static final String KEY_Id="id";
    /**
     * Column name is spelled "chepter", not the JSON key "chapter" used on the chapter field, so
     * the two names cannot be swapped when moving data between JSON and the table.
     */
    public static final String KEY_Chepter="chepter";
    public static final String KEY_Subject_Id="subject_id";
    public static final String KEY_Admin_Id="admin_id";
    public static final String KEY_Last_Update="last_update";

    public static final String TAG=Chepter.class.getSimpleName();


    public Chepter(){}

    public Chepter(String id, String chapter, String subjectId, String adminId, String lastUpdate) {
        this.id = id;
        this.chapter = chapter;
        this.subjectId = subjectId;
        this.adminId = adminId;
        this.lastUpdate = lastUpdate;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getAdminId() {
        return adminId;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

}
