/*
 * Robolectric tests of registration and login on the splash screen, driven through AppFlow against
 * the StandIn server. Registration must store the user, the password and the device id, then show
 * the password field. Refused registrations must leave the form as it was. Login must reject a
 * wrong password, surface the server's refusal, and on success store the session values and start
 * ActivityMain.
 */
package com.landelio.parasinstitute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;

import com.landelio.parasinstitute.Repo.RegisterRepo;
import com.landelio.parasinstitute.bean.Register;
import com.landelio.parasinstitute.util.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Register the device, log in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void registrationStoresUserAndShowsLogin() throws Exception {
        // register() returns only once the password field has appeared, so registration is
        // complete by this point.
        ActivitySplash splash = AppFlow.register();
        assertTrue(AppFlow.userStored());
        SharedPreference prefs = SharedPreference.getInstance(splash);
        assertEquals(AppFlow.PASSWORD, prefs.getString("PASSWORD"));
        assertEquals(AppFlow.USER, prefs.getString("userIDD"));
        // "device-42" is the Android id that AppFlow.launch writes into secure settings.
        // Registration stores it as the token.
        assertEquals("device-42", prefs.getString("token"));
        assertEquals(AppFlow.REG_CODE, prefs.getString("registerd"));
        // After registration the user id field stays filled with the registered user.
        assertEquals(AppFlow.USER, ((EditText) splash.findViewById(R.id.etUsername)).getText().toString());
    }

    @Test
    public void registrationRefusesEmptyFieldsAndUnknownCode() throws Exception {
        StandIn.start();
        ActivitySplash splash = AppFlow.launch();
        // Only the user id is typed, so submitting must stop at the empty registration code with a
        // field error, before any server call.
        AppFlow.type(splash, R.id.etUsername, AppFlow.USER);
        splash.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter Registration Code", ((EditText) splash.findViewById(R.id.etRegCo)).getError().toString());

        AppFlow.type(splash, R.id.etRegCo, "WRONG");
        splash.findViewById(R.id.btnSubmit).performClick();
        // With a code the server does not know, the popup text must mention the registration code.
        String message = StandIn.popup();
        assertTrue(message, message.toLowerCase().contains("registration code"));
        int dispatchers = StandIn.dispatchers().size();
        // Clears the first dialog so the next popup read belongs to the retry.
        ShadowAlertDialog.reset();
        splash.findViewById(R.id.btnSubmit).performClick(); // tries again
        StandIn.popup();
        assertEquals(dispatchers, StandIn.dispatchers().size()); // both tries went through the screen's one queue
        // A refused code stores no user and leaves the password field absent.
        assertFalse(AppFlow.userStored());
        assertNull(splash.findViewById(R.id.password));
    }

    @Test
    public void loginChecksPasswordThenOpensMain() throws Exception {
        ActivitySplash splash = AppFlow.register();
        AppFlow.type(splash, R.id.password, "not-it");
        splash.findViewById(R.id.btnSubmit).performClick();
        // A wrong password shows this popup and starts no screen.
        assertEquals("Wrong password...", StandIn.popup());
        assertNull(shadowOf(splash).getNextStartedActivity());

        AppFlow.type(splash, R.id.password, AppFlow.PASSWORD);
        splash.findViewById(R.id.btnSubmit).performClick();
        // Login finishes through a server call, so the next screen starts only later and the test
        // waits for it.
        StandIn.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), started.getComponent().getClassName());
        SharedPreference prefs = SharedPreference.getInstance(splash);
        // The session values come from the login, and the device id is stored again as
        // TOKEN_LOGIN.
        assertEquals("7", prefs.getString("admin_id"));
        assertEquals(AppFlow.USER, prefs.getString("user_id"));
        assertEquals("Asha Verma", prefs.getString("name"));
        assertEquals("device-42", prefs.getString("TOKEN_LOGIN"));
    }

    @Test
    public void loginRefusedByServerShowsItsMessage() throws Exception {
        ActivitySplash splash = AppFlow.register();
        Register user = new RegisterRepo().getUser(AppFlow.USER);
        // Rewrites the stored user with a changed admin id, so the next login sends an institute
        // the server rejects.
        user.setAdminId("8"); // an institute the server does not list this user under
        new RegisterRepo().delete();
        new RegisterRepo().insert(user);
        splash.findViewById(R.id.btnSubmit).performClick();
        String message = StandIn.popup();
        // startsWith lets the server's message carry more text after its fixed opening.
        assertTrue(message, message.startsWith("Unknown user id"));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void loginWithNoStoredDeviceTokenOpensMainOnceWithoutAnError() throws Exception {
        // Registers, then blanks the stored device token before launching the splash screen again.
        SharedPreference.getInstance(AppFlow.register()).setString("token", "");
        ActivitySplash splash = AppFlow.launch();
        splash.findViewById(R.id.btnSubmit).performClick();
        StandIn.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(ActivityMain.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The latest dialog is still the progress dialog, so no error alert appeared after it.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
    }

}
