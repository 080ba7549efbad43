package com.landelio.parasinstitute.model_class;

/**
 * One drawer row: its text and its icon.
 */
public class Navigation {
    private String title;
    private int image;

    public Navigation(String title, int image) {
        this.title = title;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }
}
