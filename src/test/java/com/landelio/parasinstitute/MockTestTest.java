/*
 * Drives the mock-test flow end to end under Robolectric. openIntro walks from the synced main
 * activity to the intent for the quiz's intro screen, and startExam builds that screen and taps
 * start. submitAttempt picks options and confirms in the bottom sheet, and result builds the
 * Result screen from the next started activity. The tests then check the saved history, the upload
 * queue, the review colours, the exam timer and the upload service. Two tests swap Apiclient's
 * static retrofit field by reflection and set it back to null in a finally block.
 */
package com.landelio.parasinstitute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.parasinstitute.Repo.PermissionRepo;
import com.landelio.parasinstitute.Service.My_service;
import com.landelio.parasinstitute.Table.LOAD_QUIZ_TABLE;
import com.landelio.parasinstitute.Table.QUIZ_HISTORY;
import com.landelio.parasinstitute.Table.UPDATE_SERVER;
import com.landelio.parasinstitute.model_class.Quiz_history;
import com.landelio.parasinstitute.rest.Apiclient;
import com.landelio.parasinstitute.util.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Take a mock test, see the results, upload them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp") // every question's four options laid out
public class MockTestTest {

    /**
     * Holds the intro intent from the latest startExam call; being static, it lasts across tests,
     * and the result test reuses it to build the intro screen a second time.
     */
    private static Intent intro;

    /** From the quiz lecture 304 of chapter 501 to the intent that opens its intro screen. */
    private static Intent openIntro() throws Exception {
        ActivityMain main = AppFlow.synced();
        // Chapter id 501 goes to fragment 444, whose gvLecture grid lists that chapter's lectures.
        Bundle args = new Bundle();
        args.putString("id", "501");
        main.fragmnetLoader(444, args);
        // The loaded fragment counts once a second one exists on top of the first.
        StandIn.waitFor(() -> main.getSupportFragmentManager().getFragments().size() > 1);
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        // getFragments lists the newest fragment last, so this grid belongs to the screen just
        // loaded.
        GridView grid = fragments.get(fragments.size() - 1).getView().findViewById(R.id.gvLecture);
        StandIn.waitFor(() -> grid.getAdapter() != null);
        // getView with a null convertView builds a detached row for position 3 and clicks its
        // clickable layout; the grid itself is never laid out here.
        grid.getAdapter().getView(3, null, grid).findViewById(R.id.layoutItemClicked).performClick(); // 304
        // Peeking does not consume the start, so getNextStartedActivity below still returns it and
        // empties the queue for later checks.
        StandIn.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Startmocktest.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** From the quiz lecture 304 of chapter 501 to the started exam. */
    private static Exam_attempt_activity startExam() throws Exception {
        intro = openIntro();
        Startmocktest start = Robolectric.buildActivity(Startmocktest.class, intro).setup().get();
        assertEquals("10 min", ((TextView) start.findViewById(R.id.duration)).getText().toString());
        assertEquals("Class 10 Practice Quiz", text(start, R.id.subject));
        // Waits until the local table holds 4 questions for quiz 31 and 4 options for question
        // 314, the last one, so the exam opens on complete data.
        StandIn.waitFor(() -> new LOAD_QUIZ_TABLE().getquestion("31").size() == 4
                && new LOAD_QUIZ_TABLE().getoption("314").size() == 4);
        start.findViewById(R.id.start).performClick();
        Intent exam = shadowOf(start).getNextStartedActivity();
        // The exam is built from the intent that the start button queued.
        return Robolectric.buildActivity(Exam_attempt_activity.class, exam).setup().get();
    }

    /** Taps the option whose text is given, wherever its page is. */
    private static void choose(Activity activity, String option) {
        // Searching the whole decor view finds an option on any page the window has rendered, not
        // only the one shown.
        View card = find(activity.getWindow().getDecorView(), option);

        // The option text is the failure message, so a missing option names itself.
        assertNotNull(option, card);
        card.performClick();
    }

    /**
     * Depth-first search that returns the first cardLayout whose webview text equals option
     * exactly, or null when none does.
     */
    private static View find(View view, String option) {
        // The id check runs first, so the text is read only from option cards.
        if (view.getId() == R.id.cardLayout
                && ((TextView) view.findViewById(R.id.webview)).getText().toString().equals(option)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order, and the first match found in any subtree ends
            // the search.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), option);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Result result(Activity exam) {
        // Consumes the exam's next started activity, so a later call sees only starts made after
        // it.
        Intent intent = shadowOf(exam).getNextStartedActivity();
        assertEquals(Result.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Result.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Q311 right, Q312 wrong, Q313 right, Q314 untouched. */
    private static final String[] TWO_RIGHT_ONE_WRONG = {"4", "(x + 2)", "H2O"};

    /** Taps the options given, then submits from the bottom sheet. */
    private static Exam_attempt_activity submitAttempt(String... options) throws Exception {
        // Each call builds a fresh intro screen and exam and also resets the static intro.
        Exam_attempt_activity exam = startExam();
        for (String option : options) {
            choose(exam, option);
        }
        exam.findViewById(R.id.submit).performClick();
        // The submit button shows a bottom sheet tagged ActionBottomDialog; the wait lasts until
        // it has been added.
        StandIn.waitFor(() -> exam.getSupportFragmentManager().findFragmentByTag("ActionBottomDialog") != null);
        // Tapping yes in the sheet is what submits; the exam is returned so callers can read what
        // it started.
        exam.getSupportFragmentManager().findFragmentByTag("ActionBottomDialog").getView()
                .findViewById(R.id.tvSubmitYes).performClick();
        return exam;
    }

    @Test
    public void attemptScoresRightWrongAndLeft() throws Exception {
        Exam_attempt_activity exam = submitAttempt(TWO_RIGHT_ONE_WRONG);
        // Consumes the single Result start made by the submission.
        assertEquals(Result.class.getName(), shadowOf(exam).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11)); // the time the attempt had runs out
        // Null shows that the timer, once its ten minutes were past, did not submit a second time.
        assertNull(shadowOf(exam).getNextStartedActivity());
        // The first history row for quiz 31 and the test user is the attempt just made.
        Quiz_history history = new QUIZ_HISTORY().get_quiz_all_history("31", AppFlow.USER, "").get(0);
        // Two right, one wrong and one untouched account for all four questions.
        assertEquals("2", history.getCorrect());
        assertEquals("1", history.getWrong());
        assertEquals("1", history.getLeft());
        assertEquals("finish", history.getStatus());
        // The lecture's remaining plays read 4 after this one attempt.
        assertEquals("4", new PermissionRepo().getPermissionOfSingleLecture("304").getNoofplay());
        assertTrue(exam.isFinishing());
    }

    @Test
    public void resultShowsTotalsPerSubjectAndColoursTheReview() throws Exception {
        Result result = result(submitAttempt(TWO_RIGHT_ONE_WRONG));
        assertEquals("2 Correct", text(result, R.id.correct));
        assertEquals("1 Wrong", text(result, R.id.wrong));
        assertEquals("1 Unanswered", text(result, R.id.unanswered));
        RecyclerView subjects = result.findViewById(R.id.recyler_result);
        assertEquals(2, subjects.getAdapter().getItemCount());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            View row = subjects.getLayoutManager().findViewByPosition(i);
            // Each row is folded into one string and matched with contains, so the order of the
            // subject rows does not matter.
            rows.add(text(row, R.id.subject) + ": " + text(row, R.id.tv) + ", " + text(row, R.id.wrong) + ", " + text(row, R.id.unanswered));
        }
        // Q311 and Q312 are Mathematics: one right and one wrong give 1/2 with 1 wrong and 0
        // unanswered.
        assertTrue(rows.toString(), rows.contains("Mathematics Score and solutions: 1/2, 1 Wrong, 0 Unanswered"));
        // Q313 and Q314 are Science: one right and one untouched give 1/2 with 0 wrong and 1
        // unanswered.
        assertTrue(rows.toString(), rows.contains("Science Score and solutions: 1/2, 0 Wrong, 1 Unanswered"));
        assertEquals(1, new UPDATE_SERVER().get_All_DATA().size()); // queued for upload

        // The result's start button opens the review screen.
        result.findViewById(R.id.start).performClick();
        ResultMcqActivity review = Robolectric.buildActivity(ResultMcqActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        assertEquals(R.drawable.select_green_bg, background(review, "4"));        // right pick
        assertEquals(R.drawable.select_class_bg, background(review, "(x + 2)"));  // wrong pick
        // Q312 was answered wrongly, yet its right answer is still marked green.
        assertEquals(R.drawable.select_green_bg, background(review, "(x - 3)"));  // its right answer
        assertEquals(0, background(review, "Oxygen"));                            // unanswered: nothing shown

        // A second intro screen built from the same intent now lists this attempt in its history.
        Startmocktest again = Robolectric.buildActivity(Startmocktest.class, intro).setup().get();
        RecyclerView past = again.findViewById(R.id.historydata);
        assertEquals(1, past.getAdapter().getItemCount());
        past.getLayoutManager().findViewByPosition(0).findViewById(R.id.score).performClick();
        Intent reopened = shadowOf(again).getNextStartedActivity();
        assertEquals(Result.class.getName(), reopened.getComponent().getClassName());
        // The reopened Result carries the same history_id, so it shows the saved attempt rather
        // than a new one.
        assertEquals(result.getIntent().getStringExtra("history_id"), reopened.getStringExtra("history_id"));
        Robolectric.buildActivity(Result.class, reopened).setup();
        assertEquals(1, new UPDATE_SERVER().get_All_DATA().size()); // not queued again

        // Changing user_id in shared preferences is enough to switch the user whose history is
        // read.
        SharedPreference.getInstance(again).setString("user_id", "1002"); // another student logs in here
        Startmocktest theirs = Robolectric.buildActivity(Startmocktest.class, intro).setup().get();
        // The new user sees no past attempts, so the history list is filtered by user.
        assertEquals(0, ((RecyclerView) theirs.findViewById(R.id.historydata)).getAdapter().getItemCount());
    }

    @Test
    public void resultCircleShowsTheWholeAttemptsScore() throws Exception {
        // Three right of four gives 75: Mathematics 2/2 and Science 1/2, with Q314 untouched.
        Result result = result(submitAttempt("4", "(x - 3)", "H2O")); // Mathematics 2/2, Science 1/2
        ProgressBar circle = result.findViewById(R.id.circularProgressbar);
        // The wait lets the circle reach its value after setup.
        StandIn.waitFor(() -> circle.getProgress() == 75);
        RecyclerView subjects = result.findViewById(R.id.recyler_result);
        subjects.getAdapter().notifyDataSetChanged(); // the rows bound again, as when the list scrolls
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Binding the rows again must leave the whole attempt's 75 on the circle, not one
        // subject's own 50 or 100.
        assertEquals(75, circle.getProgress());
    }

    private static Field appRetrofit() throws Exception {
        // Apiclient keeps its Retrofit in a private static field, so the value is set with a null
        // instance.
        Field retrofit = Apiclient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        return retrofit;
    }

    /** Points the app's Retrofit client where the stand-in answers every call with HTTP 404. */
    private static OkHttpClient failingQuizServer() throws Exception {
        // The client is returned so a caller can watch its connection pool and dispatcher.
        OkHttpClient client = new OkHttpClient();
        // Callbacks are posted to the main looper, so they run only when the test idles it.
        appRetrofit().set(null, new Retrofit.Builder().baseUrl("https://appapi.example/missing/").client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post).build());
        return client;
    }

    @Test
    public void startScreenOutlivesHttpErrorsFromTheQuizServer() throws Exception {
        // The intro intent is taken before the field is swapped.
        Intent screen = openIntro();
        try {
            failingQuizServer(); // the questions call fails
            Startmocktest start = Robolectric.buildActivity(Startmocktest.class, screen).setup().get();
            // waitFor fails the test unless the progress dialog closes after the failed call.
            StandIn.waitFor(() -> !start.progressDialog.isShowing());

            appRetrofit().set(null, null); // the questions call succeeds, the options call after it fails
            // Only create runs; the questions call leaves before the failing client is set, and
            // the options call after it meets the 404 server.
            Robolectric.buildActivity(Startmocktest.class, screen).create();
            OkHttpClient options = failingQuizServer();
            // One opened connection and no running calls mean the options call has finished.
            StandIn.waitFor(() -> options.connectionPool().connectionCount() == 1
                    && options.dispatcher().runningCallsCount() == 0);
            // Idling delivers the failed call's callback; the test passes as long as that throws
            // nothing.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Clearing the field again keeps later tests away from the failing server.
            appRetrofit().set(null, null);
        }
    }

    private static int background(Activity activity, String option) {
        Drawable drawable = find(activity.getWindow().getDecorView(), option).getBackground();
        // The shadow returns the resource id the drawable was created from, and 0 stands for a
        // card with no background.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    private static final String RESULTS = "https://results.example/apinew/mcq_results";

    private static int posts() throws Exception {
        // Each stored upload has one received_at key, and the -1 limit keeps trailing empty
        // pieces, so n keys give n + 1 pieces; for example, 2 keys give 3 pieces and a count of 2.
        return StandIn.received(RESULTS).split("\"received_at\"", -1).length - 1;
    }

    /**
     * Drains the stopped-service queue and returns its size, so each call counts only the stops
     * made since the last one.
     */
    private static int stopRequests() {
        int count = 0;
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService() != null) {
            count++;
        }
        return count;
    }

    @Test
    public void serviceUploadsQueuedResultsOnceAndStopsWithTheService() throws Exception {
        Result result = result(submitAttempt(TWO_RIGHT_ONE_WRONG));
        Intent start = shadowOf(result).getNextStartedService();
        assertEquals(My_service.class.getName(), start.getComponent().getClassName());
        // The post count is taken first, so uploads from earlier tests are left out of it.
        int posted = posts();
        // The Volley threads running now are saved, so any the service starts can be seen to end.
        Set<Thread> before = StandIn.dispatchers();
        ServiceController<My_service> service = Robolectric.buildService(My_service.class, start).create()
                .startCommand(0, 1).startCommand(0, 2); // started again, as each launch of the app does
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        StandIn.waitFor(() -> new UPDATE_SERVER().get_All_DATA().isEmpty());
        String held = StandIn.received(RESULTS);
        // The Mathematics row goes up with 1 correct, 1 wrong and a total of 2.
        assertTrue(held, held.contains("\"subject_id\":\"101\",\"subject_name\":\"Mathematics\",\"correct_marks\":\"1\",\"wrong_marks\":\"1\",\"total_marks\":\"2\""));

        // Stop requests made during the upload are discarded.
        stopRequests();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20)); // one pass finds nothing left
        // One more pass with an empty queue asks to stop exactly once, even though the service was
        // started twice.
        assertEquals(1, stopRequests());
        service.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // Once the service is destroyed, no further passes ask to stop it.
        assertEquals(0, stopRequests());
        StandIn.waitFor(() -> before.containsAll(StandIn.dispatchers()));
        // Both starts together produce exactly one post.
        assertEquals(posted + 1, posts());
    }

    @Test
    public void timeUpSubmitsTheAttempt() throws Exception {
        Exam_attempt_activity exam = startExam();
        choose(exam, "4");
        // Eleven minutes pass the quiz's 10 min, so the timer submits on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        assertTrue(exam.isFinishing());
        Result result = result(exam);
        assertEquals("1 Correct", text(result, R.id.correct));
        // One pick gives 1 correct, and the other three questions are unanswered.
        assertEquals("3 Unanswered", text(result, R.id.unanswered));
    }

    @Test
    public void timeUpAfterTheScreenTurnedSubmitsOnce() throws Exception {
        Exam_attempt_activity exam = startExam();
        // Recreating builds a new exam activity while the old timer may still be pending.
        exam.recreate(); // the phone turned
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        assertEquals(Result.class.getName(), shadowOf(exam).getNextStartedActivity().getComponent().getClassName());
        // Only one Result start is queued, so the timer from before the turn does not submit
        // again.
        assertNull(shadowOf(exam).getNextStartedActivity());
    }
}
