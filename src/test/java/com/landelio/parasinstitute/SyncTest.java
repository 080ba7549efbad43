/*
 * Covers syncing from the server and browsing the synced rows, starting each test from the
 * activity that AppFlow.synced returns. The tests build a second ActivityMain with the shared
 * preference pop set, so it either shows the sync prompt or skips it. They then read the local
 * repositories and the lecture grids. StandIn.waitFor covers rows and uploads that arrive after
 * the calls return, and StandIn.received reads back what the server got.
 */
package com.landelio.parasinstitute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.parasinstitute.Repo.ChepterRepo;
import com.landelio.parasinstitute.Repo.CourseRepo;
import com.landelio.parasinstitute.Repo.LectureRepo;
import com.landelio.parasinstitute.Repo.PermissionRepo;
import com.landelio.parasinstitute.Repo.SubjectRepo;
import com.landelio.parasinstitute.bean.UsedPermissionInfo;
import com.landelio.parasinstitute.util.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** First sync, sync again with the play-history upload, browse. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    @Test
    public void firstSyncFillsTablesForThisAdminAndShowsCourses() throws Exception {
        ActivityMain main = AppFlow.synced();
        // data_syncd set to true marks the first sync as done.
        assertTrue(SharedPreference.getInstance(main).getBoolean("data_syncd"));
        assertEquals(2, new CourseRepo().getCourses().size());
        assertEquals(3, new SubjectRepo().getSubjects().size());
        assertEquals(4, new ChepterRepo().getChepters().size());
        // Lectures and permissions can be stored after the other tables, hence the wait.
        StandIn.waitFor(() -> new LectureRepo().getLectures().size() == 7 && new PermissionRepo().getPermissions().size() == 6);
        assertTrue(SharedPreference.getInstance(main).getString("faqs_string").contains("question"));
        // The course grid shows the two synced courses.
        assertEquals(2, AppFlow.grid(main).getAdapter().getCount());

        TimeZone zone = TimeZone.getDefault();
        try {
            // Epoch time counts in UTC, so this is the current UTC minute of the day, from 0 to
            // 1439.
            long minute = new Date().getTime() / 60000 % 1440;
            // The offset in minutes is 1350 minus that minute, taken mod 1440, so local time reads
            // 22:30. For example, at 09:00 UTC (540) the offset is 810 minutes, and 09:00 plus
            // 13:30 gives 22:30.
            TimeZone.setDefault(new SimpleTimeZone((int) Math.floorMod(22 * 60 + 30 - minute, 1440) * 60000, "night")); // 10:30 PM there
            // Loading fragment 111 again makes the greeting be computed in the new zone.
            main.fragmnetLoader(111, null);
            ShadowLooper.idleMainLooper();
            List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
            assertEquals("Good Evening", ((TextView) fragments.get(fragments.size() - 1).getView().findViewById(R.id.time_session)).getText().toString());
        } finally {
            // The old zone is restored even if the assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void promptOkUploadsPlayHistoryThenSyncsAgain() throws Exception {
        ActivityMain first = AppFlow.synced();
        UsedPermissionInfo play = new UsedPermissionInfo();
        play.setLectureId("301");
        new PermissionRepo().updateUsedPermissionInfo(play); // one play of lecture 301: 5 -> 4
        // With the lectures deleted, the wait for 7 below can only pass through a fresh sync.
        new LectureRepo().delete();
        // With pop set to true, the new activity opens with the sync prompt.
        SharedPreference.getInstance(first).setString("pop", "true");
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        play.setLectureId("302");
        new PermissionRepo().updateUsedPermissionInfo(play); // a play while the upload is on its way: 5 -> 4
        StandIn.waitFor(() -> new LectureRepo().getLectures().size() == 7 && new PermissionRepo().getPermissions().size() == 6);
        assertEquals("false", SharedPreference.getInstance(main).getString("pop"));
        String uploaded = StandIn.received("https://api.example/apinew/fetch_upload_playHistory");
        // The upload carries lecture 301 with its lowered count of 4.
        assertTrue(uploaded, uploaded.contains("\"reg_id\":\"701\",\"lecture_id\":\"301\",\"user_id\":\"1001\",\"admin_id\":\"7\",\"noofplay\":\"4\""));
        // After the sync, lecture 301 shows the server's count of 5 again.
        assertEquals("5", new PermissionRepo().getPermissionOfSingleLecture("301").getNoofplay());
        // A play made after OK is not overwritten by the sync.
        assertEquals("4", new PermissionRepo().getPermissionOfSingleLecture("302").getNoofplay()); // kept for the next upload
    }

    @Test
    public void promptCancelShowsLocalCourses() throws Exception {
        ActivityMain first = AppFlow.synced();
        SharedPreference.getInstance(first).setString("pop", "true");
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Cancel skips the sync and shows what is already stored.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancle).performClick();
        StandIn.waitFor(() -> AppFlow.grid(main) != null && AppFlow.grid(main).getAdapter() != null);
        assertEquals(2, AppFlow.grid(main).getAdapter().getCount());
    }

    @Test
    public void syncRefusedByServerKeepsOldRowsAndShowsThem() throws Exception {
        ActivityMain main = AppFlow.synced();
        // The dispatcher thread count is taken before the refused sync.
        int dispatchers = StandIn.dispatchers().size();
        // An empty admin_id makes the server refuse the sync.
        SharedPreference.getInstance(main).setString("admin_id", "");
        // The settings menu item starts a sync by hand.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        StandIn.waitFor(() -> !ActivityMain.progessDialog.isShowing());
        // The rows from the earlier sync are still there after the refusal.
        assertEquals(2, new CourseRepo().getCourses().size());
        assertEquals(7, new LectureRepo().getLectures().size());
        StandIn.waitFor(() -> AppFlow.grid(main) != null && AppFlow.grid(main).getAdapter() != null);
        assertEquals(2, AppFlow.grid(main).getAdapter().getCount());
        // The same count of Volley threads shows that no new request queue was made.
        assertEquals(dispatchers, StandIn.dispatchers().size()); // the screen's requests share its one queue
    }

    @Test
    public void lectureListDropsItsEmptyNoteWhenLecturesArrive() throws Exception {
        ActivityMain first = AppFlow.synced();
        new LectureRepo().delete();
        // With pop set to false, no prompt is shown and the screen opens on the emptied lecture
        // table.
        SharedPreference.getInstance(first).setString("pop", "false");
        // The controller is kept so that this activity can be paused and resumed later.
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
        Bundle algebra = new Bundle();
        algebra.putString("id", "501");
        controller.get().fragmnetLoader(444, algebra);
        StandIn.waitFor(() -> top(controller.get()).getAdapter() != null);
        View note = controller.get().findViewById(R.id.tvNoitem);
        // With no lectures stored, the note telling the user there are none is shown.
        assertEquals(View.VISIBLE, note.getVisibility());
        // The first activity syncs while the second stays open.
        first.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings)); // the other screen syncs
        StandIn.waitFor(() -> new LectureRepo().getLectures().size() == 7);
        // Pausing and resuming makes the lecture list reload from the refilled table.
        controller.pause().resume();
        StandIn.waitFor(() -> top(controller.get()).getAdapter().getCount() == 5);
        assertEquals(View.GONE, note.getVisibility());
    }

    @Test
    public void browseListsOnlyTheTappedParentsRows() throws Exception {
        ActivityMain main = AppFlow.synced();
        // Course 11 is the first of the two courses.
        tap(AppFlow.grid(main), 0); // course 11 of 11, 12
        GridView subjects = top(main);
        assertEquals(2, subjects.getAdapter().getCount()); // Mathematics, Science; not Physics
        tap(subjects, 0);
        GridView chapters = top(main);
        assertEquals(2, chapters.getAdapter().getCount()); // Algebra, Geometry
        View algebra = chapters.getAdapter().getView(0, null, chapters);
        // Row 1 is bound before row 0 is clicked; the Algebra count below shows that the click
        // still acts on row 0.
        chapters.getAdapter().getView(1, null, chapters); // the next row is bound after it
        algebra.findViewById(R.id.layoutItemClicked).performClick();
        ShadowLooper.idleMainLooper();
        // The click fills a lecture list inside the chapter row itself.
        RecyclerView inline = algebra.findViewById(R.id.gvLecture);
        assertEquals(5, inline.getAdapter().getItemCount()); // 301-305; 306 has 0 plays
        // The inline list is never laid out here, so a holder is created and bound by hand before
        // its click.
        RecyclerView.ViewHolder row = inline.getAdapter().createViewHolder(inline, 0);
        inline.getAdapter().bindViewHolder(row, 0);
        row.itemView.performClick();
        StandIn.waitFor(() -> top(main).getAdapter() != null);
        // The lecture screen lists the same 5 lectures that were shown inline.
        assertEquals(5, top(main).getAdapter().getCount());
    }

    private static View tap(GridView grid, int position) {
        // Builds a detached row with a null convertView, clicks it, then idles the looper so the
        // next fragment is added.
        View row = grid.getAdapter().getView(position, null, grid);
        row.findViewById(R.id.layoutItemClicked).performClick();
        ShadowLooper.idleMainLooper();
        return row;
    }

    private static GridView top(ActivityMain main) {
        // Takes the newest fragment's gvLecture, which is the grid on top after each tap.
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1).getView().findViewById(R.id.gvLecture);
    }
}
