package com.landelio.parasinstitute.bean;

import java.util.List;

/**
 * The fetch_popups reply: a status code and the popups.
 */
public class AlertRespon {

    private int statuscode;
    private List<AlertList> data;

    public int getStatuscode() {
        return statuscode;
    }

    public List<AlertList> getData() {
        return data;
    }
}
