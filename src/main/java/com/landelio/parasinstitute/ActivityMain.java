/*
 * Runs the app's main screen: a drawer, a bottom navigation bar and one fragment container whose
 * screens fragmnetLoader stacks and handleBack unwinds. It also keeps local tables in step with
 * the server. syncData shows a progress dialog and starts a Volley chain in which each step stores
 * one table and then enqueues the next, and the last step loads the course list. Beside the chain,
 * uploadData posts local play history, and getAllFaqs and syncAlert refresh cached lists. All
 * requests share one RequestQueue, and the public static progessDialog must be created by syncData
 * before any chain step touches it.
 */
package com.landelio.parasinstitute;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.landelio.parasinstitute.Repo.AlertRepo;
import com.landelio.parasinstitute.Repo.ChepterRepo;
import com.landelio.parasinstitute.Repo.CourseRepo;
import com.landelio.parasinstitute.Repo.LectureRepo;
import com.landelio.parasinstitute.Repo.PermissionRepo;
import com.landelio.parasinstitute.Repo.SubjectRepo;
import com.landelio.parasinstitute.Repo.UserPermissionRepo;
import com.landelio.parasinstitute.Service.My_service;
import com.landelio.parasinstitute.adapter.AdapterMenu;
import com.landelio.parasinstitute.util.SharedPrefManager;
import com.landelio.parasinstitute.bean.AlertRespon;
import com.landelio.parasinstitute.bean.Chepters;
import com.landelio.parasinstitute.bean.Courses;
import com.landelio.parasinstitute.bean.Lectures;
import com.landelio.parasinstitute.bean.Permission;
import com.landelio.parasinstitute.bean.Permissions;
import com.landelio.parasinstitute.bean.ResponseFAQ;
import com.landelio.parasinstitute.bean.Subjects;
import com.landelio.parasinstitute.bean.UsedPermissionInfo;
import com.landelio.parasinstitute.fragment.FragmentChepter;
import com.landelio.parasinstitute.fragment.FragmentCourse;
import com.landelio.parasinstitute.fragment.FragmentFAQs;
import com.landelio.parasinstitute.fragment.FragmentLecture;
import com.landelio.parasinstitute.fragment.FragmentPermission;
import com.landelio.parasinstitute.fragment.FragmentProfile;
import com.landelio.parasinstitute.fragment.FragmentSubject;
import com.landelio.parasinstitute.fragment.FragmentSupport;
import com.landelio.parasinstitute.util.C;
import com.landelio.parasinstitute.util.SharedPreference;
import com.landelio.parasinstitute.util.Utils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements AdapterMenu.customListener so that taps on drawer rows reach onButtonClickListner
 * with the row's position.
 */
public class ActivityMain extends AppCompatActivity implements AdapterMenu.customListener {

    /**
     * Built anew by each syncData call before syncCourse shows it. Every ending of the chain
     * dismisses it: a non-success status, a parse error or a network error in any step, or any
     * reply to the permission step.
     */
    public static ProgressDialog progessDialog;
    private DrawerLayout drawer;
    /**
     * The fragment most recently created by fragmnetLoader; the bundle is set on it as arguments
     * after the switch.
     */
    private Fragment fragment;
    private CircleImageView iv;
    private Menu menu;
    /**
     * Holds whichever dialog LOGOUT or showSyncPrompt built last, and the button listeners dismiss
     * through this field.
     */
    private Dialog alertDialog;
    private TextView link;
    private TextView tvUserName;
    /**
     * True until fragmnetLoader first runs; onResume loads the course list only while it is still
     * true and the device is offline.
     */
    private boolean isNotLoaded = true;
    /**
     * checkSplash holds the SPLASH_SCREEN preference read in onCreate, and check holds the "pop"
     * preference read when that value isn't "0".
     */
    private String check, checkSplash = "";
    RecyclerView lvMenu;
    private LinearLayout llHome, llSearch, llProfile, Support, lvPermission;
    private BottomNavigationView bottomNavigationView;
    /**
     * scyn is the button that starts a manual sync, scyn_gif shows the animated sync image, and
     * nav_close closes the drawer.
     */
    private MenuItem sync, syncGif;
    private ImageView scyn, nav_close, scyn_gif;
    /**
     * The Videos folder under app-private internal storage, created in onCreate if it is absent.
     */
    private File videosDir;
    /**
     * Filled by the delayed task posted in onResume, and only when the device is online at the
     * moment that task runs.
     */
    private ArrayList<UsedPermissionInfo> usedPermissionInfos;
    /**
     * Stopped in onDestroy, after which nothing added to it is dispatched.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        // FLAG_KEEP_SCREEN_ON stops the screen from timing out while this activity is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);
        // One queue, and so one set of dispatcher threads, for every request this screen sends.
        requestQueue = Volley.newRequestQueue(this);
        // Runs on every creation of this activity. Starting a service that is already running only
        // delivers another start command to it.
        startService(new Intent(this, My_service.class));
        iv = findViewById(R.id.ivProfile_image);
        // This is the first-run flag. The value "0" triggers the immediate sync further down, and
        // syncPermission writes "1" after a successful sync.
        checkSplash = SharedPrefManager.getPreferences(this, "SPLASH_SCREEN");
        Log.d("dadagfsga", checkSplash);
        bottomNavigationView = findViewById(R.id.navigation);
        // getFilesDir points to storage private to the app, which needs no storage permission.
        // mkdirs also creates any missing parent folders.
        videosDir = new File(this.getFilesDir().getAbsolutePath() + File.separator + "Videos" + File.separator);
        if (!videosDir.exists()) {
            videosDir.mkdirs();
        }
        drawer = findViewById(R.id.drawer_layout);
        // The toggle listens to the drawer opening and closing, and syncState matches its
        // indicator to the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        scyn_gif = findViewById(R.id.scyn_gif);
        nav_close = findViewById(R.id.nav_close);
        scyn = findViewById(R.id.scyn);
        tvUserName = findViewById(R.id.tvUsername);
        // The user's name comes from preferences. It is set once here and is not refreshed in
        // onResume.
        tvUserName.setText(SharedPreference.getInstance(this).getString("name"));

        lvMenu = findViewById(R.id.lvMenu);
        link = findViewById(R.id.link);


        // Tapping the link text opens the vendor site in whatever app handles ACTION_VIEW for an
        // https address. If no such app is installed, startActivity throws
        // ActivityNotFoundException.
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                Uri uri = Uri.parse("https://www.vendor.example");

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        // Creates a folder at the root of shared external storage. mkdirs returns false rather
        // than throwing when it can't create the folder, and the catch swallows exceptions such as
        // a SecurityException, so startup goes on either way.
        try {
            File sdCardRoot = new File(Environment.getExternalStorageDirectory(), "Academy_Files");
            if (!sdCardRoot.exists()) {
                sdCardRoot.mkdirs();
            }
        } catch (Exception e) {
        }
        // A vertical, non-reversed layout: drawer rows run top to bottom in the order
        // Utils.drawerRows returns them.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);

        lvMenu.setLayoutManager(layoutManager);

        // The row order from Utils.drawerRows must match the position checks in
        // onButtonClickListner, since rows are handled by index alone.
        AdapterMenu adapterMenu = new AdapterMenu(this, Utils.drawerRows());
        lvMenu.setAdapter(adapterMenu);
        adapterMenu.notifyDataSetChanged();
        // Registers this activity so that taps on drawer rows arrive at onButtonClickListner.
        adapterMenu.setCustomButtonListner(ActivityMain.this);

        // Glide plays the animated sync image in scyn_gif.
        Glide.with(this).load(R.drawable.sync_gif).into(scyn_gif);
        nav_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.LEFT);
            }
        });
        scyn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, only the animated image is hidden and the sync button stays usable.
                // Online, the button is hidden and every back stack entry is popped: a null name
                // with POP_BACK_STACK_INCLUSIVE clears the whole stack. The user is then asked
                // before anything is uploaded or fetched.
                if (!Utils.networkConnectivity(ActivityMain.this)) {
                    scyn_gif.setVisibility(View.GONE);
                } else {
                    scyn.setVisibility(View.GONE);
                    getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    showSyncPrompt();
                }
            }
        });

        // On first run, FAQs are fetched and the full sync runs at once, with no prompt and no
        // play-history upload.
        if (checkSplash.equalsIgnoreCase("0")) {
            getAllFaqs();
            syncData(SharedPreference.getInstance(this).getString("admin_id"), true);
        } else {
            // The "pop" flag decides whether the upload/sync prompt appears on start. Either
            // button in showSyncPrompt sets it back to "false".
            check = SharedPreference.getInstance(this).getString("pop");
            if (check.equals("true")) {
                showSyncPrompt();
            }
        }
        // Home, profile, support and permissions each push a new screen through fragmnetLoader,
        // while search opens its own activity instead.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.llHome:
                        fragmnetLoader(111, null);
                        break;
                    case R.id.llSearch:
                        Intent i = new Intent(ActivityMain.this, ActivitySearch.class);
                        startActivity(i);
                        break;
                    case R.id.llProfile:
                        fragmnetLoader(1111, null);
                        break;
                    case R.id.Support:
                        fragmnetLoader(666, null);
                        break;
                    case R.id.lvPermission:
                        fragmnetLoader(555, null);
                        break;
                }

                // Returning true marks the tapped item as selected, search included, even though
                // search's screen is a separate activity.
                return true;
            }
        });
    }


    /**
     * Asks for confirmation in the update dialog layout, with its message text replaced. Cancel
     * only dismisses the dialog; OK starts ActivitySplash with the extra logout set to "out".
     */
    private void LOGOUT() {
        alertDialog = new Dialog(ActivityMain.this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.update);
        alertDialog.show();

        Button btnCancle = alertDialog.findViewById(R.id.btnCancle);
        Button btnOk = alertDialog.findViewById(R.id.btnOk);
        TextView tv_msg = alertDialog.findViewById(R.id.tv_purchase);
        tv_msg.setText("Do you want to logout ?");


        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(ActivityMain.this, ActivitySplash.class);
                i.putExtra("logout", "out");
                startActivity(i);
            }
        });

    }

    /**
     * Opens the drawer from the left edge, the same edge that nav_close closes it to.
     */
    public void openDrawer() {
        drawer.openDrawer(Gravity.LEFT);
    }

    /**
     * Shows the update dialog. Back presses and taps outside can't close it, so the user must pick
     * one of its two buttons. Cancel shows the course list from the local tables. OK enqueues the
     * play-history upload, the FAQ fetch and the sync chain on the shared queue.
     */
    private void showSyncPrompt() {
        try {
            alertDialog = new Dialog(ActivityMain.this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setContentView(R.layout.update);
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();

            Button btnCancle = alertDialog.findViewById(R.id.btnCancle);
            Button btnOk = alertDialog.findViewById(R.id.btnOk);


            btnCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    // Cancel still needs a screen, so the course list is built from whatever the
                    // local tables already hold.
                    fragmnetLoader(111, null);
                    SharedPreference.getInstance(ActivityMain.this).setString("pop", "false");
                }
            });
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    SharedPreference.getInstance(ActivityMain.this).setString("pop", "false");
                    // The three requests are only queued in this order. The queue runs them on
                    // several network threads, so their replies can arrive in any order.
                    uploadData();
                    getAllFaqs();
                    syncData(SharedPreference.getInstance(ActivityMain.this).getString("admin_id"), true);

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Caches the raw FAQ reply under "faqs_string", replacing the old copy only when its status
     * equals C.STATUS_SUCCESS. A different status, a reply Gson can't parse, or a network error
     * leaves the previous cache in place. The POST carries no parameters.
     */
    public void getAllFaqs() {
        StringRequest requestCourse = new StringRequest(Request.Method.POST, "https://api.example/apinew/fetch_faq_tb",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response : ", response);
                        try {
                            Gson gson = new Gson();
                            ResponseFAQ responseFAQ = gson.fromJson(response, ResponseFAQ.class);
                            if (responseFAQ.getStatuscode() == C.STATUS_SUCCESS) {
                                SharedPreference.getInstance(ActivityMain.this).setString("faqs_string", response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Response : ", error.toString());
                    }
                });

        // The first attempt gets a 10000 ms timeout. Volley's defaults allow one retry with
        // backoff multiplier 1, so a request that times out is sent once more with 10000 + 10000 ×
        // 1 = 20000 ms.
        int socketTimeout = 10000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        requestCourse.setRetryPolicy(policy);

        requestQueue.add(requestCourse);
    }

    /**
     * Sends the local play history from the permission table to the server. The rows sent are
     * deleted only after the server answers successfully.
     */
    private void uploadData() {

        PermissionRepo permissionRepo = new PermissionRepo();
        ArrayList<Permission> playHistory = permissionRepo.getPermissions();
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            // With no local rows, the body is {"data":[]}. It is still posted, and a successful
            // reply then deletes nothing.
            for (int k = 0; k < playHistory.size(); k++) {
                JSONObject jsonObject1 = new JSONObject();
                // Each local row becomes one object. For example, a row with id 7 and noofplay 3
                // gives reg_id 7 and noofplay 3. Its lecture id is written twice, under lecture_id
                // and lecture, and duration takes the row's last_view value.
                jsonObject1.put("reg_id", playHistory.get(k).getId());
                jsonObject1.put("lecture_id", playHistory.get(k).getLectureId());
                jsonObject1.put("user_id", playHistory.get(k).getUserId());
                jsonObject1.put("admin_id", playHistory.get(k).getAdminId());
                jsonObject1.put("noofplay", playHistory.get(k).getNoofplay());
                jsonObject1.put("duration", playHistory.get(k).getLast_view());
                jsonObject1.put("lecture", playHistory.get(k).getLectureId());
                jsonArray.put(jsonObject1);
            }

            jsonObject.put("data", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("JSOENE", jsonObject.toString());

        // JsonObjectRequest sends jsonObject as the JSON body of this POST.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                "https://api.example/apinew/fetch_upload_playHistory", jsonObject, response -> {

            // Volley calls this listener only for a 2xx reply whose body parses as a JSON object;
            // the reply's own fields are not inspected.
            Log.d("response LIVE_", String.valueOf(response));
            // On a failed upload the table is left intact, so the same rows are sent again on the
            // next upload. Only the rows sent go, each while it still holds the play count sent:
            // rows the sync inserted since, and plays recorded since, stay.
            for (Permission sent : playHistory) {
                permissionRepo.deleteUploaded(sent.getId(), sent.getNoofplay());
            }
        }, error -> Log.d("response LIVE_", error.toString()));
        // The first timeout here is 20000 ms, twice that of the other requests. With one default
        // retry and multiplier 1, the second attempt waits 40000 ms.
        int socketTimeout = 20000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        requestQueue.add(request);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // imgf holds a file path to the profile picture. When it is set, the image is reloaded on
        // every resume, so a picture changed elsewhere shows on return.
        if (SharedPreference.getInstance(this).getString("imgf") != null)
            iv.setImageURI(Uri.fromFile(new File(SharedPreference.getInstance(this).getString("imgf"))));


        // If the device is offline and no screen has been loaded yet, the stack is cleared and the
        // course list is shown from the local tables.
        if (isNotLoaded && !Utils.networkConnectivity(this)) {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragmnetLoader(111, null);
        }

        if (isNotLoaded && !Utils.networkConnectivity(this) && !SharedPreference.getInstance(this).getBoolean("data_syncd")) {
            Utils.showPopUP(this, C.STATUS_NOT_KNOWN, "Please connect to the internet");
        }
        // A Handler created without arguments binds to this thread's looper, here the main one, so
        // the task runs on the main thread 2000 ms later. Connectivity is checked when the task
        // runs, not when it is posted, and every resume posts another task.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Utils.networkConnectivity(ActivityMain.this)) {
                    UserPermissionRepo userPermissionRepo = new UserPermissionRepo();
                    // Read from UserPermissionRepo on the main thread; the new list replaces the
                    // field each time.
                    usedPermissionInfos = userPermissionRepo.getUsedPermissionInfos();
                }
            }
        }, 2000);
    }

    // Starts the chained sync: course -> subject -> chapter -> lecture -> permission
    private void syncData(String admin_id, boolean showLoad) {
        // Offline, nothing happens: no dialog is created and no request is sent.
        if (Utils.networkConnectivity(this)) {
            progessDialog = new ProgressDialog(ActivityMain.this);
            progessDialog.setMessage("Please Wait...");

            // showLoad is passed through every step of the chain, but only syncCourse reads it.
            syncCourse(admin_id, showLoad);
        }
    }

    /**
     * First chain step. It replaces the local course table with the server list, sets "check" to
     * "view", and then enqueues syncSubject, with syncAlert beside it.
     */
    private void syncCourse(String admin_id, boolean showLoad) {

        if (showLoad && checkSplash.equalsIgnoreCase("0")) {
            progessDialog.show();
            progessDialog.setCancelable(false);

        }
        progessDialog.show();
        progessDialog.setCancelable(false);

        StringRequest requestCourse = new StringRequest(Request.Method.POST, "https://api.example/apinew/fetch_course_tb",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("COurse_DB_Response : ", response);
                        try {
                            Gson gson = new Gson();
                            Courses courses = gson.fromJson(response, Courses.class);
                            // Each chain step continues only on status 200. Any other status, a
                            // parse error or a network error stops the chain, with the dialog
                            // closed and the course list shown from the local tables.
                            if (courses.getStatuscode() == C.STATUS_SUCCESS) {
                                CourseRepo courseRepo = new CourseRepo();
                                // The table is cleared and then refilled from this reply alone.
                                courseRepo.delete();
                                for (int i = 0; i < courses.getData().size(); i++) {
                                    courseRepo.insert(courses.getData().get(i));
                                }
                                // The "check" preference becomes "view" here and "hide" when the
                                // reply can't be handled, in the catch below.
                                SharedPreference.getInstance(ActivityMain.this).setString("check", "view");
                                courseRepo.getCourses();
                                // The subject step is enqueued only after every course row is
                                // stored. The popup refresh is queued alongside it rather than as
                                // part of the chain.
                                syncSubject(admin_id, showLoad);
                                syncAlert();
                            } else {
                                progessDialog.dismiss();
                                fragmnetLoader(111, null);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            progessDialog.dismiss();
                            SharedPreference.getInstance(ActivityMain.this).setString("check", "hide");
                            fragmnetLoader(111, null);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progessDialog.dismiss();
                        fragmnetLoader(111, null);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Volley sends these as form-encoded fields in the POST body, for example
                // admin_id=5&user_id=9. The same two fields go with every chain step.
                Map<String, String> params = new HashMap<>();
                params.put("admin_id", admin_id);
                params.put("user_id", SharedPreference.getInstance(ActivityMain.this).getString("user_id"));
                return params;
            }
        };

        // These are the same timeout and retry settings as every other request here except the
        // upload.
        int socketTimeout = 10000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        requestCourse.setRetryPolicy(policy);

        requestQueue.add(requestCourse);
    }

    /**
     * Replaces the local popup table with the server list. It is a GET, so it sends no admin or
     * user id. A failure here leaves the sync chain and its dialog running.
     */
    private void syncAlert() {

        StringRequest requestSubject = new StringRequest(Request.Method.GET, "https://api.example/apinew/fetch_popups",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("FECH_SYNC_Respons: ", response);
                        try {
                            Gson gson = new Gson();
                            AlertRespon alerts = gson.fromJson(response, AlertRespon.class);
                            if (alerts.getStatuscode() == C.STATUS_SUCCESS) {
                                AlertRepo alertRepo = new AlertRepo();
                                // The table is cleared only after the status check passes, so a
                                // reply with a bad status keeps the old popups.
                                alertRepo.delete();
                                for (int i = 0; i < alerts.getData().size(); i++) {
                                    alertRepo.insert(alerts.getData().get(i));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The old popups stay; the chain's dialog is the chain's to close.
                    }
                });

        int socketTimeout = 10000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        requestSubject.setRetryPolicy(policy);

        requestQueue.add(requestSubject);
    }

    /**
     * Second chain step, following the same pattern as syncCourse: clear and refill the subject
     * table, then enqueue syncChepter. Unlike the course step, it leaves "check" alone.
     */
    private void syncSubject(String admin_id, boolean showLoad) {
        StringRequest requestSubject = new StringRequest(Request.Method.POST, "https://api.example/apinew/fetch_subject_tb",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("FECH_SUBJ_Respons: ", response);
                        try {
                            Gson gson = new Gson();
                            Subjects subjects = gson.fromJson(response, Subjects.class);
                            if (subjects.getStatuscode() == C.STATUS_SUCCESS) {
                                SubjectRepo subjectRepo = new SubjectRepo();
                                subjectRepo.delete();
                                for (int i = 0; i < subjects.getData().size(); i++) {
                                    subjectRepo.insert(subjects.getData().get(i));
                                }
                                subjectRepo.getSubjects();
                                // The chapter step starts only after every subject row is stored.
                                syncChepter(admin_id, showLoad);
                            } else {
                                progessDialog.dismiss();
                                fragmnetLoader(111, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            progessDialog.dismiss();
                            fragmnetLoader(111, null);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progessDialog.dismiss();
                        fragmnetLoader(111, null);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put("admin_id", admin_id);
                params.put("user_id", SharedPreference.getInstance(ActivityMain.this).getString("user_id"));
                return params;
            }
        };

        int socketTimeout = 10000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        requestSubject.setRetryPolicy(policy);

        requestQueue.add(requestSubject);
    }

    /**
     * Third chain step. It refills the chapter table from the reply and enqueues syncLecture. A
     * bad status, a parse error or a network error ends the chain and shows the course list.
     */
    private void syncChepter(String admin_id, boolean showLoad) {
        StringRequest requestChepter = new StringRequest(Request.Method.POST, "https://api.example/apinew/fetch_chapter_tb",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Chapter_TB_Response: ", response);
                        try {
                            Gson gson = new Gson();
                            Chepters chepters = gson.fromJson(response, Chepters.class);
                            if (chepters.getStatuscode() == C.STATUS_SUCCESS) {
                                ChepterRepo chepterRepo = new ChepterRepo();
                                chepterRepo.delete();
                                for (int i = 0; i < chepters.getData().size(); i++) {
                                    chepterRepo.insert(chepters.getData().get(i));
                                }
                                chepterRepo.getChepters();
                                syncLecture(admin_id, showLoad);
                            } else {
                                progessDialog.dismiss();
                                fragmnetLoader(111, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            progessDialog.dismiss();
                            fragmnetLoader(111, null);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progessDialog.dismiss();
                        fragmnetLoader(111, null);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put("admin_id", admin_id);
                params.put("user_id", SharedPreference.getInstance(ActivityMain.this).getString("user_id"));

                return params;
            }
        };

        int socketTimeout = 10000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        requestChepter.setRetryPolicy(policy);

        requestQueue.add(requestChepter);
    }

    /**
     * Fourth chain step. It refills the lecture table and enqueues syncPermission, the last step.
     */
    private void syncLecture(String admin_id, boolean showLoad) {
        StringRequest requestLecture = new StringRequest(Request.Method.POST, "https://api.example/apinew/fetch_lecture_tb",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("LECTURE_TB_Response : ", response);
                        try {
                            Gson gson = new Gson();
                            Lectures lectures = gson.fromJson(response, Lectures.class);
                            if (lectures.getStatuscode() == C.STATUS_SUCCESS) {
                                LectureRepo lectureRepo = new LectureRepo();
                                lectureRepo.delete();
                                for (int i = 0; i < lectures.getData().size(); i++) {
                                    lectureRepo.insert(lectures.getData().get(i));
                                }
                                lectureRepo.getLectures();
                                syncPermission(admin_id, showLoad);
                            } else {
                                progessDialog.dismiss();
                                fragmnetLoader(111, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            progessDialog.dismiss();
                            fragmnetLoader(111, null);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progessDialog.dismiss();
                        fragmnetLoader(111, null);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put("admin_id", admin_id);
                params.put("user_id", SharedPreference.getInstance(ActivityMain.this).getString("user_id"));
                return params;
            }
        };

        int socketTimeout = 10000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        requestLecture.setRetryPolicy(policy);

        requestQueue.add(requestLecture);
    }


    /**
     * Last chain step. It closes the dialog once any reply arrives and inserts the server's
     * permission rows into the local table. On success it marks first run as done. It sets
     * data_syncd and shows the course list.
     */
    private void syncPermission(String admin_id, boolean showLoad) {
        StringRequest requestPermission = new StringRequest(Request.Method.POST, "https://api.example/apinew/fetch_regfile_tb",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed before parsing, so it closes even when the body
                        // can't be handled. Later dismiss calls on the same dialog have no further
                        // effect.
                        progessDialog.dismiss();
                        Log.e("REGISTER_TB_Response : ", response);
                        try {
                            Gson gson = new Gson();
                            Permissions permissions = gson.fromJson(response, Permissions.class);
                            if (permissions.getStatuscode() == C.STATUS_SUCCESS) {

                                PermissionRepo permissionRepo = new PermissionRepo();
                                ArrayList<Permission> permissionsb = new ArrayList<>();

                                // The rows are read a second time, here with org.json.
                                // getJSONArray and every getString throw JSONException for a
                                // missing key. This loop runs before any insert, so one incomplete
                                // row sends control to the catch with the table untouched.
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                Log.d("SIZE_BE", String.valueOf(jsonArray.length()));
                                ArrayList<Permission> permissionsnew = new ArrayList<>();
                                for (int kk = 0; kk < jsonArray.length(); kk++) {
                                    Permission permissionb = new Permission();
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(kk);
                                    permissionb.setId(jsonObject1.getString("id"));
                                    permissionb.setLectureId(jsonObject1.getString("lecture_id"));
                                    permissionb.setAdminId(jsonObject1.getString("admin_id"));
                                    permissionb.setUserId(jsonObject1.getString("user_id"));
                                    permissionb.setStrDt(jsonObject1.getString("str_dt"));
                                    permissionb.setEndDt(jsonObject1.getString("end_dt"));
                                    permissionb.setNoofplay(jsonObject1.getString("noofplay"));
                                    permissionb.setRegDt(jsonObject1.getString("reg_dt"));
                                    permissionb.setLastUpdate(jsonObject1.getString("last_update"));
                                    permissionb.setPos(jsonObject1.getString("pos"));
                                    permissionb.setAction(jsonObject1.getString("action"));
                                    permissionsnew.add(permissionb);
                                }

                                Log.d("NET_DATA", String.valueOf(permissionRepo.getPermissions().size()));

                                // Unlike the earlier steps, nothing is deleted first, so rows
                                // already stored, with their local play counts, stay. How a row
                                // with an existing id is treated is up to PermissionRepo.insert.
                                for (int i = 0; i < permissions.getData().size(); i++) {
                                    permissionRepo.insert(permissions.getData().get(i));
                                }
                                Log.e("Total Permissin : ", "" + permissionRepo.getPermissions().size());

                                checkSplash = SharedPrefManager.getPreferences(ActivityMain.this, "SPLASH_SCREEN");
                                // SPLASH_SCREEN becomes "1", so the next onCreate no longer syncs
                                // at once and shows the prompt only when "pop" is "true".
                                SharedPrefManager.SetPreferences(ActivityMain.this, "SPLASH_SCREEN", "1");


                            } else {
                                progessDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            progessDialog.dismiss();
                        }
                        // This is set after a success, a bad status or a parse failure alike. It
                        // is not set on a network error, which goes to the error listener below.
                        SharedPreference.getInstance(ActivityMain.this).setBoolean("data_syncd", true);
                        fragmnetLoader(111, null);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progessDialog.dismiss();
                        fragmnetLoader(111, null);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put("admin_id", admin_id);
                params.put("user_id", SharedPreference.getInstance(ActivityMain.this).getString("user_id"));

                return params;
            }
        };

        int socketTimeout = 10000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        requestPermission.setRetryPolicy(policy);

        requestQueue.add(requestPermission);
    }

    /**
     * Adds a new screen for cmd on top of the container: 111 course list, 222 subjects, 333
     * chapters, 444 lectures, 555 permissions, 666 support, 999 FAQs, 1111 profile. Because add is
     * used, the screens below stay in the container beneath the new one. The bundle reaches the
     * fragment through newInstance and again through setArguments.
     */
    public void fragmnetLoader(int cmd, Bundle bundle) {
        try {
            // This is cleared before anything can fail, so onResume stops treating the screen as
            // empty even if this transaction throws.
            isNotLoaded = false;
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            switch (cmd) {

                case 111:
                    fragment = new FragmentCourse();
                    fragmentTransaction.add(R.id.container, fragment);
                    break;
                case 222:
                    fragment = FragmentSubject.newInstance(bundle);
                    fragmentTransaction.add(R.id.container, fragment);
                    break;
                case 333:
                    fragment = FragmentChepter.newInstance(bundle);
                    fragmentTransaction.add(R.id.container, fragment);
                    break;
                case 444:
                    fragment = FragmentLecture.newInstance(bundle);
                    fragmentTransaction.add(R.id.container, fragment);
                    break;
                case 555:
                    fragment = FragmentPermission.newInstance(bundle);
                    fragmentTransaction.add(R.id.container, fragment);
                    break;
                case 666:
                    fragment = FragmentSupport.newInstance(bundle);
                    fragmentTransaction.add(R.id.container, fragment);
                    break;
                case 999:
                    fragment = FragmentFAQs.newInstance(bundle);
                    fragmentTransaction.add(R.id.container, fragment);
                    break;
                case 1111:
                    fragment = FragmentProfile.newInstance(bundle);
                    fragmentTransaction.add(R.id.container, fragment);
                    break;
                case R.id.lvPermission:
                    getSupportFragmentManager().popBackStack(1, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    fragmnetLoader(555, null);
                    break;
            }
            fragment.setArguments(bundle);// Add bundle to fragment
            // Every screen opened here is pushed on the back stack, which is what handleBack
            // counts.
            fragmentTransaction.addToBackStack(null);
            // commit throws IllegalStateException once the activity's state has been saved, for
            // example when a sync reply arrives while the app is in the background. The catch
            // drops that screen without notice.
            fragmentTransaction.commit();
        } catch (Exception e) {
        }
    }

    /**
     * When C.isrunning is true, reads the "videoDownloadId" preference as a JSON list of strings
     * and marks one lecture per entry as downloaded. The lecture id is the part after the first
     * underscore, so "a_42" and "a_42_b" both give "42". If Gson reads the preference as null,
     * nothing is marked.
     */
    private void intit() {
        if (C.isrunning) {
            Gson gson = new Gson();
            String jsonOutput = SharedPreference.getInstance(App.getContext()).getString("videoDownloadId");
            Type listType = new TypeToken<List<String>>() {
            }.getType();
            List<String> ids = gson.fromJson(jsonOutput, listType);
            if (ids == null) {
                return;
            }
            for (String s : ids) {
                String data = s.split("_")[1];
                LectureRepo lectureRepo = new LectureRepo();
                lectureRepo.markDownloaded(data);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu;
        // this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The settings item runs a full refresh. It clears the back stack, fetches FAQs again and
        // restarts the sync chain, with no prompt and no play-history upload.
        if (id == R.id.action_settings) {

            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            getAllFaqs();
            syncData(SharedPreference.getInstance(this).getString("admin_id"), true);

            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatcher threads, so requests not yet dispatched are
        // never sent once the activity is gone.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back always goes through handleBack, so the drawer and the fragment stack are checked
        // before the activity closes.
        handleBack();
    }

    /**
     * Closes the drawer if it is open. Otherwise it pops one screen while more than one is
     * stacked, and otherwise it exits. For example, start with the course list (1 entry) and open
     * subjects (2). Back returns to the course list; back again, with 1 entry left, shows the
     * toast and finishes. The last entry is never popped, so the container is never left empty.
     */
    public void handleBack() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 1)
            getSupportFragmentManager().popBackStack();
        else {
            Toast.makeText(this, "Want Exit...", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Handles drawer rows by position: 0 opens the profile, 1 support, 2 shares a store link as
     * plain text through any app that accepts ACTION_SEND, and 3 permissions. Any other position
     * only closes the drawer, and the drawer closes after every tap.
     */
    @Override
    public void onButtonClickListner(int position) {

        if (position == 0) {
            fragmnetLoader(1111, null);
        } else if (position == 1) {
            fragmnetLoader(666, null);
        } else if (position == 2) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.acevideomasters");
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        } else if (position == 3) {
            fragmnetLoader(555, null);
        }
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(GravityCompat.START);
    }


}
