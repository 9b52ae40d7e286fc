/*
 * Robolectric tests for Activity_Creation. It lists the images saved in the app's Pictures
 * subfolder in a grid, and a tap opens Activity_Share with the tapped file after the interstitial
 * flow. It also fills or collapses a sponsored-app row from the SponsoredApps lists once
 * LoadAdsTask finishes. Network.setOnline chooses whether the online paths run.
 */
package com.ralderel.share.creation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.gallery.CreationGridAdapter;

import com.bramerel.gallery.pro.GlobalAppData;
import com.velsavel.profile.picture.border.all.social.media.content.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sponsored.SponsoredApps;
import testing.Network;

@RunWith(RobolectricTestRunner.class)
public class ActivityCreationTest {
    private File folder;

    @Before
    public void setUp() {
        GlobalAppData.isEnabled = true;
        // The app's folder is named by the address_file string resource.
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                RuntimeEnvironment.getApplication().getString(R.string.address_file));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 200 tries of about 20 ms each allow about 4 s. Unlike a plain idle loop, this fails the
        // test if the condition never becomes true.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void listsTheSavedImagesAndATapSharesOneAfterTheInterstitial() throws Exception {
        Network.setOnline(true);
        // mkdirs returns true only if the folder did not exist yet, so the test starts from a
        // fresh folder.
        assertTrue(folder.mkdirs());
        ArrayList<String> saved = new ArrayList<>();
        for (String name : new String[] {"a.jpg", "b.jpg"}) {
            File file = new File(folder, name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Real 8x8 JPEGs, so the grid tiles can be decoded and shown.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            saved.add(file.getAbsolutePath());
        }
        Activity_Creation activity = Robolectric.buildActivity(Activity_Creation.class).setup().get();
        View ads = activity.findViewById(R.id.relAds);
        waitFor(() -> ads.getLayoutParams().height == 0); // the blank feed address fails: no sponsored row
        // The empty view is hidden because the folder holds images.
        assertEquals(View.GONE, activity.findViewById(R.id.relative_create).getVisibility());
        RecyclerView grid = activity.findViewById(R.id.recyclerView_creation);
        assertEquals(2, grid.getChildCount());
        ImageView tile = grid.getChildAt(0).findViewById(R.id.imgItemBorder);
        // Tiles load asynchronously, so the test waits for the first one to be drawn.
        waitFor(() -> tile.getDrawable() != null);

        grid.getChildAt(0).findViewById(R.id.click).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // both interstitial units go unfilled
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_Share.class.getName(), share.getComponent().getClassName());
        // The expected path is read from the adapter, because the test does not fix the order of
        // the two files.
        String path = ((CreationGridAdapter) grid.getAdapter()).paths.get(0);
        assertEquals(path, share.getData().getPath());
        assertTrue(saved.contains(path));
    }

    @Test
    public void firstRunWithoutTheFolderShowsTheEmptyView() {
        Network.setOnline(false);
        // The folder was not created here, so the activity meets the first-run state.
        assertTrue(!folder.exists());
        Activity_Creation activity = Robolectric.buildActivity(Activity_Creation.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relative_create).getVisibility());
        assertEquals(0, activity.adapter.getItemCount());
    }

    @Test
    public void aFeedWithNoUsableAppCollapsesTheSponsoredRowAndAnAppOpensItsStorePage() {
        Network.setOnline(false);
        Activity_Creation activity = Robolectric.buildActivity(Activity_Creation.class).setup().get();
        View ads = activity.findViewById(R.id.relAds);
        SponsoredApps.names = new ArrayList<>();
        // The height is first set to WRAP_CONTENT so that a later 0 can only come from
        // onPostExecute.
        ads.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // onPostExecute is called directly with the current lists, without running the task's
        // background loading.
        activity.new LoadAdsTask().onPostExecute("Done");
        assertEquals(0, ads.getLayoutParams().height);

        SponsoredApps.names = new ArrayList<>(Arrays.asList("Other app"));
        SponsoredApps.icons = new ArrayList<>(Arrays.asList("/none.png"));
        SponsoredApps.packages = new ArrayList<>(Arrays.asList("com.example.other"));
        // Parallel lists of length one give a single app at index 0.
        activity.new LoadAdsTask().onPostExecute("Done");
        assertEquals("Other app", ((TextView) activity.findViewById(R.id.appinstall_headline)).getText().toString());
        activity.findViewById(R.id.appinstall_call_to_action).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertNotNull(store);
        // The call to action opens the store page built from the app's package.
        assertEquals("market://details?id=com.example.other", store.getDataString());
    }
}
