/*
 * Holds one server popup as Gson maps it, each field read from the JSON key in its SerializedName,
 * with setters so code can also fill it without JSON.
 */
package com.landelio.parasinstitute.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A popup sent by the server, kept in the alertlist table.
 */
public class AlertList {

    @SerializedName("id")
    private String id;
    /**
     * sort arrives as a String, so parse it before comparing as a number, since text order puts
     * "10" before "9".
     */
    @SerializedName("sort")
    private String sort;
    @SerializedName("name")
    private String name;
    @SerializedName("img")
    private String img;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
