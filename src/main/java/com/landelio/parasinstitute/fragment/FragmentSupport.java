/*
 * Shows support contact details taken from the signed-in user's own record, found through the
 * "user_id" preference and RegisterRepo. Its button hands control back to ActivityMain to change
 * screens.
 */
package com.landelio.parasinstitute.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.landelio.parasinstitute.ActivityMain;
import com.landelio.parasinstitute.R;
import com.landelio.parasinstitute.Repo.RegisterRepo;
import com.landelio.parasinstitute.bean.Register;
import com.landelio.parasinstitute.util.SharedPreference;

/**
 * The institute's support contact, as stored with the user; its button opens the FAQs.
 */
public class FragmentSupport extends Fragment {

    public static FragmentSupport newInstance(Bundle bundle) {
        FragmentSupport fragment = new FragmentSupport();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_support, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // As on the profile screen, a stored user must exist for this id, and a missing support
        // value prints as the text null after its label, for example "Mobile : null".
        Register user = new RegisterRepo().getUser(SharedPreference.getInstance(getActivity()).getString("user_id"));
        ((TextView) view.findViewById(R.id.tvSupportEmail)).setText("Email : " + user.getSupportEmail());
        ((TextView) view.findViewById(R.id.tvSupportMobile)).setText("Mobile : " + user.getSupportMobile());
        // The cast requires the host to be ActivityMain, so inside any other activity the click
        // throws ClassCastException; 999 is the code passed to its fragmnetLoader.
        view.findViewById(R.id.btnFaq).setOnClickListener(v -> ((ActivityMain) getActivity()).fragmnetLoader(999, null));
    }
}
