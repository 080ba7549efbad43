package com.landelio.parasinstitute.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept apart from SharedPreference: the sync state "SPLASH_SCREEN" and the video's
 * "DURATION_TIME". A key that was never set reads as "0", which marks a device that never synced.
 */
public class SharedPrefManager {

    private static final String PREF_NAME = "parasinstitute_state";

    public static String getPreferences(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return preferences.getString(key, "0");
    }

    public static void SetPreferences(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        preferences.edit().putString(key, value).apply();
    }
}
