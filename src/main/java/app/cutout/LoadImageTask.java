/*
 * Runnable that decodes the activity's imagePath, sampled down towards the screen size and rotated
 * to match its EXIF orientation, and stores the result in originalBitmap. It then posts to the UI
 * thread. There it finishes the activity with RESULT_CANCELED if decoding failed, or starts image
 * segmentation whose success and failure listeners complete the setup.
 */
package app.cutout;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;
import android.widget.Toast;

import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.velsavel.profile.picture.border.all.social.media.content.editor.remove.background.ActivityCutOutPhoto;

import taskapi.Task;

import java.io.File;

public final class LoadImageTask implements Runnable {
    public final ActivityCutOutPhoto activity;

    public LoadImageTask(ActivityCutOutPhoto activity){
        this.activity = activity;
    }
    @Override
    public final void run() {

        String path = activity.imagePath;

        BitmapFactory.Options sizes = new BitmapFactory.Options();
        sizes.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, sizes);

        // The image is sampled down towards the screen size, not compared with its own size.
        int screenWidth = activity.screenSize.x;
        int screenHeight = activity.screenSize.y;

        // A screen height of -1 is replaced by the photo's own height, so height then cannot
        // trigger sampling alone.
        if(screenHeight == -1) {
            BitmapFactory.Options photoBounds = new BitmapFactory.Options();
            photoBounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, photoBounds);
            screenHeight = photoBounds.outHeight;
        }
        // These options serve first for a bounds-only decode and then, after inJustDecodeBounds is
        // cleared, for the real decode.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int photoHeight = options.outHeight;
        int photoWidth = options.outWidth;
        int inSampleSize = 1;

        // The size doubles while both half-dimensions, divided by it, still reach the screen, so
        // each decoded side stays at least the screen size. Example: a 4000x6000 photo on a
        // 1080x1920 screen gives halves 2000 and 3000; at 1 both pass and the size becomes 2, at 2
        // the height gives 1500 < 1920 and the loop stops, so the decode is about 2000x3000.
        if (photoHeight > screenHeight || photoWidth > screenWidth) {
            int halfPhotoHeight = photoHeight / 2;
            int halfPhotoWidth = photoWidth / 2;
            while ((halfPhotoHeight / inSampleSize) >= screenHeight && (halfPhotoWidth / inSampleSize) >= screenWidth) {
                inSampleSize *= 2;
            }
        }

        options.inSampleSize = inSampleSize;

        options.inJustDecodeBounds = false;


        // ARGB_8888 keeps a per-pixel alpha channel for the transparent cut-out.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inDither = true;
        Bitmap resizedBitmap = null;

        int rotate = 0;

        // Flipped and other EXIF orientations fall to the default and leave rotate at 0; if
        // reading EXIF throws, the photo is decoded unrotated.
        try {
            ExifInterface exif = new ExifInterface(new File(path).getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {

                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                default:
                    break;
            }
            Log.i("RotateImage", "Exif orientation: " + orientation);
            Log.i("RotateImage", "Rotate value: " + rotate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For 90 and 270 degrees, createBitmap with the matrix swaps width and height, and
        // filtering smooths the rotated pixels.
        if (rotate > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate((float) rotate);
            Bitmap decodedBitmap = BitmapFactory.decodeFile(path, options);
            if (decodedBitmap != null) {
                resizedBitmap = Bitmap.createBitmap(decodedBitmap, 0, 0, decodedBitmap.getWidth(), decodedBitmap.getHeight(), matrix, true);
            }
        } else {
            resizedBitmap = BitmapFactory.decodeFile(path, options);
        }

        // originalBitmap is null when decoding failed; the UI-thread runnable checks this.
        activity.originalBitmap = resizedBitmap;
        if (activity.originalBitmap != null) {
            Log.d("resizedBitmap", "resizedBitmap : w" + activity.originalBitmap.getWidth() + " h " + activity.originalBitmap.getHeight());
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                    ActivityCutOutPhoto activity = LoadImageTask.this.activity;
                    Bitmap resultBitmap = activity.originalBitmap;

                    // A null bitmap means the file could not be decoded, so the user is told and
                    // the screen closes.
                    if (resultBitmap == null) {
                        Toast.makeText(LoadImageTask.this.activity, "Image may be corrupted", Toast.LENGTH_SHORT).show();
                        LoadImageTask.this.activity.setResult(Activity.RESULT_CANCELED);
                        LoadImageTask.this.activity.finish();
                    } else {
                        // The settings are passed as given. The analyzer is stored on the activity
                        // so that either listener can stop it.
                        MLImageSegmentationSetting setting =
                                new MLImageSegmentationSetting.Factory()
                                        .setExact(true)
                                        .setAnalyzerType(0)
                                        .setScene(2)
                                        .create();
                        activity.segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
                        Task<MLImageSegmentation> task = activity.segmentationAnalyzer.asyncAnalyseFrame(MLFrame.fromBitmap(resultBitmap));
                        // Both listeners get the decoded and rotated photo, from which they copy
                        // tileBitmap.
                        task.addOnSuccessListener(new CutOutSuccessListener(activity,resultBitmap));
                        task.addOnFailureListener(new CutOutFailureListener(activity,resultBitmap));                    }
            }
        });

    }
}
