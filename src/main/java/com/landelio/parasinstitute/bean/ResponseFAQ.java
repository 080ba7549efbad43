package com.landelio.parasinstitute.bean;

import java.util.ArrayList;

/**
 * The fetch_faq_tb reply, also cached as "faqs_string": a status code and the FAQs.
 */
public class ResponseFAQ {

    private int statuscode;
    private ArrayList<FAQ> data;

    public int getStatuscode() {
        return statuscode;
    }

    public ArrayList<FAQ> getData() {
        return data;
    }
}
