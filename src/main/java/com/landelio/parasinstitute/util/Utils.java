/*
 * Static helpers the screens share. The only stored state is the once-per-run toast flag.
 * openLecture is the one flow that spans several parts. A quiz lecture first looks in the local
 * Mcq_table. If nothing is there, it asks the server through the shared Retrofit client, stores
 * the first row and starts the mock test. Other lectures go straight to the PDF or video screen.
 * The date helpers format with fixed patterns in the US locale and the device's default time zone.
 */
package com.landelio.parasinstitute.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.landelio.parasinstitute.AVideoActivity;
import com.landelio.parasinstitute.Pdf_view;
import com.landelio.parasinstitute.Startmocktest;
import com.landelio.parasinstitute.Table.Mcq_table;
import com.landelio.parasinstitute.bean.Lecture;
import com.landelio.parasinstitute.bean.QuizDetails;
import com.landelio.parasinstitute.model_class.Data;
import com.landelio.parasinstitute.model_class.Navigation;
import com.landelio.parasinstitute.rest.ApiService;
import com.landelio.parasinstitute.rest.Apiclient;
import com.landelio.parasinstitute.rest.QuizResponse;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Helpers shared by the screens: connectivity, popups, dates and the file search for videos.
 */
public class Utils {

    /**
     * Process-wide and never reset once set. After the first showToastOnce call from any screen,
     * later calls show nothing.
     */
    private static boolean oneTimeShown = false;

    /**
     * The drawer rows, in the order ActivityMain.onButtonClickListner maps them: 0 profile,
     * 1 support, 2 share, 3 permissions.
     */
    public static ArrayList<Navigation> drawerRows() {
        // A new list is built on each call, so a caller may change its copy without affecting
        // others.
        ArrayList<Navigation> list = new ArrayList<>();
        list.add(new Navigation("Profile", android.R.drawable.ic_menu_myplaces));
        list.add(new Navigation("Support", android.R.drawable.ic_menu_call));
        list.add(new Navigation("Share", android.R.drawable.ic_menu_share));
        list.add(new Navigation("Permissions", android.R.drawable.ic_menu_agenda));
        return list;
    }

    public static boolean networkConnectivity(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as offline, as does having no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showPopUP(Context context, int status, String message) {
        // Only status 200 gets the "Success" title. Every other code, STATUS_NOT_KNOWN (-1)
        // included, gets "Alert". The OK button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(status == C.STATUS_SUCCESS ? "Success" : "Alert")
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * True when the permission's end date ("yyyy-MM-dd") lies before today; the end day itself
     * still plays.
     */
    public static boolean isExpired(String endDt) throws java.text.ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // parse throws ParseException on text it cannot read, and the caller must handle it.
        Date end = format.parse(endDt);
        // Formatting now and parsing it back drops the time of day, so both dates fall at midnight
        // and the comparison is by day. If today is the 10th, an end on the 9th is expired and an
        // end on the 10th is not.
        Date today = format.parse(format.format(new Date()));
        return end.before(today);
    }

    public static void hideKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused there is no window token, and nothing is hidden.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static String getTime(long millis) {
        // Milliseconds since the epoch, shown on a 24-hour clock in the device's default time
        // zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /**
     * Seconds as "HH:mm:ss", e.g. "75" gives "00:01:15".
     */
    public static String getTimeValue(String seconds) {
        // parseLong throws NumberFormatException on text that is not a number; trim lets
        // surrounding spaces through. Hours are not capped at 24: 90000 gives "25:00:00".
        long s = Long.parseLong(seconds.trim());
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, (s % 3600) / 60, s % 60);
    }

    public static String current_date() {
        // Day first, unlike the year-first patterns of isExpired and getTime.
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
    }

    public static String time_stamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String time_only() {
        // 12-hour clock with an AM/PM marker, e.g. "03:07 PM".
        return new SimpleDateFormat("hh:mm a", Locale.US).format(new Date());
    }

    /**
     * Shows the message once per app run.
     */
    public static void showToastOnce(Context context, String message) {
        if (!oneTimeShown) {
            oneTimeShown = true;
            showToast(message, context);
        }
    }

    public static void showToast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Depth-first search of root's tree for a file called name; null when there is none.
     */
    public static File findFile(File root, String name) {
        // listFiles returns null when root is not a directory or cannot be read. That ends this
        // branch of the search.
        File[] files = root.listFiles();
        if (files == null) {
            return null;
        }
        // listFiles promises no order. If two files share the name, either one may be returned.
        for (File file : files) {
            // A directory's subtree is searched in full before its next sibling. A directory whose
            // own name matches is never returned, only a plain file.
            if (file.isDirectory()) {
                File found = findFile(file, name);
                if (found != null) {
                    return found;
                }
            } else if (file.getName().equals(name)) {
                return file;
            }
        }
        return null;
    }

    /**
     * Opens a lecture that its permission allows, by kind: a quiz (LectureRepo stores no quiz_id as
     * "0") starts the mock test once its details are in Mcq_table, a PDF (no pdf_url is "1") opens
     * Pdf_view, anything else plays in AVideoActivity.
     */
    public static void openLecture(Activity activity, Lecture lecture) {
        // A null quiz id or "0" means the lecture is not a quiz, so the PDF and video checks run
        // instead.
        if (lecture.getQuiz_id() != null && !lecture.getQuiz_id().equals("0")) {
            // An unset user_id reads as "", and that is still used as the lookup key.
            String userId = SharedPreference.getInstance(activity).getString("user_id");
            // Quiz details already stored for this user and lecture skip the network call
            // altogether.
            if (new Mcq_table().getqiuz_detail_download(lecture.getQuiz_id(), userId, lecture.getId()).size() > 0) {
                startMockTest(activity, lecture);
                return;
            }
            // The client posts reply callbacks to the main thread, so the callbacks below may show
            // dialogs and start activities directly.
            ApiService apiService = Apiclient.getClient().create(ApiService.class);
            apiService.get_quiz_details(lecture.getQuiz_id()).enqueue(new Callback<QuizResponse>() {
                @Override
                public void onResponse(Call<QuizResponse> call, Response<QuizResponse> response) {
                    QuizResponse body = response.body();
                    // Stops on a missing body, a non-200 status or an empty row list. A missing
                    // body gets a fixed message; otherwise the server's own message is shown.
                    if (body == null || body.getStatuscode() != C.STATUS_SUCCESS || body.getData().isEmpty()) {
                        showPopUP(activity, C.STATUS_NOT_KNOWN, body == null ? "No mcq found...!!" : body.getMessage());
                        return;
                    }
                    // Only the first row is used. Its values, with the lecture's quiz id, are
                    // stored under this user and lecture.
                    Data data = body.getData().get(0);
                    QuizDetails details = new QuizDetails();
                    details.setMcq_id(lecture.getQuiz_id());
                    details.setTitle(data.getTitle());
                    details.setTotal_question(data.getTquestion());
                    details.setDuration(data.getDuration());
                    details.setCorrect_marks(data.getCorrect_marks());
                    details.setWrong_marks(data.getWrong_marks());
                    details.setDescription(data.getDescription());
                    // Inserted before startMockTest, so a later open of the same lecture takes the
                    // cached path above with no network call.
                    new Mcq_table().insert(details, userId, lecture.getId());
                    startMockTest(activity, lecture);
                }

                @Override
                public void onFailure(Call<QuizResponse> call, Throwable t) {
                    // Any transport failure is reported as having no internet, whatever its cause.
                    showPopUP(activity, C.STATUS_NOT_KNOWN, "Please connect to the internet.");
                }
            });
        } else if (lecture.getPdf_url() != null && !lecture.getPdf_url().equals("1")) {
            Intent intent = new Intent(activity, Pdf_view.class);
            intent.putExtra("filename", lecture);
            intent.putExtra("doc", lecture.getPdf_url());
            // The local file name comes from the lecture id, e.g. id 303 gives "lecture_303.pdf",
            // so each lecture keeps its own copy.
            intent.putExtra("file_name", "lecture_" + lecture.getId() + ".pdf");
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, AVideoActivity.class);
            // The whole Lecture travels under the "filename" key, the same key the PDF branch
            // uses.
            intent.putExtra("filename", lecture);
            activity.startActivity(intent);
        }
    }

    private static void startMockTest(Activity activity, Lecture lecture) {
        Intent intent = new Intent(activity, Startmocktest.class);
        // The mock test gets the quiz id, the lecture id and the lecture name as separate extras.
        intent.putExtra("mcq_id", lecture.getQuiz_id());
        intent.putExtra("lect_id", lecture.getId());
        intent.putExtra("lec_name", lecture.getName());
        activity.startActivity(intent);
    }
}
