/*
 * Describes one row of the files table and the matching JSON object. Eleven string fields map to
 * JSON keys by @SerializedName, and the KEY_ constants use the same strings as column names, so
 * each field's JSON key and column name are equal. Data enters either through Gson, which uses the
 * no-argument constructor and then sets fields, or through the full constructor, and it leaves
 * through the getters. The eleven fields and their keys are the same as those in Permission.
 */
package com.landelio.parasinstitute.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class File {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("lecture_id")
    @Expose
    private String lectureId;
    @SerializedName("admin_id")
    @Expose
    private String adminId;
    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * str_dt and end_dt hold dates as text in whatever format the source sends; nothing here
     * parses or checks them.
     */
    @SerializedName("str_dt")
    @Expose
    private String strDt;
    @SerializedName("end_dt")
    @Expose
    private String endDt;
    /**
     * Stored as a String like every value here; code that counts with it must parse it first, and
     * Integer.parseInt throws NumberFormatException on null or non-digit text.
     */
    @SerializedName("noofplay")
    @Expose
    private String noofplay;
    @SerializedName("reg_dt")
    @Expose
    private String regDt;
    @SerializedName("last_update")
    @Expose
    private String lastUpdate;
    @SerializedName("pos")
    @Expose
    private String pos;
    @SerializedName("action")
    @Expose
    private String action;

    /**
     * The table is named "files" while each instance holds one row; the column constants below
     * reuse the JSON key strings.
     */
    public static final String TABLE="files";

    public static final String KEY_Id="id";
    public static final String KEY_Lecture_id="lecture_id";
    public static final String KEY_Admin_Id="admin_id";
    public static final String KEY_User_Id="user_id";
    public static final String KEY_Start_date="str_dt";
    public static final String KEY_End_date="end_dt";
    public static final String KEY_No_of_Play="noofplay";
    public static final String KEY_Reg_date="reg_dt";
    public static final String KEY_Last_UpDate="last_update";
    public static final String KEY_Pos="pos";
    public static final String KEY_Action="action";


    /**
     * java.io.File is written out in full because the simple name File means this class inside it;
     * both classes have the simple name "File", so TAG is "File".
     */
    public static final String TAG= java.io.File.class.getSimpleName();

    /**
     * Used by Gson and by callers that fill fields through setters; every field stays null until
     * it is set.
     */
    public File() {
    }

    /**
     * Arguments follow the order in which the fields are declared. All eleven are Strings, so the
     * compiler cannot catch two swapped values, and callers must keep this order.
     */
    public File(String id, String lectureId, String adminId, String userId, String strDt, String endDt, String noofplay, String regDt, String lastUpdate, String pos, String action) {
        this.id = id;
        this.lectureId = lectureId;
        this.adminId = adminId;
        this.userId = userId;
        this.strDt = strDt;
        this.endDt = endDt;
        this.noofplay = noofplay;
        this.regDt = regDt;
        this.lastUpdate = lastUpdate;
        this.pos=pos;
        this.action=action;
    }

    /**
     *
     * @return
     * The id
     */
    public String getId() {
        return id;
    }

    /**
     *
     * @param id
     * The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     *
     * @return
     * The lectureId
     */
    public String getLectureId() {
        return lectureId;
    }

    /**
     *
     * @param lectureId
     * The lecture_id
     */
    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    /**
     *
     * @return
     * The adminId
     */
    public String getAdminId() {
        return adminId;
    }

    /**
     *
     * @param adminId
     * The admin_id
     */
    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    /**
     *
     * @return
     * The userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     *
     * @param userId
     * The user_id
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     *
     * @return
     * The strDt
     */
    public String getStrDt() {
        return strDt;
    }

    /**
     *
     * @param strDt
     * The str_dt
     */
    public void setStrDt(String strDt) {
        this.strDt = strDt;
    }

    /**
     *
     * @return
     * The endDt
     */
    public String getEndDt() {
        return endDt;
    }

    /**
     *
     * @param endDt
     * The end_dt
     */
    public void setEndDt(String endDt) {
        this.endDt = endDt;
    }

    /**
     *
     * @return
     * The noofplay
     */
    public String getNoofplay() {
        return noofplay;
    }

    /**
     *
     * @param noofplay
     * The noofplay
     */
    public void setNoofplay(String noofplay) {
        this.noofplay = noofplay;
    }

    /**
     *
     * @return
     * The regDt
     */
    public String getRegDt() {
        return regDt;
    }

    /**
     *
     * @param regDt
     * The reg_dt
     */
    public void setRegDt(String regDt) {
        this.regDt = regDt;
    }

    /**
     *
     * @return
     * The lastUpdate
     */
    public String getLastUpdate() {
        return lastUpdate;
    }

    /**
     *
     * @param lastUpdate
     * The last_update
     */
    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    /**
     *
     * @return
     * The pos
     */
    public String getPos() {
        return pos;
    }

    /**
     *
     * @param pos
     * The pos
     */
    public void setPos(String pos) {
        this.pos = pos;
    }

    /**
     *
     * @return
     * The action
     */
    public String getAction() {
        return action;
    }

    /**
     *
     * @param action
     * The action
     */
    public void setAction(String action) {
        this.action = action;
    }
}
