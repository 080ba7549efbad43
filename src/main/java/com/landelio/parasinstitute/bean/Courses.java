package com.landelio.parasinstitute.bean;

import java.util.List;

/**
 * The fetch_course_tb reply: a status code and the admin's courses.
 */
public class Courses {

    private int statuscode;
    private List<Course> data;

    public int getStatuscode() {
        return statuscode;
    }

    public List<Course> getData() {
        return data;
    }
}
