package com.landelio.parasinstitute.bean;

import java.util.List;

/**
 * The fetch_subject_tb reply: a status code and the admin's subjects.
 */
public class Subjects {

    private int statuscode;
    private List<Subject> data;

    public int getStatuscode() {
        return statuscode;
    }

    public List<Subject> getData() {
        return data;
    }
}
