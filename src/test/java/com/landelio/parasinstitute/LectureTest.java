/*
 * Robolectric tests of opening and using lectures, each after a full register, login and first
 * sync through AppFlow and the StandIn server. They cover chapter 501's lecture list, video
 * playback with its per-minute play count and resume point, speed controls, search and PDF notes.
 * The helpers open the lecture fragment, tap rows through their click view, and create the
 * decrypted file the player expects. They also fire the VideoView's prepared listener at a chosen
 * position of a 120-second video. Tests that start background polling stop it by seeking to the
 * end. released() checks that the repositories leave the shared database closed.
 */
package com.landelio.parasinstitute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.github.barteksc.pdfviewer.PDFView;
import com.landelio.parasinstitute.Repo.LectureRepo;
import com.landelio.parasinstitute.Repo.PermissionRepo;
import com.landelio.parasinstitute.Repo.UserPermissionRepo;
import com.landelio.parasinstitute.bean.Lecture;
import com.landelio.parasinstitute.bean.Permission;
import com.landelio.parasinstitute.bean.UsedPermissionInfo;
import com.landelio.parasinstitute.db.DatabaseManager;
import com.landelio.parasinstitute.util.SharedPrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** A chapter's lectures, playing a video, search, PDF notes. */
@RunWith(RobolectricTestRunner.class)
public class LectureTest {

    /** Opens FragmentLecture (444) for chapter 501, the way a chapter's inline row does. */
    private static GridView lectures(ActivityMain main) throws Exception {
        Bundle args = new Bundle();
        // Chapter 501 is passed under the "id" argument key.
        args.putString("id", "501");
        main.fragmnetLoader(444, args);
        // More than one fragment means the lecture fragment has been added on top of the main
        // screen's own.
        StandIn.waitFor(() -> main.getSupportFragmentManager().getFragments().size() > 1);
        GridView grid = last(main);
        // The adapter appears only once the lecture list has loaded, so rows are read after this
        // wait.
        StandIn.waitFor(() -> grid.getAdapter() != null);
        return grid;
    }

    private static GridView last(ActivityMain main) {
        List<androidx.fragment.app.Fragment> all = main.getSupportFragmentManager().getFragments();
        // The most recently added fragment is the lecture list just opened.
        return all.get(all.size() - 1).getView().findViewById(R.id.gvLecture);
    }

    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Collects each row's lecture id in adapter order, which the tests compare against
            // expected lists.
            names.add(((Lecture) grid.getAdapter().getItem(i)).getId());
        }
        return names;
    }

    /** Taps a row as a user does: the row's own click view. */
    private static void tap(GridView grid, String lectureId) {
        // The lecture must be listed. Otherwise indexOf gives -1 and there is no row to build.
        int position = names(grid).indexOf(lectureId);
        // Builds a fresh row view from the adapter and clicks its click view, which runs the same
        // handler a user's tap would.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.layoutItemClicked).performClick();
    }

    /** The device's part of playing a video: the decrypted file on a storage volume. */
    private static File decrypted(ActivityMain main) throws Exception {
        // The storage volume root is the part of the app's external files path before "Android". A
        // path of the form <volume>/Android/data/<package>/files yields <volume>/.
        File volume = new File(main.getExternalFilesDirs(null)[0].getPath().split("Android")[0]);
        File video = new File(volume, "Movies/decrypt.mp4");
        video.getParentFile().mkdirs();
        // An empty file is enough, since the tests check only its path and whether it still
        // exists.
        video.createNewFile();
        return video;
    }

    /** Prepares a player's video at the given position of a two-minute video. */
    private static void prepare(AVideoActivity player, int position, MediaPlayer mp) {
        VideoView view = player.findViewById(R.id.vwVideo);
        // A duration of 120000 ms makes the video two minutes long.
        shadowOf(view).setDuration(120_000);
        view.seekTo(position);
        // Calls the player's own prepared listener directly, because the shadow VideoView does not
        // prepare real media.
        shadowOf(view).getOnPreparedListener().onPrepared(mp);
    }

    /** True when no repository still holds the shared database open. */
    private static boolean released() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        DatabaseManager.getInstance().closeDatabase();
        return !db.isOpen();
    }

    @Test
    public void videoPlaysCountsAMinuteAndSavesResumePoint() throws Exception {
        ActivityMain main = AppFlow.synced();
        GridView grid = lectures(main);
        assertEquals(List.of("301", "302", "303", "304", "305"), names(grid)); // 306: 0 plays
        tap(grid, "301");
        // Tapping a playable video lecture starts the player at once, with no popup in between.
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(AVideoActivity.class.getName(), play.getComponent().getClassName());

        File video = decrypted(main);
        AVideoActivity player = Robolectric.buildActivity(AVideoActivity.class, play).setup().get();
        VideoView view = player.findViewById(R.id.vwVideo);
        ShadowVideoView shadow = shadowOf(view);
        // The player finds the decrypted file on the volume and plays it from that path.
        assertEquals(video.getAbsolutePath(), shadow.getVideoPath());
        assertEquals("(asha1001)(1001)", ((TextView) player.findViewById(R.id.tvWaterMark)).getText().toString());

        // Preparing at the 60-second mark counts one minute of viewing, which must bring lecture
        // 301's remaining plays to 4.
        prepare(player, 60_000, new MediaPlayer());
        PermissionRepo permissions = new PermissionRepo();
        StandIn.waitFor(() -> permissions.getPermissionOfSingleLecture("301").getNoofplay().equals("4"));
        long paused = System.currentTimeMillis() + 2_500; // paused on the minute for some polls
        StandIn.waitFor(() -> System.currentTimeMillis() > paused);
        // Staying on the same minute through several polls must not count again.
        assertEquals("4", permissions.getPermissionOfSingleLecture("301").getNoofplay());
        view.seekTo(61_000);
        // Polling stores the position in whole seconds under DURATION_TIME, so 61000 ms shows up
        // as "61".
        StandIn.waitFor(() -> SharedPrefManagerValue(player).equals("61"));
        view.seekTo(120_000);
        // Jumping to the end does not count another play.
        assertEquals("4", permissions.getPermissionOfSingleLecture("301").getNoofplay());

        player.onBackPressed();
        // Back deletes the decrypted file and saves the last polled position, 61, as the lecture's
        // resume point.
        assertFalse(video.exists());
        assertEquals("61", new LectureRepo().getLecture("301").getPos());
        assertTrue(player.isFinishing());
    }

    private static String SharedPrefManagerValue(AVideoActivity player) {
        return com.landelio.parasinstitute.util.SharedPrefManager.getPreferences(player, "DURATION_TIME");
    }

    @Test
    public void tapRefusesExpiredAndMissingPermissions() throws Exception {
        ActivityMain main = AppFlow.synced();
        GridView grid = lectures(main);
        tap(grid, "305");
        // A tap on lecture 305 is refused as expired. After permission 702 is deleted, a tap on
        // 302 is refused for having no permission. Neither tap starts a screen.
        assertEquals("Your video has been expired. Please sync data or contact to Administrator", StandIn.popup());
        new PermissionRepo().deletePermission("702");
        tap(grid, "302");
        assertEquals("No permission found to play this video. Please sync data or contact to Administrator", StandIn.popup());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void searchFindsUsableLecturesByName() throws Exception {
        AppFlow.synced();
        ActivitySearch search = Robolectric.buildActivity(ActivitySearch.class).setup().get();
        search.findViewById(R.id.ivSearch).performClick();
        // Searching with an empty field only shows a toast.
        assertEquals("Please enter text to search", ShadowToast.getTextOfLatestToast());
        EditText text = search.findViewById(R.id.etSearchView);
        // Typing alone runs the search; the search button is not pressed again.
        text.setText("zzz");
        assertEquals("No Lecture exist.", ShadowToast.getTextOfLatestToast());
        text.setText("Algebra");
        GridView grid = search.findViewById(R.id.gridview);
        // Only lectures that match the text and can still be played are listed: 301, 303 and 304.
        assertEquals(List.of("301", "303", "304"), names(grid));
        text.setText("Polynomials"); // its permission has 0 plays
        assertEquals("No Lecture exist.", ShadowToast.getTextOfLatestToast());
        // A search that finds nothing leaves the previous results in the grid.
        assertEquals(3, grid.getAdapter().getCount());
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.layoutItemClicked).performClick();
        // Row 0 is lecture 301, a video, so tapping it opens the player.
        assertEquals(AVideoActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pdfNotesDownloadOnceThenOpenStoredCopy() throws Exception {
        ActivityMain main = AppFlow.synced();
        tap(lectures(main), "303");
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Pdf_view.class.getName(), open.getComponent().getClassName());
        Pdf_view first = Robolectric.buildActivity(Pdf_view.class, open).setup().get();
        PDFView pdf = first.findViewById(R.id.pdfView);
        // Waits for the download and rendering. Then one page shows, and a non-empty copy sits in
        // app-private files under the intent's file name.
        StandIn.waitFor(() -> pdf.getPageCount() == 1);
        assertTrue(first.getFileStreamPath(open.getStringExtra("file_name")).length() > 0);

        // A second open with the same intent shows the stored copy's page at once, with no wait.
        Pdf_view again = Robolectric.buildActivity(Pdf_view.class, open).setup().get();
        assertEquals(1, ((PDFView) again.findViewById(R.id.pdfView)).getPageCount());
        // each open records a use of the lecture: the failed first open, the downloaded one, the stored one
        assertEquals("2", new PermissionRepo().getPermissionOfSingleLecture("303").getNoofplay());
    }

    @Test
    public void videoEndingOrLeftEarlyCleansUp() throws Exception {
        ActivityMain main = AppFlow.synced();
        tap(lectures(main), "301");
        Intent play = shadowOf(main).getNextStartedActivity();
        File video = decrypted(main);
        AVideoActivity ended = Robolectric.buildActivity(AVideoActivity.class, play).setup().get();
        // Preparing at 30 s saves 30 as the position before the video is run to its end.
        prepare(ended, 30_000, new MediaPlayer());
        StandIn.waitFor(() -> SharedPrefManagerValue(ended).equals("30"));
        ((VideoView) ended.findViewById(R.id.vwVideo)).seekTo(120_000);
        // Completion, like back, deletes the file and ends the screen. The resume point stays 30
        // even though the video reached its end.
        shadowOf((VideoView) ended.findViewById(R.id.vwVideo)).getOnCompletionListener().onCompletion(new MediaPlayer());
        assertFalse(video.exists());
        assertEquals("30", new LectureRepo().getLecture("301").getPos());
        assertTrue(ended.isFinishing());

        // A new decrypted file for the second player, since the first one was deleted.
        decrypted(main);
        ActivityController<AVideoActivity> left = Robolectric.buildActivity(AVideoActivity.class, play).setup();
        prepare(left.get(), 40_000, new MediaPlayer());
        StandIn.waitFor(() -> SharedPrefManagerValue(left.get()).equals("40"));
        left.get().onBackPressed();
        // Runs the rest of the lifecycle so the screen is fully destroyed before the timing
        // checks.
        left.pause().stop().destroy();
        Thread.sleep(1_100); // a poll under way when the screen went
        // Resets the stored position after any poll already under way has had time to write. A
        // poll still running would write 40 again, so a "0" below shows polling stopped with the
        // screen.
        SharedPrefManager.SetPreferences(main, "DURATION_TIME", "0");
        Thread.sleep(1_500);
        assertEquals("0", SharedPrefManagerValue(left.get())); // no poll of the gone screen
    }

    @Test
    public void speedButtonsWorkBeforePlaybackStayPositiveAndCarryToTheNextVideo() throws Exception {
        ActivityMain main = AppFlow.synced();
        tap(lectures(main), "301");
        Intent play = shadowOf(main).getNextStartedActivity();
        decrypted(main);
        AVideoActivity player = Robolectric.buildActivity(AVideoActivity.class, play).setup().get();
        TextView label = player.findViewById(R.id.tv_speed);
        // Pressing play before the video is prepared must neither fail nor change the speed.
        player.findViewById(R.id.img_play).performClick(); // still preparing
        assertEquals("1.0x", label.getText().toString());
        // Ten slower steps from 1.0x stop at 0.1x. Nine steps reach it and the tenth leaves it
        // there, so the speed never reaches zero.
        for (int i = 0; i < 10; i++) {
            player.findViewById(R.id.img_backword).performClick();
        }
        assertEquals("0.1x", label.getText().toString());
        // One faster step gives 0.2x, which the next player must start with.
        player.findViewById(R.id.img_forward).performClick();

        AVideoActivity next = Robolectric.buildActivity(AVideoActivity.class, play).setup().get();
        List<Float> speeds = new ArrayList<>();
        // The subclass records each speed passed to the player instead of applying it.
        prepare(next, 0, new MediaPlayer() {
            @Override
            public void setPlaybackParams(PlaybackParams params) {
                speeds.add(params.getSpeed());
            }
        });
        assertEquals("0.2x", ((TextView) next.findViewById(R.id.tv_speed)).getText().toString());
        // On prepare, the carried 0.2x is applied once.
        assertEquals(List.of(0.2f), speeds);
        next.findViewById(R.id.img_play).performClick();
        // Pressing play then passes 1.0 to the player, after the 0.2 applied on prepare.
        assertEquals(List.of(0.2f, 1.0f), speeds);
        ((VideoView) next.findViewById(R.id.vwVideo)).seekTo(120_000);
    }

    @Test
    public void aMinuteOfAVideoWhosePermissionWasWithdrawnRecordsNothing() throws Exception {
        ActivityMain main = AppFlow.synced();
        tap(lectures(main), "301");
        Intent play = shadowOf(main).getNextStartedActivity();
        decrypted(main);
        AVideoActivity player = Robolectric.buildActivity(AVideoActivity.class, play).setup().get();
        new PermissionRepo().deletePermission("701"); // a sync while the video plays
        // Prepared at the one-minute mark after the permission was removed, so a minute passes
        // with no permission to charge.
        prepare(player, 60_000, new MediaPlayer());
        try {
            // Polling still saves the position even though the permission is gone.
            StandIn.waitFor(() -> SharedPrefManagerValue(player).equals("60"));
        } finally {
            ((VideoView) player.findViewById(R.id.vwVideo)).seekTo(120_000); // its polling ends
        }
        // The poll that found no permission must not leave the database open.
        assertTrue(released());
    }

    @Test
    public void pdfThatCannotBeFetchedOrReadClosesTheScreen() throws Exception {
        ActivityMain main = AppFlow.synced();
        tap(lectures(main), "303");
        Intent open = shadowOf(main).getNextStartedActivity();
        open.putExtra("doc", "https://api.example/files/withdrawn.pdf"); // gone from the server
        Pdf_view missing = Robolectric.buildActivity(Pdf_view.class, open).setup().get();
        // A failed download closes the screen.
        StandIn.waitFor(missing::isFinishing);
        // a use for the open before the download and one for the open after it failed
        assertEquals("3", new PermissionRepo().getPermissionOfSingleLecture("303").getNoofplay());

        open.putExtra("doc", "https://api.example/files/banner.png"); // not a PDF
        // A downloaded file that is not a PDF also closes the screen.
        Pdf_view unreadable = Robolectric.buildActivity(Pdf_view.class, open).setup().get();
        StandIn.waitFor(unreadable::isFinishing);
        assertEquals("1", new PermissionRepo().getPermissionOfSingleLecture("303").getNoofplay());
    }

    @Test
    public void reposUpdateRowsInPlaceAndReleaseTheDatabase() {
        UserPermissionRepo uploads = new UserPermissionRepo();
        UsedPermissionInfo use = new UsedPermissionInfo();
        use.setLectureId("301");
        use.setDuration("10");
        // insert returns the new row's id. updateEntry uses that id to change the same row instead
        // of adding another.
        int id = uploads.insert(use);
        use.setDuration("25");
        uploads.updateEntry(String.valueOf(id), use);
        // Still one row, now with duration 25 in place of 10.
        assertEquals(1, uploads.getUsedPermissionInfos().size());
        assertEquals("25", uploads.getUsedPermissionInfo("301").getDuration());

        PermissionRepo permissions = new PermissionRepo();
        Permission permission = new Permission();
        permission.setId("701");
        permission.setLectureId("301");
        permission.setNoofplay("5");
        permissions.insertAll(new ArrayList<>(List.of(permission)));
        assertEquals("701", permissions.getPermissionOfSingleLecture("301").getId());
        // updateAction and updateRegDate find the row by lecture id 301, not by permission id.
        permissions.updateAction("301", "2");
        permissions.updateRegDate("301", "2024-07-01");
        assertEquals("2024-07-01", permissions.getPermissionOfSingleLecture("301").getRegDt());
        permissions.deletePermission("701");
        // With permission 701 deleted, lecture 301 has no permission row, and the lookup returns
        // null.
        assertNull(permissions.getPermissionOfSingleLecture("301"));
        new LectureRepo().update_video_last_time("301", "7");
        // After all these calls the database reads as closed, showing each repository method
        // closed what it opened.
        assertTrue(released());
    }
}
