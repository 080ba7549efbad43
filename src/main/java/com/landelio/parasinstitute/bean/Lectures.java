package com.landelio.parasinstitute.bean;

import java.util.List;

/**
 * The fetch_lecture_tb reply: a status code and the admin's lectures.
 */
public class Lectures {

    private int statuscode;
    private List<Lecture> data;

    public int getStatuscode() {
        return statuscode;
    }

    public List<Lecture> getData() {
        return data;
    }
}
