/*
 * Robolectric tests for the cover-photo editor and its saved view. A two-colour photo goes in
 * through the SelectPath extra, and Save must write a cropped cover and a profile image into the
 * FB Cover folder, pass both to the media scanner and open ActivityFBSavedPhoto with their paths.
 * Background work finishes off the main thread, so the tests poll with idle and sleep until a
 * visible result appears. A blocked folder must produce an error toast and no new screen.
 */
package com.ralderel.coverphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsavel.profile.picture.border.all.social.media.content.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import testing.Network;

@RunWith(RobolectricTestRunner.class)
public class ActivityCoverPhotoTest {
    /** Idles the main looper while background work (tasks, Glide) runs, until done or ~10 s. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 500 tries of about 20 ms each give the limit of about 10 s.
        idle(500, done);
    }

    static void idle(int tries, BooleanSupplier done) throws InterruptedException {
        // The sleep lets background threads progress between runs of the main looper. It stops
        // early once done is true.
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle runs anything the final background step posted, even when done was already
        // true or the tries ran out.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A 640x520 photo (the capture's shape): red top half, blue bottom half. */
    private static String photo() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(640, 520, Bitmap.Config.ARGB_8888);
        // Filling with blue and then drawing a 260-row red band leaves the boundary at row 260.
        bitmap.eraseColor(Color.BLUE);
        Bitmap top = Bitmap.createBitmap(640, 260, Bitmap.Config.ARGB_8888);
        top.eraseColor(Color.RED);
        new Canvas(bitmap).drawBitmap(top, 0, 0, null);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Decodes through a stream (decodeFile needs java.io opened to Robolectric's native graphics). */
    static Bitmap decode(String path) throws Exception {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void saveWritesProfileAndCoverAndTheSavedViewShowsBoth() throws Exception {
        Network.setOnline(true);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ActivityCoverPhoto.class)
                .putExtra("SelectPath", photo());
        ActivityCoverPhoto activity = Robolectric.buildActivity(ActivityCoverPhoto.class, start).setup().get();
        ImageView cover = activity.findViewById(R.id.cover_image);
        // The cover is loaded asynchronously, so the test waits until the ImageView has a
        // drawable.
        idleUntil(() -> cover.getDrawable() != null);
        assertNotNull(cover.getDrawable());

        activity.findViewById(R.id.txt_info).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertEquals(activity.getString(R.string.info_fb_important_notes),
                ((TextView) info.findViewById(R.id.tv_info)).getText().toString());
        info.findViewById(R.id.ok).performClick();
        assertFalse(info.isShowing());

        // Online, the saved view opens after the interstitial flow (no fill here).
        activity.findViewById(R.id.txt_save_photo).performClick();
        // Save finishes in the background and then starts the next screen. peek leaves the intent
        // queued for the get that follows.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent saved = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityFBSavedPhoto.class.getName(), saved.getComponent().getClassName());
        String profilePath = saved.getStringExtra("Profile");
        String coverPath = saved.getStringExtra("Cover");
        // The saved files take these suffixes, and the profile's parent folder is the FB Cover
        // folder checked next.
        assertTrue(profilePath.endsWith("_profile.PNG") && coverPath.endsWith("_cover.PNG"));
        assertEquals("FB Cover", new File(profilePath).getParentFile().getName());
        // Both files must have been handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(profilePath));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(coverPath));

        // The cover is the top 1280x720 band (red at its top); the profile is the 640 square at the
        // bottom centre (blue at its bottom).
        Bitmap profile = decode(profilePath);
        Bitmap coverBand = decode(coverPath);
        assertEquals(640, profile.getWidth());
        assertEquals(640, profile.getHeight());
        assertEquals(1280, coverBand.getWidth());
        assertEquals(720, coverBand.getHeight());
        // The probe points lie far from the red and blue boundary: 50 rows into the cover band and
        // 40 rows above the profile's bottom edge.
        assertEquals(Color.RED, coverBand.getPixel(640, 50));
        assertEquals(Color.BLUE, profile.getPixel(320, 600));

        // The saved view opens with the very intent that Save produced, so it reads the same
        // Profile and Cover extras.
        ActivityFBSavedPhoto savedView = Robolectric.buildActivity(ActivityFBSavedPhoto.class, saved).setup().get();
        ImageView profileView = savedView.findViewById(R.id.img_fb_profile);
        ImageView coverView = savedView.findViewById(R.id.img_cover_photo);
        idleUntil(() -> profileView.getDrawable() != null && coverView.getDrawable() != null);
        assertNotNull(profileView.getDrawable());
        assertNotNull(coverView.getDrawable());
    }

    @Test
    public void withoutSelectPathTheScreenOpensWithNoPhoto() throws Exception {
        Network.setOnline(false);
        ActivityCoverPhoto activity = Robolectric.buildActivity(ActivityCoverPhoto.class).setup().get();
        // With done always false, this waits a fixed ten rounds, about 200 ms, so that any late
        // loading would have shown.
        idle(10, () -> false);
        assertFalse(activity.isFinishing());
        // Without SelectPath the screen stays open and shows no image.
        assertNull(((ImageView) activity.findViewById(R.id.cover_image)).getDrawable());
    }

    @Test
    public void aSaveThatCannotWriteShowsAnErrorAndOpensNothing() throws Exception {
        Network.setOnline(false);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ActivityCoverPhoto.class)
                .putExtra("SelectPath", photo());
        ActivityCoverPhoto activity = Robolectric.buildActivity(ActivityCoverPhoto.class, start).setup().get();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A file where the FB Cover folder should be: neither image can be written.
        assertTrue(new File(pictures, "FB Cover").createNewFile());

        activity.findViewById(R.id.txt_save_photo).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Couldn't save photo, error", ShadowToast.getTextOfLatestToast());
        // After the failure no screen is opened.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
