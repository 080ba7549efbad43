package com.landelio.parasinstitute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.parasinstitute.Repo.PermissionRepo;
import com.landelio.parasinstitute.Service.My_service;
import com.landelio.parasinstitute.Table.LOAD_QUIZ_TABLE;
import com.landelio.parasinstitute.Table.QUIZ_HISTORY;
import com.landelio.parasinstitute.Table.UPDATE_SERVER;
import com.landelio.parasinstitute.model_class.Quiz_history;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Jobs 8 to 10: take a mock test, see the results, upload them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp") // every question's four options laid out
public class MockTestTest {

    private static Intent intro;

    /** From the quiz lecture 304 of chapter 501 to the started exam. */
    private static Exam_attempt_activity startExam() throws Exception {
        ActivityMain main = AppFlow.synced();
        Bundle args = new Bundle();
        args.putString("id", "501");
        main.fragmnetLoader(444, args);
        StandIn.waitFor(() -> main.getSupportFragmentManager().getFragments().size() > 1);
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        GridView grid = fragments.get(fragments.size() - 1).getView().findViewById(R.id.gvLecture);
        StandIn.waitFor(() -> grid.getAdapter() != null);
        grid.getAdapter().getView(3, null, grid).findViewById(R.id.layoutItemClicked).performClick(); // 304
        StandIn.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        intro = shadowOf(main).getNextStartedActivity();
        assertEquals(Startmocktest.class.getName(), intro.getComponent().getClassName());

        Startmocktest start = Robolectric.buildActivity(Startmocktest.class, intro).setup().get();
        assertEquals("10 min", ((TextView) start.findViewById(R.id.duration)).getText().toString());
        StandIn.waitFor(() -> new LOAD_QUIZ_TABLE().getquestion("31").size() == 4
                && new LOAD_QUIZ_TABLE().getoption("314").size() == 4);
        start.findViewById(R.id.start).performClick();
        Intent exam = shadowOf(start).getNextStartedActivity();
        return Robolectric.buildActivity(Exam_attempt_activity.class, exam).setup().get();
    }

    /** Taps the option whose text is given, wherever its page is. */
    private static void choose(Activity activity, String option) {
        View card = find(activity.getWindow().getDecorView(), option);

        assertNotNull(option, card);
        card.performClick();
    }

    private static View find(View view, String option) {
        if (view.getId() == R.id.cardLayout
                && ((TextView) view.findViewById(R.id.webview)).getText().toString().equals(option)) {
            return view;
        }
        if (view instanceof ViewGroup) {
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

    /** Q311 right, Q312 wrong, Q313 right, Q314 untouched; submitted from the bottom sheet. */
    private static Exam_attempt_activity submitAttempt() throws Exception {
        Exam_attempt_activity exam = startExam();
        choose(exam, "4");
        choose(exam, "(x + 2)");
        choose(exam, "H2O");
        exam.findViewById(R.id.submit).performClick();
        StandIn.waitFor(() -> exam.getSupportFragmentManager().findFragmentByTag("ActionBottomDialog") != null);
        exam.getSupportFragmentManager().findFragmentByTag("ActionBottomDialog").getView()
                .findViewById(R.id.tvSubmitYes).performClick();
        return exam;
    }

    @Test
    public void attemptScoresRightWrongAndLeft() throws Exception {
        Exam_attempt_activity exam = submitAttempt();
        Quiz_history history = new QUIZ_HISTORY().get_quiz_all_history("31", AppFlow.USER, "").get(0);
        assertEquals("2", history.getCorrect());
        assertEquals("1", history.getWrong());
        assertEquals("1", history.getLeft());
        assertEquals("finish", history.getStatus());
        assertEquals("4", new PermissionRepo().getPermissionOfSingleLecture("304").getNoofplay());
        assertTrue(exam.isFinishing());
    }

    @Test
    public void resultShowsTotalsPerSubjectAndColoursTheReview() throws Exception {
        Result result = result(submitAttempt());
        assertEquals("2 Correct", text(result, R.id.correct));
        assertEquals("1 Wrong", text(result, R.id.wrong));
        assertEquals("1 Unanswered", text(result, R.id.unanswered));
        RecyclerView subjects = result.findViewById(R.id.recyler_result);
        assertEquals(2, subjects.getAdapter().getItemCount());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            View row = subjects.getLayoutManager().findViewByPosition(i);
            rows.add(text(row, R.id.subject) + ": " + text(row, R.id.tv) + ", " + text(row, R.id.wrong) + ", " + text(row, R.id.unanswered));
        }
        assertTrue(rows.toString(), rows.contains("Mathematics Score and solutions: 1/2, 1 Wrong, 0 Unanswered"));
        assertTrue(rows.toString(), rows.contains("Science Score and solutions: 1/2, 0 Wrong, 1 Unanswered"));
        assertEquals(1, new UPDATE_SERVER().get_All_DATA().size()); // queued for upload

        result.findViewById(R.id.start).performClick();
        ResultMcqActivity review = Robolectric.buildActivity(ResultMcqActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        assertEquals(R.drawable.select_green_bg, background(review, "4"));        // right pick
        assertEquals(R.drawable.select_class_bg, background(review, "(x + 2)"));  // wrong pick
        assertEquals(R.drawable.select_green_bg, background(review, "(x - 3)"));  // its right answer
        assertEquals(0, background(review, "Oxygen"));                            // unanswered: nothing shown

        Startmocktest again = Robolectric.buildActivity(Startmocktest.class, intro).setup().get();
        RecyclerView past = again.findViewById(R.id.historydata);
        assertEquals(1, past.getAdapter().getItemCount());
        past.getLayoutManager().findViewByPosition(0).findViewById(R.id.score).performClick();
        Intent reopened = shadowOf(again).getNextStartedActivity();
        assertEquals(Result.class.getName(), reopened.getComponent().getClassName());
        assertEquals(result.getIntent().getStringExtra("history_id"), reopened.getStringExtra("history_id"));
    }

    private static int background(Activity activity, String option) {
        Drawable drawable = find(activity.getWindow().getDecorView(), option).getBackground();
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void serviceUploadsQueuedResultsAndMarksThemSent() throws Exception {
        Result result = result(submitAttempt());
        Intent start = shadowOf(result).getNextStartedService();
        assertEquals(My_service.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(My_service.class, start).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        StandIn.waitFor(() -> new UPDATE_SERVER().get_All_DATA().isEmpty());
        String held = StandIn.received("https://results.example/apinew/mcq_results");
        assertTrue(held, held.contains("\"subject_id\":\"101\",\"subject_name\":\"Mathematics\",\"correct_marks\":\"1\",\"wrong_marks\":\"1\",\"total_marks\":\"2\""));
    }

    @Test
    public void timeUpSubmitsTheAttempt() throws Exception {
        Exam_attempt_activity exam = startExam();
        choose(exam, "4");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        assertTrue(exam.isFinishing());
        Result result = result(exam);
        assertEquals("1 Correct", text(result, R.id.correct));
        assertEquals("3 Unanswered", text(result, R.id.unanswered));
    }
}
