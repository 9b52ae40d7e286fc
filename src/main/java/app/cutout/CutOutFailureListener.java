/*
 * Handles a failed segmentation by keeping the decoded photo unsegmented. It runs the same steps
 * as CutOutSuccessListener except for replacing originalBitmap: it stores a mutable copy as
 * tileBitmap, stops the analyzer, rebuilds the working bitmaps and selects erase mode.
 */
package app.cutout;

import android.graphics.Bitmap;

import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.velsavel.profile.picture.border.all.social.media.content.editor.remove.background.ActivityCutOutPhoto;

import taskapi.OnFailureListener;

import java.io.IOException;

public final class CutOutFailureListener implements OnFailureListener {
    public final ActivityCutOutPhoto activity;
    public final Bitmap bitmap;

    public CutOutFailureListener(ActivityCutOutPhoto activity,Bitmap bitmap){
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void onFailure(Exception e) {
        // Copying with isMutable true gives an editable bitmap apart from the decoded one.
        Bitmap tiledBitmap = this.bitmap.copy(this.bitmap.getConfig(), true);
        activity.tileBitmap = tiledBitmap;
        MLImageSegmentationAnalyzer analyzer = activity.segmentationAnalyzer;
        if (analyzer != null) {
            try {
                // An IOException from stop is ignored so that setup still continues.
                analyzer.stop();
            } catch (IOException ignored) {
            }
        }
        activity.initWorkingBitmaps();
        ActivityCutOutPhoto.selectEraseMode(activity);
    }
}
