/*
 * Wraps one private preferences file of string and boolean settings. Each getInstance call builds
 * a new wrapper over the same file, so instances share their values through the file and not
 * through fields. Writes use apply: they reach disk in the background, while later reads in this
 * process already see them.
 */
package com.landelio.parasinstitute.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store. getString never returns null: a key that was never set reads as "".
 */
public class SharedPreference {

    private static final String PREF_NAME = "parasinstitute_prefs";
    private final SharedPreferences preferences;

    private SharedPreference(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreference getInstance(Context context) {
        return new SharedPreference(context);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        // A key that was never set reads as false.
        return preferences.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
