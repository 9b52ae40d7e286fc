/*
 * Completes cut-out setup after segmentation succeeds. When the result has a foreground, that
 * foreground becomes the activity's originalBitmap. The decoded photo given at construction is
 * copied into tileBitmap, the analyzer is stopped, and the working bitmaps are rebuilt before
 * erase mode is selected.
 */
package app.cutout;

import android.graphics.Bitmap;

import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.velsavel.profile.picture.border.all.social.media.content.editor.remove.background.ActivityCutOutPhoto;

import taskapi.OnSuccessListener;

import java.io.IOException;

public final class CutOutSuccessListener implements OnSuccessListener {
       public final ActivityCutOutPhoto activity;
       public final Bitmap bitmap;
    public CutOutSuccessListener(ActivityCutOutPhoto activity, Bitmap bitmap){
      this.activity = activity;
      this.bitmap = bitmap;
    }
    @Override
    public final void onSuccess(Object result) {
        // The task is untyped here, so the result is cast. A null result skips the replacement
        // below.
        MLImageSegmentation segmentation = (MLImageSegmentation) result;

        // Without a foreground, originalBitmap stays the decoded photo that LoadImageTask stored.
        if(segmentation !=null && segmentation.getForeground() !=null){
            activity.originalBitmap = segmentation.getForeground();
        }

        // tileBitmap comes from the decoded photo, not from the foreground, so the untouched image
        // is kept.
        Bitmap tiledBitmap = bitmap.copy(bitmap.getConfig(), true);
        activity.tileBitmap = tiledBitmap;
        MLImageSegmentationAnalyzer analyzer = activity.segmentationAnalyzer;
        if (analyzer != null) {
            try {
                analyzer.stop();
            } catch (IOException e) {
            }
        }
        // This runs only after originalBitmap and tileBitmap have their final values for this run.
        activity.initWorkingBitmaps();

        ActivityCutOutPhoto.selectEraseMode(activity);
    }
}
