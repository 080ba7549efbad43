package com.landelio.parasinstitute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.github.barteksc.pdfviewer.PDFView;
import com.landelio.parasinstitute.Repo.LectureRepo;
import com.landelio.parasinstitute.Repo.PermissionRepo;
import com.landelio.parasinstitute.bean.Lecture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Jobs 6, 7 and 11: a chapter's lectures, playing a video, search, PDF notes. */
@RunWith(RobolectricTestRunner.class)
public class LectureTest {

    /** Opens FragmentLecture (444) for chapter 501, the way a chapter's inline row does. */
    private static GridView lectures(ActivityMain main) throws Exception {
        Bundle args = new Bundle();
        args.putString("id", "501");
        main.fragmnetLoader(444, args);
        StandIn.waitFor(() -> main.getSupportFragmentManager().getFragments().size() > 1);
        GridView grid = last(main);
        StandIn.waitFor(() -> grid.getAdapter() != null);
        return grid;
    }

    private static GridView last(ActivityMain main) {
        List<androidx.fragment.app.Fragment> all = main.getSupportFragmentManager().getFragments();
        return all.get(all.size() - 1).getView().findViewById(R.id.gvLecture);
    }

    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((Lecture) grid.getAdapter().getItem(i)).getId());
        }
        return names;
    }

    /** Taps a row as a user does: the row's own click view. */
    private static void tap(GridView grid, String lectureId) {
        int position = names(grid).indexOf(lectureId);
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.layoutItemClicked).performClick();
    }

    @Test
    public void videoPlaysCountsAMinuteAndSavesResumePoint() throws Exception {
        ActivityMain main = AppFlow.synced();
        GridView grid = lectures(main);
        assertEquals(List.of("301", "302", "303", "304", "305"), names(grid)); // 306: 0 plays
        tap(grid, "301");
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(AVideoActivity.class.getName(), play.getComponent().getClassName());

        // the device's part: the decrypted file on a storage volume
        File volume = new File(main.getExternalFilesDirs(null)[0].getPath().split("Android")[0]);
        File video = new File(volume, "Movies/decrypt.mp4");
        video.getParentFile().mkdirs();
        video.createNewFile();
        AVideoActivity player = Robolectric.buildActivity(AVideoActivity.class, play).setup().get();
        VideoView view = player.findViewById(R.id.vwVideo);
        ShadowVideoView shadow = shadowOf(view);
        assertEquals(video.getAbsolutePath(), shadow.getVideoPath());
        assertEquals("(asha1001)(1001)", ((TextView) player.findViewById(R.id.tvWaterMark)).getText().toString());

        shadow.setDuration(120_000);
        view.seekTo(60_000);
        shadow.getOnPreparedListener().onPrepared(new MediaPlayer());
        PermissionRepo permissions = new PermissionRepo();
        StandIn.waitFor(() -> permissions.getPermissionOfSingleLecture("301").getNoofplay().equals("4"));
        view.seekTo(61_000);
        StandIn.waitFor(() -> SharedPrefManagerValue(player).equals("61"));
        view.seekTo(120_000);
        assertEquals("4", permissions.getPermissionOfSingleLecture("301").getNoofplay());

        player.onBackPressed();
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
        assertEquals("Please enter text to search", ShadowToast.getTextOfLatestToast());
        EditText text = search.findViewById(R.id.etSearchView);
        text.setText("zzz");
        assertEquals("No Lecture exist.", ShadowToast.getTextOfLatestToast());
        text.setText("Algebra");
        GridView grid = search.findViewById(R.id.gridview);
        assertEquals(List.of("301", "303", "304"), names(grid));
        text.setText("Polynomials"); // its permission has 0 plays
        assertEquals("No Lecture exist.", ShadowToast.getTextOfLatestToast());
        assertEquals(3, grid.getAdapter().getCount());
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.layoutItemClicked).performClick();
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
        StandIn.waitFor(() -> pdf.getPageCount() == 1);
        assertTrue(first.getFileStreamPath(open.getStringExtra("file_name")).length() > 0);

        Pdf_view again = Robolectric.buildActivity(Pdf_view.class, open).setup().get();
        assertEquals(1, ((PDFView) again.findViewById(R.id.pdfView)).getPageCount());
        // each open records a use of the lecture: the failed first open, the downloaded one, the stored one
        assertEquals("2", new PermissionRepo().getPermissionOfSingleLecture("303").getNoofplay());
    }
}
