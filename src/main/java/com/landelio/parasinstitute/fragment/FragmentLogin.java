/*
 * Login screen that prefills the user ID and password saved at registration, checks the typed
 * password against that saved copy, and looks the user up in the local register store. It then
 * refreshes that user from the server before deciding whether to open ActivityMain. The submit
 * handler writes the record's IDs and names to shared preferences and passes its id and admin id
 * to getUserInfoFromServer. Every outcome of that call except a non-success status ends in
 * checkLogin. checkLogin compares the registration token under "token" with the login token under
 * "TOKEN_LOGIN", which a successful reply overwrites, so the comparison must come after the server
 * call.
 */
package com.landelio.parasinstitute.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.landelio.parasinstitute.ActivityMain;
import com.landelio.parasinstitute.R;
import com.landelio.parasinstitute.Repo.RegisterRepo;
import com.landelio.parasinstitute.bean.Register;
import com.landelio.parasinstitute.bean.ResponseRegister;
import com.landelio.parasinstitute.rest.ApiService;
import com.landelio.parasinstitute.rest.Apiclient;
import com.landelio.parasinstitute.util.C;
import com.landelio.parasinstitute.util.SharedPreference;
import com.landelio.parasinstitute.util.Utils;

import fr.maxcom.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentLogin extends Fragment {
    private ImageView imgLogo;
    private TextView tvCompanyName, link;
    private EditText etUserId, etPassword;
    private Button btnSubmit;
    private Register register;
    /**
     * Registration token stored by the registration screen; it is read once in onViewCreated and
     * not refreshed, unlike the login token.
     */
    private String str_tokenRegister;
    /**
     * Login token; checkLogin re-reads it because the server reply may have replaced it in the
     * meantime.
     */
    private String str_sharedP_loginToken;
    private ProgressDialog progessDialog;
    private String userID;
    /**
     * Message from the latest server reply, shown either in the failure popup or in the toast when
     * saving a success reply throws.
     */
    String messagae;
    private String userPassword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        imgLogo = view.findViewById(R.id.imgLogo);
        tvCompanyName = view.findViewById(R.id.tvCompanyName);
        etUserId = view.findViewById(R.id.etUsername);
        etPassword = view.findViewById(R.id.password);
        btnSubmit = view.findViewById(R.id.btnSubmit);

        link = view.findViewById(R.id.link);
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("https://www.appmaker.example");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        // Both keys are written by the registration screen, so after registration the fields
        // arrive already filled.
        userID = SharedPreference.getInstance(getActivity()).getString("userIDD");
        userPassword = SharedPreference.getInstance(getActivity()).getString("PASSWORD");

        etUserId.setText(userID);
        etPassword.setText(userPassword);

        str_tokenRegister = SharedPreference.getInstance(getActivity()).getString("token");
        str_sharedP_loginToken = SharedPreference.getInstance(getActivity()).getString("TOKEN_LOGIN");

        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Empty fields stop here with an inline error, before any lookup or network call.
                if (etUserId.getText().length() == 0) {
                    etUserId.setError("Please Enter User ID");
                    return;
                }

                if (etPassword.getText().length() == 0) {
                    etPassword.setError("Please Enter Password");
                    return;
                }

                // The typed password must equal the stored one exactly: it is untrimmed and
                // case-sensitive. The user ID below is trimmed before the lookup.
                String password = SharedPreference.getInstance(getActivity()).getString("PASSWORD");
                if (!etPassword.getText().toString().equals(password)) {
                    Utils.showPopUP(getActivity(), C.STATUS_NOT_KNOWN, "Wrong password...");
                    return;
                }

                RegisterRepo registerRepo = new RegisterRepo();
                // The lookup is local only; null means the store holds no record for that ID.
                register = registerRepo.getUser(etUserId.getText().toString().trim());
                if (register != null) {

                    // These keys are saved before the server call, so they are set even when that
                    // call fails and login falls back to local checks.
                    SharedPreference.getInstance(getActivity()).setString("admin_id", register.getAdminId());
                    SharedPreference.getInstance(getActivity()).setString("user_id", register.getId());
                    SharedPreference.getInstance(getActivity()).setString("userName", register.getUsername());
                    // First and last names are joined with one space, so "A" and "B" become "A B".
                    SharedPreference.getInstance(getActivity()).setString("name", register.getFirstName() + " " + register.getLastName());

                    SharedPreference.getInstance(getActivity()).setString("aadharno", register.getAadharno());
                    getUserInfoFromServer(register.getId(),register.getAdminId());

                } else {
                    Utils.showPopUP(getActivity(), C.STATUS_NOT_KNOWN, "User or password may be wrong.\nPlease try again!");
                }
            }
        });
    }

    private void checkLogin() {

        // Re-read because onResponse may have just saved a fresh token from the server.
        str_sharedP_loginToken = SharedPreference.getInstance(getActivity()).getString("TOKEN_LOGIN");

        RegisterRepo registerRepo = new RegisterRepo();
        // After a success reply the store already holds the server's copy, so this match uses
        // fresh data; after a failed call it uses whatever was stored earlier.
        if (registerRepo.isExistingUser(etUserId.getText().toString().trim(), etPassword.getText().toString().trim())) {
            Log.d("Error", "1");
            try {
                // With neither token ever saved, the user goes straight to the main screen. If
                // only one of them is null, the dereference below throws and the catch shows the
                // popup.
                if (str_tokenRegister == null && str_sharedP_loginToken == null) {
                    Log.d("Error", "2");
                    Intent intent = new Intent(getActivity(), ActivityMain.class);
                    startActivity(intent);
                    getActivity().finish();
                    return;
                }
                // An empty token on either side also counts as a pass, with no comparison made.
                if (str_sharedP_loginToken.equals("") || str_tokenRegister.equals("")) {
                    Intent intent = new Intent(getActivity(), ActivityMain.class);
                    startActivity(intent);
                    getActivity().finish();
                    Log.d("Error", "3");
                    return;
                }
                // Both tokens present: they must match, ignoring case, to open the main screen.
                if (str_tokenRegister.equalsIgnoreCase(str_sharedP_loginToken)) {
                    Intent intent = new Intent(getActivity(), ActivityMain.class);
                    startActivity(intent);
                    getActivity().finish();
                    Log.d("Error", "4");
                } else {
                    Log.d("Error", "5");
                    Utils.showPopUP(getActivity(), C.STATUS_NOT_KNOWN, "User or password may be wrong.\nPlease try again! \n Or Contact to administrator.");
                }
            } catch (Exception e) {
                Log.d("Error", "6");
                Utils.showPopUP(getActivity(), C.STATUS_NOT_KNOWN, "User or password may be wrong.\nPlease try again! \n Or Contact to administrator.");
            }
        } else {

            // No local match: when offline the generic message is shown. When online, a server
            // reply has already refreshed the store, so the mismatch is reported as a deactivated
            // ID.
            if (!Utils.networkConnectivity(getActivity())) {
                Utils.showPopUP(getActivity(), C.STATUS_NOT_KNOWN, "User or password may be wrong.\nPlease try again! \n Or Contact to administrator.");
            } else
                Utils.showPopUP(getActivity(), C.STATUS_NOT_KNOWN, "Your Id is Permanently Deactivated.\nPlease  Contact to administrator.");

        }

    }

    public void getUserInfoFromServer(String id, String adminId) {

        // A new dialog is created on each call; onResponse dismisses it at its start, and
        // onFailure also dismisses it.
        progessDialog = new ProgressDialog(getActivity());
        progessDialog.setMessage("Please Wait...");
        progessDialog.show();

        ApiService apiService = Apiclient.getClient().create(ApiService.class);

        Call<ResponseRegister> call = apiService.fetch_user_tb(id, adminId);
        call.enqueue(new Callback<ResponseRegister>() {

            @Override
            public void onResponse(Call<ResponseRegister> call, Response<ResponseRegister> response) {
                // Retrofit yields a null body for non-2xx replies.
                ResponseRegister dataResponse = response.body();
                progessDialog.dismiss();
                Log.d("Error", response.toString());
                if (dataResponse == null) {
                    // A non-2xx reply or an empty body carries no answer: handled as a failed call.
                    checkLogin();
                    return;
                }

                String status = dataResponse.getStatus();
                messagae = dataResponse.getMessage();

                // Only the exact lowercase string "success" counts; any other status shows the
                // server message and skips checkLogin.
                if (status.equals("success")) {
                    try {

                        Log.d("Error", "Here");
                        RegisterRepo registerRepo = new RegisterRepo();

                        // This token is what checkLogin compares against the registration token.
                        SharedPreference.getInstance(getActivity()).setBoolean("is_loggedId", true);
                        SharedPreference.getInstance(getActivity()).setString("TOKEN_LOGIN", dataResponse.getRegister().getToken());

                        // The stored record is replaced by the server's copy, so the local match
                        // in checkLogin sees current data.
                        registerRepo.delete();
                        registerRepo.insert(dataResponse.getRegister());

                    } catch (Exception e) {
                        // Any exception here, such as a reply without a register object, shows the
                        // server message, and checkLogin still runs afterwards.
                        Toast.makeText(getContext(), messagae, Toast.LENGTH_SHORT).show();
                    }
                    checkLogin();
                    progessDialog.dismiss();
                } else {
                    Utils.showPopUP(getActivity(), C.STATUS_NOT_KNOWN, messagae);
                }
            }

            @Override
            public void onFailure(Call<ResponseRegister> call, Throwable t) {
                // A network failure falls back to the local checks, so a previously stored user
                // can still log in offline.
                checkLogin();
                Log.d("Error", t.getMessage());
                progessDialog.dismiss();
            }
        });
    }
}
