package com.landelio.parasinstitute.bean;

import java.util.List;

/**
 * The fetch_chapter_tb reply: a status code and the admin's chapters.
 */
public class Chepters {

    private int statuscode;
    private List<Chepter> data;

    public int getStatuscode() {
        return statuscode;
    }

    public List<Chepter> getData() {
        return data;
    }
}
