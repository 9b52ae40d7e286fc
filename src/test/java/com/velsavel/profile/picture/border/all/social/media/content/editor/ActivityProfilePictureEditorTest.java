/*
 * Tests the profile-picture editor under Robolectric mostly through static state. foregroundBitmap
 * supplies the cut-out the editor opens on, and GlobalAppData holds the selected photo path and
 * the refine result. Static views and the loading dialog, such as topRingImage, bgImage and
 * loadingDialog, are read after each action. setUp clears both static bitmaps. open() then sets
 * the network switch and the foreground before building the activity, and waits until the pattern
 * list shows three rows. The tests cover effects sliders, saving as a JPEG or failing to, the back
 * flow, new and invalid photo picks, manual refinement, and pattern taps.
 */
package com.velsavel.profile.picture.border.all.social.media.content.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.gallery.pro.GlobalAppData;
import com.bramerel.gallery.pro.PhotoSelectionActivity;
import com.ralderel.share.creation.Activity_Share;
import com.velsavel.profile.picture.border.all.social.media.content.R;
import com.velsavel.profile.picture.border.all.social.media.content.editor.remove.background.ActivityCutOutPhoto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testing.Network;

@RunWith(RobolectricTestRunner.class)
public class ActivityProfilePictureEditorTest {
    private ActivityProfilePictureEditor editor;

    @Before
    public void setUp() {
        // Statics persist across tests in the same process, so each test begins with both bitmaps
        // cleared.
        ActivityProfilePictureEditor.foregroundBitmap = null;
        GlobalAppData.placeholderBitmap = null;
    }

    private static Bitmap solid(int size, int color) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Checks before idling and returns as soon as the condition holds. After 250 failed checks,
     * about 5 s, it throws.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met");
    }

    private void open(boolean online, Bitmap foreground) throws InterruptedException {
        Network.setOnline(online);
        // Set before the activity is built, so the cut-out is already in place when the editor
        // starts.
        ActivityProfilePictureEditor.foregroundBitmap = foreground;
        editor = Robolectric.buildActivity(ActivityProfilePictureEditor.class).setup().get();
        // Three laid-out rows in bgRecyclerView show that the pattern adapter is attached.
        waitFor(() -> editor.bgRecyclerView.getAdapter() != null && editor.bgRecyclerView.getChildCount() == 3);
    }

    private Bitmap maskBitmap() {
        return ((BitmapDrawable) editor.maskImage.getDrawable()).getBitmap();
    }

    private void release(int progress) {
        editor.effectSeekBar.setProgress(progress);
        // After setting the progress, this calls the listener's onStopTrackingTouch directly, as a
        // finger lift would, because the behaviour under test is tied to the release.
        shadowOf(editor.effectSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(editor.effectSeekBar);
    }

    @Test
    public void opensOnTheGivenCutOutInTheMask() throws Exception {
        Bitmap foreground = solid(40, Color.RED);
        open(false, foreground);
        // assertSame requires that the mask shows the very bitmap supplied, not a copy of it.
        assertSame(foreground, maskBitmap());
        assertEquals(View.VISIBLE, editor.cutOutIntentImage.getVisibility());
    }

    @Test
    public void effectsTabShowsThePanelAndASliderReleaseChangesThePhoto() throws Exception {
        Bitmap foreground = solid(40, Color.rgb(100, 100, 100));
        open(false, foreground);
        editor.bottomBar.selectTabById(R.id.tab_effects, false);
        assertEquals(View.VISIBLE, editor.effectsPanel.getVisibility());
        assertEquals(View.GONE, editor.bgRecyclerView.getVisibility());

        release(10);
        // At 10 the grey photo's red channel rises above 100. At 6 the mask matches the original
        // pixel for pixel, so 6 leaves the photo unchanged.
        assertTrue(Color.red(maskBitmap().getPixel(20, 20)) > 100);
        release(6);
        assertTrue(maskBitmap().sameAs(foreground));
    }

    @Test
    public void saveWritesTheComposedSquareAsJpegAndOpensTheShareScreen() throws Exception {
        open(true, solid(40, Color.RED));
        editor.findViewById(R.id.txt_save_pic).performClick();
        ShadowActivity shadow = shadowOf(editor);
        Intent[] share = new Intent[1];
        waitFor(() -> (share[0] = shadow.getNextStartedActivity()) != null);

        assertEquals(Activity_Share.class.getName(), share[0].getComponent().getClassName());
        File saved = new File(share[0].getData().getPath());
        assertTrue(saved.getPath().startsWith(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()));
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(saved)) {
            assertEquals(2, in.read(head));
        }
        // A JPEG stream starts with the marker bytes FF D8, so these two bytes prove the format
        // regardless of the file name.
        assertEquals((byte) 0xFF, head[0]);
        assertEquals((byte) 0xD8, head[1]);
        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        // The saved image must be a square whose side is mainNewLayout's width, with the red
        // foreground at its centre.
        int side = editor.mainNewLayout.getWidth();
        assertTrue(side > 0);
        assertEquals(side, image.getWidth());
        assertEquals(side, image.getHeight());
        int centre = image.getPixel(side / 2, side / 2);
        assertTrue(Color.red(centre) > 200 && Color.green(centre) < 60);
    }

    @Test
    public void aSaveThatCannotWriteShowsAnErrorAndOpensNothing() throws Exception {
        open(true, solid(40, Color.RED));
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A file where the app's folder in Pictures should be: the photo cannot be written.
        assertTrue(new File(pictures, editor.getString(R.string.address_file).replace("/", "")).createNewFile());
        editor.findViewById(R.id.txt_save_pic).performClick();
        waitFor(() -> "Couldn't save photo, error".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void backClosesThePanelsThenAsksAndLeavesOnYes() throws Exception {
        open(false, null);
        View back = editor.findViewById(R.id.img_back);
        // The first two presses close the open panels and must leave no dialog showing; the third
        // asks for confirmation.
        back.performClick();
        back.performClick();
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        back.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_yes).performClick();
        assertTrue(editor.isFinishing());
        // Leaving through Yes sets RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
    }

    /** New photo tab, then the picker's answer: a white photo with a blue disc, cut out by the segmentation stand-in. */
    private File pickNewPhoto() throws Exception {
        // Cleared so that the wait below sees the new cut-out, not the one the editor opened with.
        ActivityProfilePictureEditor.foregroundBitmap = null;
        editor.bottomBar.selectTabById(R.id.tab_new_photo, false);
        // Selecting the tab starts the picker for a result. The returned record holds the intent
        // to answer.
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(PhotoSelectionActivity.class.getName(), pick.intent.getComponent().getClassName());

        File photo = new File(editor.getCacheDir(), "picked.png");
        // A 64x64 white picture with a blue disc of radius 16 centred at (32,32).
        Bitmap picked = solid(64, Color.WHITE);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(picked).drawCircle(32, 32, 16, blue);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("imgUrl", photo.getPath()));
        // Done when a new foreground exists and the loading dialog has closed again.
        waitFor(() -> ActivityProfilePictureEditor.foregroundBitmap != null && !ActivityProfilePictureEditor.loadingDialog.isShowing());
        return photo;
    }

    @Test
    public void newPhotoTabPicksAPhotoAndShowsItsCutOut() throws Exception {
        open(false, null);
        File photo = pickNewPhoto();

        // The pick also records its path in GlobalAppData.selectedImagePath.
        assertEquals(photo.getPath(), GlobalAppData.selectedImagePath);
        assertSame(ActivityProfilePictureEditor.foregroundBitmap, maskBitmap());
        assertEquals(View.VISIBLE, editor.cutOutIntentImage.getVisibility());
    }

    @Test
    public void aPickedFileThatIsNoPictureClosesTheDialogAndAsksForAPicture() throws Exception {
        open(false, solid(40, Color.RED));
        editor.bottomBar.selectTabById(R.id.tab_new_photo, false);
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        File notAPicture = new File(editor.getCacheDir(), "notes.jpg");
        try (FileOutputStream out = new FileOutputStream(notAPicture)) {
            // Plain text bytes under a .jpg name, so decoding fails.
            out.write("not a picture".getBytes());
        }
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("imgUrl", notAPicture.getPath()));
        // No wait is needed: the dialog is already closed by the time receiveResult returns.
        assertFalse(ActivityProfilePictureEditor.loadingDialog.isShowing());
        assertEquals(editor.getString(R.string.please_select_picture), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterANewPhotoTheSlidersFilterThatPhotoWithEachValueOnce() throws Exception {
        open(false, solid(40, Color.RED));
        editor.bottomBar.selectTabById(R.id.tab_effects, false);
        editor.contrastButton.performClick();
        // Contrast is set to 12 on the old red photo before the new photo arrives.
        release(12);
        pickNewPhoto();

        editor.exposureButton.performClick();
        release(8);
        Bitmap first = maskBitmap();
        int centre = first.getPixel(first.getWidth() / 2, first.getHeight() / 2);
        // The filtered result must come from the new blue photo, not the old red one.
        assertTrue(Color.blue(centre) > 200 && Color.red(centre) < 60);
        editor.exposureButton.performClick();
        release(8);
        // Releasing the same value again must give an identical bitmap, so the effect is not
        // applied on top of itself.
        assertTrue(maskBitmap().sameAs(first));
    }

    @Test
    public void refineOpensTheManualCutOutWithThePhotoAndShowsItsResult() throws Exception {
        GlobalAppData.selectedImagePath = "/sdcard/photo.jpg";
        open(false, solid(40, Color.RED));
        editor.cutOutIntentImage.performClick();
        ShadowActivity.IntentForResult refine = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(ActivityCutOutPhoto.class.getName(), refine.intent.getComponent().getClassName());
        assertEquals("/sdcard/photo.jpg", refine.intent.getStringExtra("path"));

        // The refine result is read from GlobalAppData.placeholderBitmap, so it is set before the
        // result is delivered.
        GlobalAppData.placeholderBitmap = solid(40, Color.GREEN);
        shadowOf(editor).receiveResult(refine.intent, Activity.RESULT_OK, new Intent());
        assertSame(GlobalAppData.placeholderBitmap, maskBitmap());
    }

    @Test
    public void aTappedPatternLoadsItsSavedFileIntoTheRingOrTheBackgroundElseFailsToDownload() throws Exception {
        open(true, null);
        // Pattern row 0 has a saved file, 1.png, in the app folder; row 1 has none.
        File saved = new File(GlobalAppData.getAppFolder(editor), "1.png");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            solid(20, Color.MAGENTA).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RecyclerView list = editor.bgRecyclerView;
        list.getChildAt(0).performClick();
        // In the starting tab, a tap loads the saved pattern into topRingImage.
        waitFor(() -> ActivityProfilePictureEditor.topRingImage.getDrawable() instanceof BitmapDrawable);

        editor.bottomBar.selectTabById(R.id.tab_background, false);
        // The background tab switches editTarget to 1, so the same row then fills bgImage.
        assertEquals(1, ActivityProfilePictureEditor.editTarget);
        list.getChildAt(0).performClick();
        waitFor(() -> ActivityProfilePictureEditor.bgImage.getDrawable() instanceof BitmapDrawable);

        list.getChildAt(1).performClick();
        // Row 1 has no saved file and must be downloaded; the download fails here, shows the retry
        // toast and closes the loading dialog.
        waitFor(() -> "Please try again...".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ActivityProfilePictureEditor.loadingDialog.isShowing());
    }
}
