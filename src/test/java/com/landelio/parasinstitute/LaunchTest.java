/*
 * Checks the splash screen on a fresh install with no stored user. The user id and registration
 * code fields and the submit button must show. The password field must not be in the layout at
 * all, which findViewById reports as null.
 */
package com.landelio.parasinstitute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void freshInstallShowsRegistration() {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // Runs the tasks pending on the main thread, so anything the screen posted during setup
        // has finished before the checks.
        ShadowLooper.idleMainLooper();
        EditText userId = splash.findViewById(R.id.etUsername);
        EditText regCode = splash.findViewById(R.id.etRegCo);
        Button submit = splash.findViewById(R.id.btnSubmit);
        assertEquals(View.VISIBLE, userId.getVisibility());
        assertEquals(View.VISIBLE, regCode.getVisibility());
        assertTrue(submit.isShown());
        assertEquals(null, splash.findViewById(R.id.password));
    }
}
