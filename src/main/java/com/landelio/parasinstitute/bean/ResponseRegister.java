package com.landelio.parasinstitute.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The register and fetch_user_tb reply: status code, "success" or not, a message and the user.
 */
public class ResponseRegister {

    private int statuscode;
    private String status;
    private String message;
    @SerializedName("data")
    private Register register;

    public int getStatuscode() {
        return statuscode;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Register getRegister() {
        return register;
    }
}
