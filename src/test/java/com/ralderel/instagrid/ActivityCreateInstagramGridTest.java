/*
 * Robolectric tests for the Instagram grid editor. A 300x200 photo is painted as a 3x2 grid of
 * known colours so that each saved tile can be identified by its centre pixel. Grid size buttons
 * need the network, and the 6-grid one also opens a frame picker. Save writes numbered 800x800
 * tiles under Pictures/Insta Grid and opens Activity_Instagram_Saved_Photo with the count and a
 * file-name prefix. The tests poll the main looper with sleeps until the asynchronous work shows
 * its result.
 */
package com.ralderel.instagrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavel.profile.picture.border.all.social.media.content.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import testing.Network;

@RunWith(RobolectricTestRunner.class)
public class ActivityCreateInstagramGridTest {
    /** One colour per cell of a 3x2 photo, row by row. */
    private static final int[] CELLS = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFF00, 0xFF00FFFF, 0xFFFF00FF};

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 500 tries of about 20 ms each give a limit of about 10 s.
        idle(500, done);
    }

    private static void idle(int tries, BooleanSupplier done) throws InterruptedException {
        // The sleep lets background threads progress. The final idle runs whatever they posted
        // last.
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap decode(File file) throws Exception {
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static Activity_Create_Instagram_Grid start() throws Exception {
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        for (int i = 0; i < 6; i++) {
            paint.setColor(CELLS[i]);
            // Cell i sits at column i % 3 and row i / 3. For example, i = 4 fills
            // (100,100)-(200,200), the middle cell of the bottom row.
            new Canvas(photo).drawRect(i % 3 * 100, i / 3 * 100, i % 3 * 100 + 100, i / 3 * 100 + 100, paint);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "grid.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Create_Instagram_Grid.class)
                .putExtra("SelectPath", file.getPath());
        Activity_Create_Instagram_Grid activity = Robolectric.buildActivity(Activity_Create_Instagram_Grid.class, intent).setup().get();
        // The activity is returned only after the photo has reached zoomView, so a save never
        // finds it empty.
        idleUntil(() -> activity.zoomView.getDrawable() != null);
        return activity;
    }

    private static Intent save(Activity_Create_Instagram_Grid activity) throws InterruptedException {
        activity.findViewById(R.id.txt_save_photo).performClick();
        // peek leaves the started intent queued for the get that follows.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static File tile(Intent saved, int k) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Insta Grid/" + saved.getStringExtra("photoinsta") + "photo_" + k + ".png");
    }

    @Test
    public void sixGridSaveWritesTheTilesInOrderAndTheSavedViewShowsThem() throws Exception {
        Network.setOnline(true);
        Activity_Create_Instagram_Grid activity = start();

        activity.findViewById(R.id.txt_grid_6).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView frames = picker.findViewById(R.id.recycler_view_bg);
        // The frames load asynchronously, so the test waits until four rows exist.
        idleUntil(() -> frames.getChildCount() == 4);
        assertEquals(4, frames.getAdapter().getItemCount());
        // The frame address is blank here: the tapped frame's load fails and the dialog closes.
        frames.getChildAt(0).performClick();
        // A fixed wait of about 200 ms, since nothing marks the failed load's end.
        idle(10, () -> false);
        assertFalse(picker.isShowing());
        assertNull(activity.frameImage.getDrawable());

        Intent saved = save(activity);
        assertEquals(Activity_Instagram_Saved_Photo.class.getName(), saved.getComponent().getClassName());
        // photocount is passed as a string.
        assertEquals("6", saved.getStringExtra("photocount"));
        // photo_6 is the top-left tile, photo_1 the bottom-right one.
        for (int k = 1; k <= 6; k++) {
            Bitmap tile = decode(tile(saved, k));
            assertEquals(800, tile.getWidth());
            assertEquals(800, tile.getHeight());
            // Example: k = 4 expects CELLS[2], the top-right cell of the photo.
            assertEquals("photo_" + k, CELLS[6 - k], tile.getPixel(400, 400));
        }

        Activity_Instagram_Saved_Photo savedView = Robolectric.buildActivity(Activity_Instagram_Saved_Photo.class, saved).setup().get();
        ViewGroup grid = savedView.findViewById(R.id.grid_saved_photos);
        // The saved view lays out one child per saved tile.
        assertEquals(6, grid.getChildCount());
        // The last child loads last, so its drawable stands for all six.
        idleUntil(() -> ((ImageView) grid.getChildAt(5)).getDrawable() != null);
        for (int i = 0; i < 6; i++) {
            Bitmap shown = ((BitmapDrawable) ((ImageView) grid.getChildAt(i)).getDrawable()).getBitmap();
            // Child i shows CELLS[i], the colour of photo_(6 - i), so the view lists the tiles in
            // reading order.
            assertEquals(CELLS[i], shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        }
    }

    @Test
    public void aNewVisitSavesTheNineTilesItsSquarePreviewShows() throws Exception {
        Network.setOnline(true);
        // This first activity picks the 12 grid, and gridSize is static.
        start().findViewById(R.id.txt_grid_12).performClick();

        // A new activity must still save nine tiles, whatever the earlier activity chose.
        Intent saved = save(start());
        assertEquals("9", saved.getStringExtra("photocount"));
        assertTrue(tile(saved, 9).length() > 0);
    }

    @Test
    public void offlineAGridSizeShowsTheWarningAndChangesNothing() throws Exception {
        Network.setOnline(false);
        Activity_Create_Instagram_Grid activity = start();
        // These values are recorded before the click so the test can show that an offline click
        // leaves them unchanged.
        int size = Activity_Create_Instagram_Grid.gridSize;
        int height = activity.zoomView.getLayoutParams().height;

        activity.findViewById(R.id.txt_grid_12).performClick();
        assertEquals(activity.getString(R.string.internet_warning1), ShadowToast.getTextOfLatestToast());
        assertEquals(size, Activity_Create_Instagram_Grid.gridSize);
        assertEquals(height, activity.zoomView.getLayoutParams().height);
        // Offline, no frame dialog is opened.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aLargerSecondSaveWritesAllItsTiles() throws Exception {
        Network.setOnline(true);
        Activity_Create_Instagram_Grid activity = start();
        activity.findViewById(R.id.txt_grid_3).performClick();
        assertEquals("3", save(activity).getStringExtra("photocount"));

        activity.findViewById(R.id.txt_grid_6).performClick();
        // The second save must not stop at the three tiles of the first; every tile from 1 to 6
        // under the new prefix has to be written.
        Intent second = save(activity);
        assertEquals("6", second.getStringExtra("photocount"));
        for (int k = 1; k <= 6; k++) {
            assertTrue("photo_" + k, tile(second, k).length() > 0);
        }
    }

    @Test
    public void aSaveThatCannotWriteItsTilesShowsAnErrorAndOpensNothing() throws Exception {
        Network.setOnline(false);
        Activity_Create_Instagram_Grid activity = start();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A file where the Insta Grid folder should be: no tile can be written.
        assertTrue(new File(pictures, "Insta Grid").createNewFile());

        activity.findViewById(R.id.txt_save_photo).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Couldn't save photo, error", ShadowToast.getTextOfLatestToast());
        // After the failure no screen is opened.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
