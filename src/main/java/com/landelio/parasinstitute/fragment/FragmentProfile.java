/*
 * Shows the signed-in user's name, id, email, phone and institute. The id saved under "user_id" in
 * SharedPreference selects the record from RegisterRepo, and each value goes into its TextView
 * after a fixed label.
 */
package com.landelio.parasinstitute.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.landelio.parasinstitute.R;
import com.landelio.parasinstitute.Repo.RegisterRepo;
import com.landelio.parasinstitute.bean.Register;
import com.landelio.parasinstitute.util.SharedPreference;

/**
 * The signed-in user's own details as stored.
 */
public class FragmentProfile extends Fragment {

    public static FragmentProfile newInstance(Bundle bundle) {
        FragmentProfile fragment = new FragmentProfile();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires a stored user for this id, since the result is used right away with no null
        // check. A field that is null still prints, as the text null after its label, for example
        // "Email : null".
        Register user = new RegisterRepo().getUser(SharedPreference.getInstance(getActivity()).getString("user_id"));
        ((TextView) view.findViewById(R.id.tvProfileName)).setText(user.getFirstName() + " " + user.getLastName());
        ((TextView) view.findViewById(R.id.tvProfileId)).setText("User Id : " + user.getId());
        ((TextView) view.findViewById(R.id.tvProfileEmail)).setText("Email : " + user.getEmail());
        ((TextView) view.findViewById(R.id.tvProfilePhone)).setText("Phone : " + user.getPhone());
        ((TextView) view.findViewById(R.id.tvProfileInstitute)).setText("Institute : " + user.getInstitute());
    }
}
