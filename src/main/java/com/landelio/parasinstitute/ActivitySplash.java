package com.landelio.parasinstitute;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.landelio.parasinstitute.fragment.FragmentLogin;
import com.landelio.parasinstitute.fragment.FragmentRegistration;
import com.landelio.parasinstitute.util.SharedPreference;

/**
 * Launcher. A device that has not registered gets the registration screen; a registered one
 * gets the login screen. Each start asks ActivityMain to offer a sync ("pop").
 */
public class ActivitySplash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        setContentView(container);
        SharedPreference.getInstance(this).setString("pop", "true");
        if (savedInstanceState == null) {
            fragmnetLoader(SharedPreference.getInstance(this).getBoolean("is_registered") ? 1 : 0, null);
        }
    }

    /**
     * 0 shows registration, 1 the login screen.
     */
    public void fragmnetLoader(int cmd, Bundle bundle) {
        Fragment fragment = cmd == 1 ? new FragmentLogin() : FragmentRegistration.newInstance("", "");
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
