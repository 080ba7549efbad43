/*
 * Checks the screens that the bottom bar and the drawer open from the activity that AppFlow.synced
 * returns. top idles the main looper and returns the newest fragment's view, bottomBar clicks an
 * item inside the navigation view, and settle steps the drawer's slide. Each test starts from its
 * own synced activity and reads texts by view id.
 */
package com.landelio.parasinstitute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;

/** Permissions, support, FAQs, profile and the drawer, after a sync. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static View top(ActivityMain main) {
        // Idling first lets a pending fragment transaction commit, so the newest fragment is the
        // one just requested.
        ShadowLooper.idleMainLooper();
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        // The last fragment in the list is the one on top.
        return fragments.get(fragments.size() - 1).getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Lets the drawer's slide finish: frames are not drawn here, so its scroll is stepped by hand. */
    private static void settle(DrawerLayout drawer) {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // computeScroll advances the drawer's slide by one step after each 50 ms of looper
            // time, 20 steps in all.
            drawer.computeScroll();
        }
    }

    private static void bottomBar(ActivityMain main, int item) {
        // The item is looked up inside the navigation view, so an id found elsewhere in the layout
        // is not clicked.
        main.findViewById(R.id.navigation).findViewById(item).performClick();
    }

    @Test
    public void permissionsListEachLectureWithDatesAndPlays() throws Exception {
        ActivityMain main = AppFlow.synced();
        bottomBar(main, R.id.lvPermission);
        GridView grid = top(main).findViewById(R.id.gvLecture);
        // There are six permissions, one row for each.
        assertEquals(6, grid.getAdapter().getCount());
        // Row 4 is built detached from the grid with a null convertView.
        View expired = grid.getAdapter().getView(4, null, grid); // permission 705
        assertEquals("Quadratic Equations", text(expired, R.id.tvLectureName));
        assertEquals("End Date : 2020-01-01", text(expired, R.id.tvEndDate));
        // The row shows the end date and the play count as stored, even for a permission that has
        // expired.
        assertEquals("No Of Play : 3", text(expired, R.id.tvNoOfPlay));
    }

    @Test
    public void supportShowsTheInstituteContactAndItsFaqs() throws Exception {
        ActivityMain main = AppFlow.synced();
        bottomBar(main, R.id.Support);
        View support = top(main);
        assertEquals("Email : support@institute.example", text(support, R.id.tvSupportEmail));
        assertEquals("Mobile : 9000000007", text(support, R.id.tvSupportMobile));
        // The FAQ button replaces the support screen, so top now returns the FAQ list.
        support.findViewById(R.id.btnFaq).performClick();
        GridView faqs = top(main).findViewById(R.id.gvLecture);
        // Three FAQs come from the data synced earlier.
        assertEquals(3, faqs.getAdapter().getCount());
        assertEquals("Ques : How do I register the app?", text(faqs.getAdapter().getView(0, null, faqs), R.id.tvQuestion));
    }

    @Test
    public void profileShowsTheUsersOwnDetails() throws Exception {
        ActivityMain main = AppFlow.synced();
        bottomBar(main, R.id.llProfile);
        View profile = top(main);
        assertEquals("Asha Verma", text(profile, R.id.tvProfileName));
        assertEquals("User Id : 1001", text(profile, R.id.tvProfileId));
        assertEquals("Email : asha.verma@student.example", text(profile, R.id.tvProfileEmail));
    }

    @Test
    public void drawerRowsOpenTheirScreensShareAndClose() throws Exception {
        ActivityMain main = AppFlow.synced();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        RecyclerView rows = main.findViewById(R.id.lvMenu);
        // Rows 0 to 3 should open these fragments, and row 2 is null because it shares instead of
        // opening a screen.
        String[] screens = {"FragmentProfile", "FragmentSupport", null, "FragmentPermission"};
        for (int row = 0; row < 4; row++) {
            // The drawer is reopened on every pass from the course screen's menu icon.
            top(main).findViewById(R.id.menu).performClick(); // the course screen's menu icon
            settle(drawer);
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));
            // findViewHolderForAdapterPosition needs the drawer's list laid out, which the settle
            // before it allows.
            rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.menu_item).performClick();
            settle(drawer);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            if (screens[row] != null) {
                List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
                assertEquals(screens[row], fragments.get(fragments.size() - 1).getClass().getSimpleName());
                // Going back returns to the course screen, so the next pass finds its menu icon.
                main.onBackPressed();
            } else {
                // The share row starts an ACTION_SEND chooser-less intent of plain text that
                // carries a store link.
                Intent share = shadowOf(main).getNextStartedActivity();
                assertEquals(Intent.ACTION_SEND, share.getAction());
                assertEquals("text/plain", share.getType());
                assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id="));
            }
        }
        top(main).findViewById(R.id.menu).performClick();
        settle(drawer);
        // nav_close closes the drawer without a row being chosen.
        main.findViewById(R.id.nav_close).performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        bottomBar(main, R.id.llSearch);
        // Search opens its own activity instead of a fragment.
        assertEquals(ActivitySearch.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
