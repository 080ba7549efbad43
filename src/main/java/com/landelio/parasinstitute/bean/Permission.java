/*
 * Represents one permission row, both as JSON read by Gson and as a row of the local table named
 * by TABLE. Its eleven annotated fields match File's in name and JSON key. It also keeps lastView,
 * which has no JSON mapping, is set only through setLast_view and pairs with the column named by
 * Key_LAST_VIEW. Unlike the other beans here, its table and column names are plain static fields
 * rather than final constants.
 */
package com.landelio.parasinstitute.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Permission {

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
    @SerializedName("str_dt")
    @Expose
    private String strDt;
    @SerializedName("end_dt")
    @Expose
    private String endDt;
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



    public static final String TAG=Permission.class.getSimpleName();
    /**
     * Not final, so any code can reassign TABLE or a Key_ value at run time, and every later
     * reader of that field then sees the new name.
     */
    public static  String TABLE="permission";
    public  static  String Key_ID="id";
    public  static  String Key_LECTUR_ID="lecture_id";
    public  static  String Key_ADMIN_ID="admin_id";
    public  static  String Key_USER_ID="user_id";
    public  static  String Key_START_DATE="str_dt";
    public  static  String Key_END_DATE="end_dt";
    public  static  String Key_NO_OF_PLAY="noofplay";
    /**
     * The only column key here with no matching JSON field; it pairs with lastView and names a
     * table column "durationv", not a JSON key.
     */
    public  static  String Key_LAST_VIEW="durationv";
    public  static  String Key_REG_DATE="reg_dt";
    public  static  String Key_LAST_UPDATE="last_update";
    public  static  String Key_POS="pos";
    public  static  String Key_ACTION="action";
    String lastView;



    public  Permission(){}


    /**
     * Eleven strings in field order; lastView is not among them and stays null until setLast_view
     * is called.
     */
    public Permission(String id, String lectureId, String adminId, String userId, String strDt, String endDt, String noofplay, String regDt, String lastUpdate, String pos, String action) {
        this.id = id;
        this.lectureId = lectureId;
        this.adminId = adminId;
        this.userId = userId;
        this.strDt = strDt;
        this.endDt = endDt;
        this.noofplay = noofplay;
        this.regDt = regDt;
        this.lastUpdate = lastUpdate;
        this.pos = pos;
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

    /**
     * This getter and setLast_view are named last_view but work on the lastView field, and they
     * are the only way code outside the package reads or writes it.
     */
    public  String getLast_view()
    {

        return  lastView;

    }
    public  void setLast_view(String lastView)
    {
        this.lastView=lastView;

    }
}
