/*
 * Exercises the sponsored-apps screen under Robolectric, with the shared testing.Network switch
 * set per test. Online, both feed loads fail, so the screen must show two connection toasts, stay
 * open and leave the grid without an adapter. Offline, the tests fill the static SponsoredListApps
 * and sponsored.SponsoredApps lists themselves after setup. They then attach the activity's inner
 * GridAdapter and ListAdapter and check three things: row contents, the store link a tap opens,
 * and the spinner hiding when an icon cannot load.
 */
package com.ralrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.velsavel.profile.picture.border.all.social.media.content.R;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sponsoredlist.SponsoredListApps;
import testing.Network;

@RunWith(RobolectricTestRunner.class)
public class ActivityAdnetworkTest {

    @Test
    public void opensAndStaysUpWhileBothFeedsFail() throws Exception {
        Network.setOnline(true);
        Activity_Adnetwork activity = Robolectric.buildActivity(Activity_Adnetwork.class).setup().get();
        // Up to 200 rounds of idle plus a 20 ms sleep (about 4 s) for both failures to report. The
        // loop ends early once the second toast has appeared.
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Please Check Your Internet Connection !!!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A null adapter shows that no grid was built from the failed feeds.
        assertNull(((ScrollableGridView_ads) activity.findViewById(R.id.gridView_ads)).getAdapter());
    }

    @Test
    public void theListShowsEveryRowPastSixtyAndATapOpensTheStorePage() {
        Network.setOnline(false);
        Activity_Adnetwork activity = Robolectric.buildActivity(Activity_Adnetwork.class).setup().get();
        // The lists are replaced after setup, so the adapter below reads exactly these entries.
        SponsoredListApps.names = new ArrayList<>();
        SponsoredListApps.icons = new ArrayList<>();
        SponsoredListApps.packages = new ArrayList<>();
        // 61 rows, so that index 60 exists; every icon path names a file that does not exist.
        for (int i = 0; i < 61; i++) {
            SponsoredListApps.names.add("App " + i);
            SponsoredListApps.icons.add("/none" + i + ".png");
            SponsoredListApps.packages.add("com.example.app" + i);
        }
        ScrollableGridView_ads list = activity.findViewById(R.id.gridView_ads_list);
        list.setAdapter(activity.new ListAdapter(SponsoredListApps.names));
        // Advancing the looper clock by a second lets the layout pass place every row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(61, list.getChildCount()); // full height inside the scroll view
        View row = list.getChildAt(60);
        assertEquals("App 60", ((TextView) row.findViewById(R.id.appinstall_headline)).getText().toString());
        assertTrue(row.findViewById(R.id.relbgads).getBackground() != null);
        row.findViewById(R.id.appinstall_call_to_action).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.app60", store.getDataString());
    }

    @Test
    public void anIconThatFailsToLoadHidesItsSpinnerInTheGridAndTheList() throws Exception {
        Network.setOnline(false);
        Activity_Adnetwork activity = Robolectric.buildActivity(Activity_Adnetwork.class).setup().get();
        // Both adapters share the one-element names list. The icon path does not exist, so each
        // icon load fails.
        ArrayList<String> names = new ArrayList<>(java.util.List.of("App"));
        sponsored.SponsoredApps.names = names;
        sponsored.SponsoredApps.icons = new ArrayList<>(java.util.List.of("/none.png"));
        SponsoredListApps.names = names;
        SponsoredListApps.icons = new ArrayList<>(java.util.List.of("/none.png"));
        ScrollableGridView_ads grid = activity.findViewById(R.id.gridView_ads);
        ScrollableGridView_ads list = activity.findViewById(R.id.gridView_ads_list);
        grid.setAdapter(activity.new GridAdapter(names));
        list.setAdapter(activity.new ListAdapter(names));
        shadowOf(Looper.getMainLooper()).idle();
        // One spinner from the grid cell and one from the list row, each found by the pb id.
        View[] spinners = {grid.getChildAt(0).findViewById(R.id.pb), list.getChildAt(0).findViewById(R.id.pb)};
        // Failed loads report asynchronously, so this waits up to about 4 s until both spinners
        // are GONE.
        for (int i = 0; i < 200 && (spinners[0].getVisibility() != View.GONE || spinners[1].getVisibility() != View.GONE); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(View.GONE, spinners[0].getVisibility());
        assertEquals(View.GONE, spinners[1].getVisibility());
    }
}
