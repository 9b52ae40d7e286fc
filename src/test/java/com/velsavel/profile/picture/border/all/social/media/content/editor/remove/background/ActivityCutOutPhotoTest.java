/*
 * Robolectric tests that drive ActivityCutOutPhoto, the photo cut-out editor, from launch through
 * erase, restore, undo and redo, the tabs, Done, Save, Back and failures. setUp resets the shared
 * GlobalAppData statics and writes a known photo to the cache. open launches the activity on that
 * path and uses waitFor to idle the main looper until loading settles. drag converts bitmap
 * coordinates into view touches, and alpha reads back single pixels of the working bitmap. Results
 * are checked through activity fields, GlobalAppData.placeholderBitmap, toasts and the shadow
 * result code.
 */
package com.velsavel.profile.picture.border.all.social.media.content.editor.remove.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Looper;
import android.view.MotionEvent;

import com.bramerel.gallery.pro.GlobalAppData;
import com.velsavel.profile.picture.border.all.social.media.content.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.cutout.CutOutFailureListener;
import testing.Network;

@RunWith(RobolectricTestRunner.class)
public class ActivityCutOutPhotoTest {
    /**
     * File path of the PNG written in setUp, passed to the activity as the "path" extra.
     */
    private String photo;

    /** A 100 x 100 white photo with a red square at 30..69. */
    @Before
    public void setUp() throws Exception {
        // Each test starts offline, with no earlier result bitmap and unlocked, so a test that
        // needs isLocked set must set it before open.
        Network.setOnline(false);
        GlobalAppData.placeholderBitmap = null;
        GlobalAppData.isLocked = false;
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        // The red square covers x and y 30..69, 40 pixels on each side, which is the 40 x 40 crop
        // that doneReturnsTheKeptPixelsCropped expects.
        for (int x = 30; x < 70; x++) {
            for (int y = 30; y < 70; y++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the decoded photo holds exactly WHITE and RED, and the
            // exact-colour asserts hold.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        photo = file.getPath();
    }

    /**
     * Each round idles the main looper, then sleeps 10 ms, for up to 500 rounds (about 5 s), so
     * work from other threads can post back and run; the last assert fails the test if the
     * condition never became true.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private ActivityCutOutPhoto open(String path) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCutOutPhoto.class).putExtra("path", path);
        ActivityCutOutPhoto a = Robolectric.buildActivity(ActivityCutOutPhoto.class, intent).setup().get();
        // Loading is over when the activity is finishing (an unreadable path) or when the working
        // bitmap exists and the loading dialog has closed.
        waitFor(() -> a.isFinishing() || (a.workingBitmap != null && !a.loadingDialog.isShowing()));
        return a;
    }

    /** Drags a finger so that the stroke runs along bitmap row y from x0 to x1. */
    private static void drag(ActivityCutOutPhoto a, int x0, int x1, int y) {
        // View position = bitmap position × zoom + translation, with touchOffsetY added on y; e.g.
        // zoom 2 and translation (10, 20) put bitmap x 35 at view x 80.
        float zoom = a.touchImageView.getCurrentZoom();
        PointF t = a.touchImageView.getTransForm();
        float fy = y * zoom + t.y + a.touchOffsetY;
        touch(a, MotionEvent.ACTION_DOWN, x0 * zoom + t.x, fy);
        // Moves step 5 pixels, so 35..65 gives 35, 40, …, 65; the final ACTION_UP lands exactly on
        // x1 even when the range is not a multiple of 5.
        for (int x = x0; x <= x1; x += 5) {
            touch(a, MotionEvent.ACTION_MOVE, x * zoom + t.x, fy);
        }
        touch(a, MotionEvent.ACTION_UP, x1 * zoom + t.x, fy);
    }

    private static void touch(ActivityCutOutPhoto a, int action, float x, float y) {
        // Down time, event time and meta state are all 0, which is enough for the view's touch
        // handling here.
        a.touchImageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static int alpha(ActivityCutOutPhoto a, int x, int y) {
        return Color.alpha(a.workingBitmap.getPixel(x, y));
    }

    @Test
    public void opensWithTheSegmentedForegroundInEraseMode() throws Exception {
        ActivityCutOutPhoto a = open(photo);
        // The image view shows the working bitmap, so edits made to that bitmap are what the user
        // sees.
        assertEquals(a.workingBitmap, ((android.graphics.drawable.BitmapDrawable) a.touchImageView.getDrawable()).getBitmap());
        // Corner (5, 5) is white background and has become transparent, while the red centre is
        // kept, which shows segmentation ran. "Done" is the label when isLocked is false, unlike
        // "Save" in saveAsksThenWritesAPng.
        assertEquals(0, alpha(a, 5, 5));
        assertEquals(Color.RED, a.workingBitmap.getPixel(50, 50));
        assertEquals(a.modeErase, a.mode);
        assertEquals("Done", a.saveText.getText().toString());
    }

    @Test
    public void eraseUndoRedoAndRestore() throws Exception {
        ActivityCutOutPhoto a = open(photo);
        // A stroke along row 50 clears (50, 50), but (50, 32), 18 rows away, stays red, which
        // bounds the brush size. The undo counter then reads "1".
        drag(a, 35, 65, 50);
        assertEquals(0, alpha(a, 50, 50));
        assertEquals(Color.RED, a.workingBitmap.getPixel(50, 32));
        assertEquals("1", a.tv_undo.getText().toString());

        a.btn_undo.performClick();
        assertEquals(Color.RED, a.workingBitmap.getPixel(50, 50));
        a.btn_redo.performClick();
        assertEquals(0, alpha(a, 50, 50));

        // Switching to Restore shows the erased pixel at alpha 150 before any stroke. A stroke
        // then brings back full red, and a stroke in the background brings back white that
        // segmentation had removed.
        a.findViewById(R.id.lin_Restore).performClick();
        assertEquals(150, alpha(a, 50, 50));
        drag(a, 35, 65, 50);
        assertEquals(Color.RED, a.workingBitmap.getPixel(50, 50));
        drag(a, 5, 20, 10);
        assertEquals(Color.WHITE, a.workingBitmap.getPixel(10, 10));
    }

    @Test
    public void doneReturnsTheKeptPixelsCropped() throws Exception {
        ActivityCutOutPhoto a = open(photo);
        // Done finishes with RESULT_OK and leaves the result in GlobalAppData.placeholderBitmap,
        // cropped to the kept square. (39, 39) is the crop's last pixel, photo pixel (69, 69).
        a.saveText.performClick();
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Bitmap result = GlobalAppData.placeholderBitmap;
        assertEquals(40, result.getWidth());
        assertEquals(40, result.getHeight());
        assertEquals(Color.RED, result.getPixel(39, 39));
    }

    @Test
    public void anUnreadablePathIsCanceled() throws Exception {
        // Appending ".missing" gives a path with no file, so loading fails and the activity
        // finishes canceled with a toast.
        ActivityCutOutPhoto a = open(photo + ".missing");
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertEquals("Image may be corrupted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void segmentationFailureLeavesTheWholePhotoEditable() throws Exception {
        ActivityCutOutPhoto a = open(photo);
        Bitmap decoded = BitmapFactory.decodeFile(photo);
        // Sets originalBitmap and calls the failure listener directly, so the whole decoded photo,
        // white background included, becomes the working bitmap, and erasing works on it.
        a.originalBitmap = decoded;
        new CutOutFailureListener(a, decoded).onFailure(new Exception("no model"));
        assertEquals(Color.WHITE, a.workingBitmap.getPixel(5, 5));
        drag(a, 5, 20, 10);
        assertEquals(0, alpha(a, 10, 10));
    }

    @Test
    public void backgroundColourAndZoomTabs() throws Exception {
        ActivityCutOutPhoto a = open(photo);
        a.findViewById(R.id.lin_Background).performClick();
        assertTrue(a.colorPickerContainer.isShown());
        androidx.recyclerview.widget.RecyclerView list = a.findViewById(R.id.recycler_view_color_picker);
        // The RecyclerView lays out its children after a pass of the looper, so waitFor is needed
        // before picking the fourth swatch, index 3.
        waitFor(() -> list.getChildCount() > 3);
        list.getChildAt(3).performClick();
        assertEquals(a.getColor(R.color.cut_out_bg_color_1),
                ((android.graphics.drawable.ColorDrawable) a.mainLayout.getBackground()).getColor());

        // The pinch starts with the fingers 40 px apart and moves them to 80 px, doubling their
        // distance, so the zoom should double within 0.01.
        a.findViewById(R.id.lin_Zoom).performClick();
        float zoom = a.touchImageView.getCurrentZoom();
        pinch(a, MotionEvent.ACTION_POINTER_DOWN, 20);
        pinch(a, MotionEvent.ACTION_MOVE, 40);
        assertEquals(2 * zoom, a.touchImageView.getCurrentZoom(), 0.01f);
    }

    private static void pinch(ActivityCutOutPhoto a, int action, float spread) {
        // Two pointers with ids 0 and 1 sit at y 100, symmetric around x 150; spread 20 puts them
        // at 130 and 170. The action carries pointer index 1, so ACTION_POINTER_DOWN is read as
        // the second finger landing.
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = 150 - spread;
        coords[1].x = 150 + spread;
        coords[0].y = coords[1].y = 100;
        a.touchImageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void saveAsksThenWritesAPng() throws Exception {
        // With isLocked true the button reads "Save" and opens a dialog. "No thanks" only closes
        // it, while "Yes" writes a file at savedPath, finishes and clears isLocked.
        GlobalAppData.isLocked = true;
        ActivityCutOutPhoto a = open(photo);
        assertEquals("Save", a.saveText.getText().toString());
        a.saveText.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.btn_no_thanks).performClick();
        assertFalse(ask.isShowing());

        a.saveText.performClick();
        ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.btn_yes).performClick();
        assertFalse(ask.isShowing());
        waitFor(a::isFinishing);
        assertTrue(new File(a.savedPath).isFile());
        assertFalse(GlobalAppData.isLocked);
    }

    @Test
    public void aFailedSaveSaysSoAndStays() throws Exception {
        GlobalAppData.isLocked = true;
        // A file where the save folder should be makes the write fail.
        delete(GlobalAppData.downloadFolder);
        // The parent folder must exist for createNewFile to succeed. The test then expects an
        // error toast, the activity still open and isLocked still true.
        GlobalAppData.downloadFolder.getParentFile().mkdirs();
        assertTrue(GlobalAppData.downloadFolder.createNewFile());
        ActivityCutOutPhoto a = open(photo);
        a.saveText.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        waitFor(() -> "Couldn't save photo, error".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertTrue(GlobalAppData.isLocked);
        // Removes the blocking file so that later saves can create the folder.
        delete(GlobalAppData.downloadFolder);
    }

    private static void delete(File file) {
        // listFiles gives null for a plain file or a missing path, which ends the recursion.
        // Children go first because File.delete fails on a folder that is not empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    @Test
    public void backAsksAndYesCancels() throws Exception {
        ActivityCutOutPhoto a = open(photo);
        // Back opens backDialog instead of finishing; "Yes" there finishes with RESULT_CANCELED.
        a.onBackPressed();
        a.backDialog.findViewById(R.id.btn_yes).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }
}
