/*
 * Plain holder for one recorded use of a lecture: nine String fields, each with a getter and a
 * setter that only read or write it. It carries no Gson annotations, so when Gson maps it the JSON
 * keys are the Java field names as written, such as adminId and lectureId, not snake_case forms.
 */
package com.landelio.parasinstitute.bean;

/**
 * One use of a lecture (a video past its first minute, a PDF or quiz opened), kept in the uploadentry table.
 */
public class UsedPermissionInfo {

    private String id;
    private String adminId;
    private String userId;
    private String regId;
    private String lectureId;
    private String lecture;
    /**
     * dateTime, lastUpdate and duration are held as text, so any time arithmetic or comparison
     * must parse them first, and nothing here checks their format.
     */
    private String dateTime;
    private String lastUpdate;
    private String duration;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAdminId() {
        return adminId;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRegId() {
        return regId;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }

    public String getLectureId() {
        return lectureId;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    public String getLecture() {
        return lecture;
    }

    public void setLecture(String lecture) {
        this.lecture = lecture;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
