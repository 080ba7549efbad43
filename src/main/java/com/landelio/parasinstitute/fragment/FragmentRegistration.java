/*
 * Registration screen that posts a user ID, a registration code and the device's Android ID to the
 * register endpoint through Volley. A reply carrying a user record is stored locally, along with
 * the token, password, ID and contact details in shared preferences that the login screen later
 * reads. Submit checks connectivity and non-empty fields before calling registerOnServer. The
 * response listener parses the JSON with Gson, then either stores the record and tells the hosting
 * ActivitySplash to load another fragment, or shows the server's status code and message. The
 * request queue is created in onCreate and stopped in onDestroy, so all submits share it for the
 * fragment's lifetime.
 */
package com.landelio.parasinstitute.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.landelio.parasinstitute.ActivitySplash;
import com.landelio.parasinstitute.R;
import com.landelio.parasinstitute.Repo.RegisterRepo;
import com.landelio.parasinstitute.bean.Register;
import com.landelio.parasinstitute.bean.ResponseRegister;
import com.landelio.parasinstitute.util.C;
import com.landelio.parasinstitute.util.SharedPreference;
import com.landelio.parasinstitute.util.Utils;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class FragmentRegistration extends Fragment {
    /**
     * Bundle keys used by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private Register register;
    private RelativeLayout password_user, userid;
    private EditText etUserId, etRegistrationCode, etPassword;
    private Button btnSubmit, tv_logIn;
    private TextView link;
    private RelativeLayout registration;
    private ImageView imgLogo;
    private String device_id, messagae;
    private String str_tokenRegister, str_sharedP_loginToken, userID = "", userPassword = "";
    private ProgressDialog progessDialog;
    /**
     * Shared by every submit; it is only valid between onCreate and onDestroy.
     */
    private RequestQueue requestQueue;

    /**
     * Factory that passes both strings as fragment arguments, so they are restored with the
     * fragment and read in onCreate.
     */
    public static FragmentRegistration newInstance(String param1, String param2) {
        FragmentRegistration fragment = new FragmentRegistration();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // One queue, and so one set of dispatcher threads, for every submit on this screen.
        requestQueue = Volley.newRequestQueue(getActivity());
    }

    @Override
    public void onDestroy() {
        // Stopping the dispatchers means requests still queued are not processed once the fragment
        // is gone.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_registration, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imgLogo = view.findViewById(R.id.imgLogo);
        link = view.findViewById(R.id.link);

        etUserId = view.findViewById(R.id.etUsername);
        etRegistrationCode = view.findViewById(R.id.etRegCo);
        btnSubmit = view.findViewById(R.id.btnSubmit);

        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("https://www.appmaker.example");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });


        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Connectivity is checked first, so offline users see the popup rather than field
                // errors.
                if (Utils.networkConnectivity(getActivity())) {
                    if (isAllValid())
                        registerOnServer(etUserId.getText().toString(), etRegistrationCode.getText().toString());

                } else {
                    Utils.showPopUP(getActivity(), C.STATUS_NOT_KNOWN, "Please connect to the internet.");
                }

            }
        });
        // Runs each time the view is created, before the listener can fire any request.
        FirebaseApp.initializeApp(getContext());
        TOKEN_();
    }

    private void TOKEN_() {
    }

    private boolean isSystemPackage(PackageInfo pkgInfo) {
        return ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) ? true : false;
    }

    /**
     * Returns at the first empty field, so only one error shows at a time. Lengths are not
     * trimmed, so a lone space passes.
     */
    private boolean isAllValid() {

        if (etUserId.getText().toString().length() == 0) {
            etUserId.setError("Please enter User Id");
            return false;
        }
        if (etRegistrationCode.getText().toString().length() == 0) {
            etRegistrationCode.setError("Please enter Registration Code");
            return false;
        }
        return true;
    }

    public void registerOnServer(final String id, final String regCode) {

        progessDialog = new ProgressDialog(getActivity());
        progessDialog.setMessage("Please Wait...");
        progessDialog.show();

        // Stored in a field before the request is queued, because getParams runs later and sends
        // this value as "token".
        device_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        String url = "https://api.appmaker.example/apinew/register";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            Gson gson = new Gson();
                            // A malformed body makes Gson throw, and an empty one yields null,
                            // which makes the next line throw; both end in the parsing-error
                            // popup.
                            ResponseRegister dataResponse = gson.fromJson(response, ResponseRegister.class);

                            // The response carries the password and token, so only the status code is logged
                            Log.e("Response REGISTER: ", String.valueOf(dataResponse.getStatuscode()));

                            RegisterRepo registerRepo = new RegisterRepo();

                            // Success is judged by a record with a non-null id being present, not
                            // by the status code.
                            if (dataResponse.getRegister() != null && dataResponse.getRegister().getId() != null) {

                                registerRepo.delete();
                                registerRepo.insert(dataResponse.getRegister());

                                Toast.makeText(getActivity(), "User has been register successfully.\nPlease Login", Toast.LENGTH_SHORT).show();
                                // The login screen reads "token" for its token check, and
                                // "PASSWORD" and "userIDD" to prefill its fields and verify the
                                // password.
                                SharedPreference.getInstance(getActivity()).setString("token", dataResponse.getRegister().getToken());
                                SharedPreference.getInstance(getActivity()).setString("PASSWORD", dataResponse.getRegister().getPassword());
                                SharedPreference.getInstance(getActivity()).setString("userIDD", dataResponse.getRegister().getId());
                                SharedPreference.getInstance(getActivity()).setString("email", dataResponse.getRegister().getEmail());
                                SharedPreference.getInstance(getActivity()).setString("phone", dataResponse.getRegister().getPhone());
                                SharedPreference.getInstance(getActivity()).setBoolean("is_registered", true);
                                // Saves the code the user typed, not anything returned by the
                                // server.
                                SharedPreference.getInstance(getActivity()).setString("registerd", etRegistrationCode.getText().toString());
                                // The dialog is closed before the activity is cast to
                                // ActivitySplash and asked to load fragment 1. Hosting this
                                // fragment in another activity makes that cast throw into the
                                // catch below.
                                progessDialog.dismiss();
                                ((ActivitySplash) getActivity()).fragmnetLoader(1, null);


                            } else {
                                // No record in the reply: the server's own status code and message
                                // are shown.
                                Utils.showPopUP(getActivity(), dataResponse.getStatuscode(), dataResponse.getMessage());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.showPopUP(getActivity(), C.STATUS_NOT_KNOWN, "Parsing error! Please try again after some time!!");
                        }
                        // Closes the dialog on the no-record and exception paths as well.
                        progessDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Response : REGISTER", error.toString());
                        progessDialog.dismiss();
                        // "Not found" remains for any error type not listed. In Volley,
                        // NoConnectionError subclasses NetworkError, so the first branch catches
                        // it with the same text.
                        String message = "Not found";
                        if (error instanceof NetworkError) {
                            message = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ServerError) {
                            message = "The server could not be found. Please try again after some time!!";
                        } else if (error instanceof AuthFailureError) {
                            message = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ParseError) {
                            message = "Parsing error! Please try again after some time!!";
                        } else if (error instanceof NoConnectionError) {
                            message = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof TimeoutError) {
                            message = "Connection TimeOut! Please check your internet connection.";
                        }

                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("id", id);
                params.put("regcode", regCode);
                params.put("token", device_id);
                return params;
            }
        };

        int socketTimeout = 10000;//10 seconds
        // Each attempt waits up to 10 seconds. Volley's default allows one retry, and with a
        // backoff multiplier of one that retry's timeout grows to 20 seconds.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);

        // Sends the request through the fragment's shared queue; the listeners run on the main
        // thread.
        requestQueue.add(stringRequest);

    }
}
