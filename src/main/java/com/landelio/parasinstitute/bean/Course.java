/*
 * Maps one course record between JSON, through Gson and @SerializedName, and a local table named
 * by TABLE whose column names are the KEY_ constants. Every value, the id included, is kept as a
 * String.
 */
package com.landelio.parasinstitute.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Course {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("course")
    private String course;
    @Expose
    @SerializedName("admin_id")
    private String adminId;
    @Expose
    @SerializedName("last_update")
    private String lastUpdate;

    /**
     * Gson skips static fields by default, so these constants never show up in JSON and only the
     * four instance fields take part.
     */
    public static final String TABLE="course";
    public static final String KEY_Id="id";
    public static final String KEY_Course="course";
    public static final String KEY_Admin_Id="admin_id";
    public static final String KEY_Last_Update="last_update";


    public static final String TAG=Course.class.getSimpleName();


    /**
     * Leaves every field null until setters or Gson fill them.
     */
    public Course(){}
    public Course(String id, String course, String adminId, String lastUpdate) {
        this.id = id;
        this.course = course;
        this.adminId = adminId;
        this.lastUpdate = lastUpdate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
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
