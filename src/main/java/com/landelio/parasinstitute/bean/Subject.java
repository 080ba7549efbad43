/*
 * Holds one subject record, which carries a course_id reference, and moves it between JSON, via
 * Gson, and the local table named by TABLE. JSON keys and column constants use identical strings,
 * so a value read from JSON can be written to the column of the same name.
 */
package com.landelio.parasinstitute.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Subject {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("subject")
    private String subject;
    /**
     * Stored as a String, so any match against a Course id is a text comparison.
     */
    @Expose
    @SerializedName("course_id")
    private String courseId;
    @Expose
    @SerializedName("admin_id")
    private String adminId;
    @Expose
    @SerializedName("last_update")
    private String lastUpdate;

    public static final String TABLE="subject";
    public static final String KEY_Id="id";
    public static final String KEY_Subject="subject";
    public static final String KEY_Course_Id="course_id";
    public static final String KEY_Admin_Id="admin_id";
    public static final String KEY_Last_Update="last_update";

    public static final String TAG=Subject.class.getSimpleName();


    /**
     * Leaves every field null; Gson or the setters fill them afterwards.
     */
    public Subject(){}

    public Subject(String id, String subject, String courseId, String adminId, String lastUpdate) {
        this.id = id;
        this.subject = subject;
        this.courseId = courseId;
        this.adminId = adminId;
        this.lastUpdate = lastUpdate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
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
