/*
 * Wraps one name, set by the constructor; no setter exists to change it.
 */
package com.landelio.parasinstitute.model_class;

public class AppList {
    private String name;

    public AppList(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
