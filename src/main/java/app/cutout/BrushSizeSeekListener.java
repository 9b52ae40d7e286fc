/*
 * Resizes the cut-out brush as the seek bar moves by passing the raw progress to the activity's
 * setBrushSize. While the activity's mode equals modeNone, progress changes leave the brush size
 * unchanged. Touch start and stop are ignored.
 */
package app.cutout;

import android.widget.SeekBar;

import com.velsavel.profile.picture.border.all.social.media.content.editor.remove.background.ActivityCutOutPhoto;

public final class BrushSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ActivityCutOutPhoto activity;

    public BrushSizeSeekListener(ActivityCutOutPhoto activity){
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ActivityCutOutPhoto activity = this.activity;
        // The values read in this branch are only local, so nothing on the activity changes in
        // modeNone.
        if (activity.mode == activity.modeNone) {
            int offset = activity.defaultOffset;
            int maxValue = activity.maxBrushValue;
            int ratio = (maxValue - offset) / maxValue;
        }

        else {
            // Progress is used as the brush size with no scaling, so the seek bar's range sets the
            // brush range.
            activity.setBrushSize(progress);
        }


    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
