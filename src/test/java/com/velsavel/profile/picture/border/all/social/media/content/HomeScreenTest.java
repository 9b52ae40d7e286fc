/*
 * Drives the launcher flow and the home screen under Robolectric. The splash must finish into
 * ScrollableTabsActivity, and the home screen must build thirteen titled tabs whose first grid
 * marks pro frames. A tapped frame, the cover, grid and profile-editor buttons, and the back
 * button must each lead to the expected screen or dialog. Tabs, grid cells and the cut-out appear
 * asynchronously, so every helper polls through waitFor. firstGrid needs the screen returned by
 * home(), because its grid lives inside the tab pager that home() waits for. Photo picks are
 * answered by returning a temp PNG path through the picker's result.
 */
package com.velsavel.profile.picture.border.all.social.media.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.gallery.pro.PhotoSelectionActivity;
import com.google.android.material.tabs.TabLayout;
import com.ralderel.coverphoto.ActivityCoverPhoto;
import com.ralderel.instagrid.Activity_Create_Instagram_Grid;
import com.velsavel.profile.picture.border.all.social.media.content.editor.ActivityProfilePictureEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Evaluates the condition at most 300 times. After each false check it idles the main looper
     * and sleeps 20 ms, about 6 s in all. The assertion fails if no check ever returned true.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean finished = false;
        for (int i = 0; i < 300 && !(finished = done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(finished);
    }

    /**
     * Thirteen tabs means the category data has loaded and the pager is populated.
     */
    private static ScrollableTabsActivity home() throws InterruptedException {
        ScrollableTabsActivity home = Robolectric.buildActivity(ScrollableTabsActivity.class).setup().get();
        waitFor(() -> {
            TabLayout tabs = home.findViewById(R.id.tabs);
            return tabs.getTabCount() == 13;
        });
        return home;
    }

    private static RecyclerView firstGrid(ScrollableTabsActivity home) throws InterruptedException {
        // A one-element array lets the lambda pass the found view out, because captured locals
        // must be effectively final.
        RecyclerView[] grid = new RecyclerView[1];
        waitFor(() -> {
            // The lookup is repeated on every poll because the pager may not have created its page
            // yet.
            grid[0] = home.viewPager.findViewById(R.id.recyclerViewpixabay);
            return grid[0] != null && grid[0].getChildCount() > 0;
        });
        return grid[0];
    }

    @Test
    public void launcherReachesTheHomeScreen() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(Activity_Splash.class).setup().get();
        // The splash finishes itself once it has launched the home screen.
        waitFor(splash::isFinishing);
        assertEquals(ScrollableTabsActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeShowsThirteenTitledTabsAndTheFirstGridWithProBadges() throws InterruptedException {
        ScrollableTabsActivity home = home();
        TabLayout tabs = home.findViewById(R.id.tabs);
        String[] titles = {"Popular", "Neon", "Boho", "Text", "Basic", "Badge", "Cute", "Floral", "Gold",
                "Nature", "Pattern", "Texture", "Animal Print"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        RecyclerView grid = firstGrid(home);
        // The first category holds three frames. Cell 0 has no pro badge (img_new) and cell 1 has
        // one.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.img_new).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.img_new).getVisibility());
    }

    @Test
    public void aTappedFrameOpensTheFrameScreenWithItsExtras() throws InterruptedException {
        ScrollableTabsActivity home = home();
        // Cell 1 is the pro frame. Its extras carry the asset link, the pro flag and category
        // index 0.
        firstGrid(home).getChildAt(1).findViewById(R.id.click).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("file:///android_asset/rings/ring_1_2.png", started.getStringExtra("link"));
        assertTrue(started.getBooleanExtra("isPro", false));
        assertEquals(0, started.getIntExtra("Position_Category", -1));
    }

    private static String photo() throws Exception {
        // A 60x80 white picture with a 30x40 red block (x 15 to 44, y 20 to 59). The corner stays
        // white and the centre red, which the cut-out test relies on.
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int y = 20; y < 60; y++) {
            for (int x = 15; x < 45; x++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        // Saved as a PNG in a temp file, so its absolute path can be returned the way a gallery
        // pick returns one.
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Clicks the given button and checks that it asked for the photo picker. It then answers with
     * RESULT_OK and an imgUrl extra, and returns whatever the activity started next, which is null
     * if nothing was started yet.
     */
    private static Intent pick(ScrollableTabsActivity home, int fab, String path) {
        home.findViewById(fab).performClick();
        Intent request = shadowOf(home).getNextStartedActivity();
        assertEquals(PhotoSelectionActivity.class.getName(), request.getComponent().getClassName());
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("imgUrl", path));
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void coverAndGridButtonsOpenTheirScreensWithThePickedPhoto() throws Exception {
        ScrollableTabsActivity home = home();
        String path = photo();
        Intent cover = pick(home, R.id.fab_fb_cover, path);
        assertEquals(ActivityCoverPhoto.class.getName(), cover.getComponent().getClassName());
        assertEquals(path, cover.getStringExtra("SelectPath"));
        Intent grid = pick(home, R.id.fab_instagram_fancy_grid, path);
        assertEquals(Activity_Create_Instagram_Grid.class.getName(), grid.getComponent().getClassName());
        assertEquals(path, grid.getStringExtra("SelectPath"));
    }

    @Test
    public void profileEditorButtonOpensTheEditorOnTheSegmentedPhoto() throws Exception {
        ScrollableTabsActivity home = home();
        ActivityProfilePictureEditor.foregroundBitmap = null;
        // The editor is not started straight from the pick result: the cut-out runs first, so the
        // immediate next start is null.
        assertEquals(null, pick(home, R.id.fab_profile_editor, photo()));
        Intent[] editor = new Intent[1];
        waitFor(() -> (editor[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(ActivityProfilePictureEditor.class.getName(), editor[0].getComponent().getClassName());
        Bitmap cut = ActivityProfilePictureEditor.foregroundBitmap;
        assertNotNull(cut);
        // Pixel (0,0) lies in the white area, which the cut-out leaves transparent; the centre
        // lies in the red block.
        assertEquals(Color.TRANSPARENT, cut.getPixel(0, 0));
        assertEquals(Color.RED, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
        // The static cutOutDialog must be closed once the editor has been started.
        assertFalse(ScrollableTabsActivity.cutOutDialog.isShowing());
    }

    @Test
    public void backAsksAndYesCloses() throws InterruptedException {
        ScrollableTabsActivity home = home();
        // Back shows a confirmation dialog instead of finishing at once.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the Yes click's handling runs before the finishing check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }
}
