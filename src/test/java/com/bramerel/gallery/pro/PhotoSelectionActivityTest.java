/*
 * Robolectric tests for the photo picker and for GlobalAppData.loadGalleryImages. Each photo is a
 * real PNG on the emulated external storage that is also registered with the GalleryProvider the
 * test installs. The picker is opened through its permission request, and the main looper is idled
 * so that its loading work has finished before views are checked.
 */
package com.bramerel.gallery.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavel.profile.picture.border.all.social.media.content.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import device.GalleryProvider;
import gallery.ImageItem;

@RunWith(RobolectricTestRunner.class)
public class PhotoSelectionActivityTest {
    /**
     * A field initialiser, so every test instance gets its own installed provider.
     */
    private final GalleryProvider gallery = GalleryProvider.install();
    private final File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

    private File photo(File folder, String name) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file is a real decodable PNG, not an empty placeholder.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The tests rely on photos added later counting as newer.
        gallery.add(file);
        return file;
    }

    private static List<String> paths(List<ImageItem> items) {
        List<String> paths = new ArrayList<>();
        items.forEach(item -> paths.add(item.path));
        return paths;
    }

    /** Opens the picker as the app does; the user answers its permission request. */
    private ActivityController<PhotoSelectionActivity> openPicker(boolean allow) {
        // setup() runs create, start and resume, and during these the picker asks for
        // READ_MEDIA_IMAGES.
        ActivityController<PhotoSelectionActivity> picker = Robolectric.buildActivity(PhotoSelectionActivity.class).setup();
        ShadowActivity.PermissionsRequest request = shadowOf(picker.get()).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, request.requestedPermissions[0]);
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // Pausing, delivering the answer and resuming follows the order in which the system
        // delivers a permission result.
        picker.pause();
        picker.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        picker.resume();
        // Runs the work the resume posted, so the list or the empty view is filled when this
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    @Test
    public void loadGalleryImagesGroupsThePhotosByBucketNewestFirstAndSkipsGifs() throws IOException {
        File older = photo(pictures, "a.jpg");
        File camera = photo(new File(pictures.getParentFile(), "DCIM/Camera"), "b.jpg");
        photo(pictures, "c.gif");
        File newest = photo(pictures, "d.png");

        GlobalAppData app = GlobalAppData.instance;
        app.loadGalleryImages();

        // Expected: the Pictures bucket first, holding d.png then a.jpg, and the Camera bucket
        // with b.jpg alone. c.gif appears in neither bucket.
        assertEquals(2, app.bucketIdList.size());
        List<ImageItem> first = app.itemsByBucket.get(app.bucketIdList.get(0));
        List<ImageItem> second = app.itemsByBucket.get(app.bucketIdList.get(1));
        assertEquals(Arrays.asList(newest.getPath(), older.getPath()), paths(first));
        assertEquals(Arrays.asList(camera.getPath()), paths(second));
        assertEquals("Pictures", first.get(0).bucketName);
        assertEquals("Camera", second.get(0).bucketName);
    }

    @Test
    public void aTappedPhotoIsReturnedAsImgUrl() throws IOException {
        File older = photo(pictures, "a.jpg");
        photo(pictures, "b.jpg");
        PhotoSelectionActivity picker = openPicker(true).get();

        RecyclerView list = picker.findViewById(R.id.recycler_photos);
        assertEquals(2, list.getChildCount());
        // Newest first puts b.jpg at index 0, so child 1 is the older a.jpg.
        list.getChildAt(1).performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(older.getPath(), shadowOf(picker).getResultIntent().getStringExtra("imgUrl"));
    }

    @Test
    public void backReturnsNothing() throws IOException {
        photo(pictures, "a.jpg");
        PhotoSelectionActivity picker = openPicker(true).get();

        picker.onBackPressed();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        // Back returns RESULT_CANCELED and no intent, so a caller reading imgUrl finds nothing.
        assertNull(shadowOf(picker).getResultIntent());
    }

    @Test
    public void refusedPermissionClosesThePicker() {
        PhotoSelectionActivity picker = openPicker(false).get();

        // A refusal finishes the picker without any result intent.
        assertTrue(picker.isFinishing());
        assertNull(shadowOf(picker).getResultIntent());
    }

    @Test
    public void photosTakenWhileAwayShowWhenThePickerComesBack() throws IOException {
        ActivityController<PhotoSelectionActivity> picker = openPicker(true);
        View empty = picker.get().findViewById(R.id.txt_no_photos);
        // With no photos yet, the empty view shows.
        assertEquals(View.VISIBLE, empty.getVisibility());

        picker.pause().stop();
        photo(pictures, "a.jpg");
        // The photo is added while the picker is stopped, so it can only appear if the picker
        // reloads when it comes back.
        picker.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(1, ((RecyclerView) picker.get().findViewById(R.id.recycler_photos)).getChildCount());
    }
}
