package com.landelio.parasinstitute.model_class;

/**
 * One drawer row: its text and its icon.
 */
public class Navigation {
    private String list;
    private int image;

    public Navigation(String list, int image) {
        this.list = list;
        this.image = image;
    }

    public String getList() {
        return list;
    }

    public int getImage() {
        return image;
    }
}
