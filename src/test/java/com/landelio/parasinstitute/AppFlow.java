package com.landelio.parasinstitute;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.GridView;

import com.landelio.parasinstitute.Repo.RegisterRepo;
import com.landelio.parasinstitute.util.SharedPrefManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test support: walks the app from its launcher as a user would (register, log in, first sync),
 * against the stand-in's user 1001 of admin 7.
 */
final class AppFlow {

    static final String USER = "1001";
    static final String REG_CODE = "RC1001";
    static final String PASSWORD = "pass1001";

    private AppFlow() {
    }

    static ActivitySplash launch() {
        // the device's id, which Robolectric leaves unset
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-42");
        return Robolectric.buildActivity(ActivitySplash.class).setup().get();
    }

    static void type(ActivitySplash splash, int field, String text) {
        ((EditText) splash.findViewById(field)).setText(text);
    }

    static ActivitySplash register() throws Exception {
        StandIn.start();
        ActivitySplash splash = launch();
        type(splash, R.id.etUsername, USER);
        type(splash, R.id.etRegCo, REG_CODE);
        splash.findViewById(R.id.btnSubmit).performClick();
        StandIn.waitFor(() -> splash.findViewById(R.id.password) != null);
        return splash;
    }

    /** Registers, logs in and returns the intent that login starts. */
    static Intent login() throws Exception {
        ActivitySplash splash = register();
        type(splash, R.id.password, PASSWORD);
        splash.findViewById(R.id.btnSubmit).performClick();
        StandIn.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Logs in and opens ActivityMain, which runs the first sync; returns once the grid shows. */
    static ActivityMain synced() throws Exception {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, login()).setup().get();
        StandIn.waitFor(() -> SharedPrefManager.getPreferences(main, "SPLASH_SCREEN").equals("1")
                && grid(main) != null && grid(main).getAdapter() != null);
        return main;
    }

    static GridView grid(android.app.Activity activity) {
        return activity.findViewById(R.id.gvLecture);
    }

    static boolean userStored() {
        return new RegisterRepo().getUser(USER).getId() != null;
    }
}
