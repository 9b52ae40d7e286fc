/*
 * Tests the frame screen, MainActivity, under Robolectric using frames built locally. Before each
 * test, the static GlobalAppData is filled with three categories holding 3, 4 and 2 items. Each
 * item points at a cached 100x100 PNG whose red channel encodes its global index, so a ring's
 * pixel reveals which frame is shown. open() starts the screen on one frame and category;
 * settle(), view() and stripRow() then drive it. The tests cover picking a photo, saving a square
 * JPEG that opens the share screen, a failing save, unlocking a pro frame, and the two-way link
 * between the category tabs and the frame strip. Glide's singleton is torn down after each test.
 */
package com.velsavel.profile.picture.border.all.social.media.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.gallery.pro.GlobalAppData;
import com.bramerel.gallery.pro.PhotoSelectionActivity;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.ralderel.share.creation.Activity_Share;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import model.ImageItem;
import model.ProductCategory;
import testing.Network;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Items per category. In flattened order, frames 0 to 2 are category 0, frames 3 to 6 are
     * category 1, and frames 7 and 8 are category 2.
     */
    private static final int[] SIZES = {3, 4, 2};
    /**
     * Frame file paths in flattened order: the index is the global frame number that open() takes.
     */
    private final ArrayList<String> links = new ArrayList<>();
    private MainActivity activity;

    /** Fills GlobalAppData the way the home screen's AppDataLoadTask does; frame 2 is pro. */
    @Before
    public void fillFrames() throws Exception {
        GlobalAppData.categoryIds = new ArrayList<>();
        GlobalAppData.items = new ArrayList<>();
        for (int c = 0; c < SIZES.length; c++) {
            // Category ids are the strings "1", "2" and "3".
            GlobalAppData.categoryIds.add("" + (c + 1));
            ArrayList<ImageItem> images = new ArrayList<>();
            for (int i = 0; i < SIZES[c]; i++) {
                ImageItem item = new ImageItem();
                item.category = "Cat" + c;
                // links.size() is the global index of the item being built, because the item is
                // appended only afterwards.
                item.isPro = links.size() == 2;
                // Frame n is coloured rgb(40n, 200, 0), so frame 0 is (0,200,0), frame 1 is
                // (40,200,0) and frame 2 is (80,200,0).
                item.link = png("frame" + links.size(), Color.rgb(40 * links.size(), 200, 0), true);
                links.add(item.link);
                images.add(item);
            }
            GlobalAppData.items.add(new ProductCategory("Cat" + c, images));
        }
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    private static String png(String name, int color, boolean ring) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // A ring clears the inner square from 10 to 89 on both axes, leaving an opaque border 10
        // pixels wide.
        if (ring) {
            for (int x = 10; x < 90; x++) for (int y = 10; y < 90; y++) bitmap.setPixel(x, y, Color.TRANSPARENT);
        }
        // Written to the app cache under the given name, so a reused name overwrites the earlier
        // file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * A fixed 30 rounds of idle plus a 20 ms sleep (about 0.6 s), with no exit condition. Callers
     * loop over it when they need to wait for a result.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private void open(int frame, int category) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("link", links.get(frame)).putExtra("isPro", frame == 2)
                .putExtra("Position_Category", category);
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private int saveBackground() {
        // getCreatedFromResId names the drawable resource the background came from, which tells
        // the dimmed save button from the active one.
        return shadowOf(view(R.id.txt_save_pic).getBackground()).getCreatedFromResId();
    }

    private static int ringColor(ImageView ring) {
        Bitmap bitmap = ((BitmapDrawable) ring.getDrawable()).getBitmap();
        // Samples the middle column at a fiftieth of the height. In an unscaled 100-pixel frame
        // that is row 2, inside the opaque border rather than the transparent hole.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 50);
    }

    private View stripRow(int position) {
        // The holder lookup returns null for rows that are not laid out, so only on-screen
        // positions work here.
        return ((RecyclerView) view(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    private void pickPhoto() throws Exception {
        view(R.id.img_gallery).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoSelectionActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("imgUrl", png("photo", Color.BLUE, false)));
        settle();
    }

    /**
     * The summed channel distance must stay under 60 to allow for JPEG drift. For example,
     * (0,200,0) against (5,190,3) gives 18 and passes.
     */
    private static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual)) < 60;
    }

    @Test
    public void freeFrameShowsRingThenPickAndSaveWritesTheSquareAndOpensShare() throws Exception {
        Network.setOnline(true);
        open(0, 0);
        assertEquals(Color.rgb(0, 200, 0), ringColor(view(R.id.img_ring)));
        assertEquals(View.GONE, view(R.id.rel_rewarded).getVisibility());
        assertEquals(View.GONE, view(R.id.img_new).getVisibility());
        // Before any photo is picked, the save button shows btn_save_deem; after a pick it
        // switches to btn_creation.
        assertEquals(R.drawable.btn_save_deem, saveBackground());

        pickPhoto();
        assertNotNull(((ImageView) view(R.id.mask_img_1)).getDrawable());
        assertEquals(R.drawable.btn_creation, saveBackground());

        view(R.id.txt_save_pic).performClick();
        Intent share = null;
        // Saving finishes asynchronously, so this allows up to 200 settle rounds for a started
        // activity to appear.
        for (int i = 0; i < 200 && share == null; i++) {
            settle();
            share = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(Activity_Share.class.getName(), share.getComponent().getClassName());
        String path = share.getData().getPath();
        assertTrue(path.startsWith(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()));
        assertTrue(path.endsWith(".jpg"));
        byte[] jpeg = Files.readAllBytes(new File(path).toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The saved JPEG must be a square whose side equals rel_main's laid-out width.
        int side = view(R.id.rel_main).getWidth();
        assertTrue(side > 0);
        assertEquals(side, saved.getWidth());
        assertEquals(side, saved.getHeight());
        // The centre is the blue photo showing through the ring's hole, and pixel (2,2) lies in
        // frame 0's green border.
        assertTrue(near(Color.BLUE, saved.getPixel(side / 2, side / 2)));
        assertTrue(near(Color.rgb(0, 200, 0), saved.getPixel(2, 2)));
    }

    @Test
    public void failedWriteShowsTheErrorAndOpensNoShareScreen() throws Exception {
        Network.setOnline(false);
        open(0, 0);
        pickPhoto();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A plain file where the creations folder should be makes the JPEG write fail.
        new File(pictures, activity.getString(R.string.address_file).replace("/", "")).createNewFile();

        view(R.id.txt_save_pic).performClick();
        // Waits up to 200 settle rounds for the error toast. The final check then requires that no
        // share screen was started.
        for (int i = 0; i < 200 && !"Couldn't save photo, error".equals(ShadowToast.getTextOfLatestToast()); i++) {
            settle();
        }
        assertEquals("Couldn't save photo, error", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void lockedProFrameShowsThePanelAndTheRewardFlowUnlocksIt() throws Exception {
        Network.setOnline(true);
        // Frame 2 is pro and not yet unlocked in fresh preferences, so the panel and both badges
        // show.
        open(2, 0);
        assertEquals(View.VISIBLE, view(R.id.rel_rewarded).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.img_new).getVisibility());
        assertEquals(View.VISIBLE, stripRow(2).findViewById(R.id.img_new).getVisibility());

        // No ad fills, so the load-failure branch unlocks the frame.
        view(R.id.rel_rewarded).performClick();
        settle();
        assertEquals("Unlock successfully.", ShadowToast.getTextOfLatestToast());
        // The unlock is stored in MyPREFERENCES under the frame's link as the key.
        assertTrue(activity.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE).getBoolean(links.get(2), false));
        assertEquals(View.GONE, view(R.id.img_new).getVisibility());
        assertEquals(View.GONE, view(R.id.rel_rewarded).getVisibility());
        assertEquals(View.GONE, stripRow(2).findViewById(R.id.img_new).getVisibility());
        // Once unlocked, the ring shows frame 2's colour, rgb(80,200,0).
        assertEquals(Color.rgb(80, 200, 0), ringColor(view(R.id.img_ring)));
    }

    @Test
    public void tappingAnotherFrameInTheStripSwitchesTheRingOrShowsThePanel() throws Exception {
        Network.setOnline(true);
        open(0, 0);
        stripRow(1).findViewById(R.id.img).performClick();
        settle();
        // Frame 1 is free, so the ring switches to rgb(40,200,0) and no panel appears.
        assertEquals(Color.rgb(40, 200, 0), ringColor(view(R.id.img_ring)));
        assertEquals(View.GONE, view(R.id.rel_rewarded).getVisibility());

        stripRow(2).findViewById(R.id.img).performClick();
        settle();
        // The static link follows the tapped frame even when it is locked. The panel then shows
        // and the save button stays dimmed.
        assertEquals(links.get(2), MainActivity.link);
        assertEquals(View.VISIBLE, view(R.id.rel_rewarded).getVisibility());
        assertEquals(R.drawable.btn_save_deem, saveBackground());
    }

    /** A finger drawn slowly leftwards across the strip by dx pixels, as the device's drag sends it. */
    private static void drag(RecyclerView strip, float dx) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        // Starts at the strip's right edge, at half its height.
        float x = strip.getWidth() - 1, y = strip.getHeight() / 2f;
        // Twelve events 100 ms apart: DOWN, then ten MOVEs each a tenth of dx further left, then
        // UP at the same point as the last MOVE. For dx = 450, step 5 is 225 pixels left of the
        // start.
        for (int step = 0; step <= 11; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            strip.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 100, action, x - dx * Math.min(step, 10) / 10, y, 0));
        }
        settle();
    }

    @Test
    public void tabsAndStripFollowEachOther() throws Exception {
        Network.setOnline(true);
        // The last category's frames fit on screen with the one before it, so the strip can't start at them.
        open(7, 2);
        TabLayout tabs = view(R.id.tabLayout);
        RecyclerView strip = view(R.id.recyclerView);
        LinearLayoutManager layout = (LinearLayoutManager) strip.getLayoutManager();
        assertEquals(3, tabs.getTabCount());
        // Frame 7 is the first of category 2 (3 + 4), but the strip cannot bring it to the first
        // position. The test therefore only checks that the strip starts before 7 while the tab
        // still shows category 2.
        assertTrue(layout.findFirstVisibleItemPosition() < 7);
        assertEquals(2, tabs.getSelectedTabPosition());

        tabs.getTabAt(0).view.performClick();
        settle();
        // Tapping tab 0 scrolls the strip so that frame 0, the start of category 0, is first.
        assertEquals(0, layout.findFirstVisibleItemPosition());
        assertEquals(0, tabs.getSelectedTabPosition());
        // Dragging 4.5 row widths left brings a category 1 frame (3 to 6) to the first position,
        // and the selected tab follows.
        drag(strip, stripRow(0).getWidth() * 4.5f);
        int first = layout.findFirstVisibleItemPosition();
        assertTrue("first visible " + first, first >= 3 && first < 7);
        assertEquals(1, tabs.getSelectedTabPosition());

        tabs.getTabAt(2).view.performClick();
        settle();
        assertEquals(2, tabs.getSelectedTabPosition());
        tabs.getTabAt(1).view.performClick();
        settle();
        // Tab 1 scrolls the strip so that frame 3, the first of category 1, is first visible.
        assertEquals(3, layout.findFirstVisibleItemPosition());
        assertEquals(1, tabs.getSelectedTabPosition());
    }
}
