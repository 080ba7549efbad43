package com.landelio.parasinstitute.bean;

import java.util.List;

/**
 * The fetch_regfile_tb reply: a status code and the user's play permissions.
 */
public class Permissions {

    private int statuscode;
    private List<Permission> data;

    public int getStatuscode() {
        return statuscode;
    }

    public List<Permission> getData() {
        return data;
    }
}
