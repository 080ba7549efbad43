package com.landelio.parasinstitute.rest;

import com.landelio.parasinstitute.model_class.Data;

import java.util.ArrayList;

/**
 * The quiz calls' reply: a status code, a message and the quiz rows.
 */
public class QuizResponse {

    private int statuscode;
    private String message;
    private ArrayList<Data> data;

    public int getStatuscode() {
        return statuscode;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Data> getData() {
        return data;
    }
}
