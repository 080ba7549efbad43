/*
 * Package-private holder for a single last_inserted_id value that Gson reads from JSON, kept as a
 * String; only classes in this package can create or read it.
 */
package com.landelio.parasinstitute.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class Data {

    @SerializedName("last_inserted_id")
    @Expose
    private String lastInsertedId;

    /**
     * No args constructor for use in serialization
     *
     */
    public Data() {
    }

    public Data(String lastInsertedId) {
        this.lastInsertedId = lastInsertedId;
    }

    public String getLastInsertedId() {
        return lastInsertedId;
    }

    public void setLastInsertedId(String lastInsertedId) {
        this.lastInsertedId = lastInsertedId;
    }

}
