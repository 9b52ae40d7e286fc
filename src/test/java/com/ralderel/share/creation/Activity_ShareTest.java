/*
 * Checks the share screen end to end under Robolectric. A red JPEG is written into the public
 * Pictures folder, and the screen is started with that file's path as its intent data. The test
 * waits for the saved-image view to receive a drawable and checks its colour. A click on share
 * must then launch a chooser that wraps an ACTION_SEND intent, and the content URI in that intent
 * must read back exactly the bytes of the file on disk.
 */
package com.ralderel.share.creation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.velsavel.profile.picture.border.all.social.media.content.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class Activity_ShareTest {

    @Test
    public void showsTheSavedImageAndSharesTheFile() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // As on a phone, Pictures lies inside the external storage (the FileProvider's external-path).
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
        File saved = new File(pictures, "Profile Picture Border/123.jpg");
        saved.getParentFile().mkdirs();
        // A 40x30 solid red bitmap. JPEG compression shifts colours slightly even at quality 100,
        // so the later pixel check uses thresholds (red above 200, green below 60) rather than
        // exact equality.
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(saved)) {
            red.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        Context app = RuntimeEnvironment.getApplication();
        // The path is parsed as a URI with no scheme, so the intent data carries the plain
        // filesystem path. setup() drives the activity through create, start and resume.
        Activity_Share share = Robolectric.buildActivity(Activity_Share.class,
                new Intent(app, Activity_Share.class).setData(Uri.parse(saved.getPath()))).setup().get();

        ImageView image = share.findViewById(R.id.img_saved);
        // Polls up to 100 times, 20 ms apart (about 2 s), idling the main looper so posted
        // callbacks run. It stops as soon as the drawable appears.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60);

        share.findViewById(R.id.btn_share).performClick();
        // getNextStartedActivity returns the intent the click handed to startActivity.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The receiving app needs this read grant to open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals("content", stream.getScheme());
        // Reading through the app's own content resolver proves that the URI resolves to the same
        // file, byte for byte.
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            assertNotNull(in);
            assertArrayEquals(Files.readAllBytes(saved.toPath()), in.readAllBytes());
        }
    }
}
