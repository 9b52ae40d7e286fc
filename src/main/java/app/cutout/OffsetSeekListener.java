/*
 * Ties the offset seek bar to the vertical gap between the finger and the painted point. It stores
 * the new offset on the activity and on the brush view, shifts the brush position so the painted
 * point stays put, and redraws.
 */
package app.cutout;

import android.widget.SeekBar;

import com.velsavel.profile.picture.border.all.social.media.content.editor.remove.background.ActivityCutOutPhoto;
import com.velsavel.profile.picture.border.all.social.media.content.editor.remove.background.AutoCutOutBrushImageView;

public final class OffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ActivityCutOutPhoto activity;

    public OffsetSeekListener(ActivityCutOutPhoto activity){
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ActivityCutOutPhoto activity = this.activity;
        // The offset is the progress in pixels plus 1, so it is at least 1. Example: progress 20
        // at density 2.75 gives (int) 55.0 + 1 = 56. The chained assignment sets the activity
        // field and the local value.
        float offset = activity.touchOffsetY = (int) (progress * activity.screenDensity) + 1;
        AutoCutOutBrushImageView brushView = activity.brushImageView;

        // Moving the finger position by the change in offset keeps positionY minus offsetY, the
        // painted point, where it was.
        brushView.positionY += offset - brushView.offsetY;
        brushView.offsetY = offset;
        // Example: going from offsetY 30 to 56 moves positionY down by 26; invalidate then redraws
        // the brush at its new place.
        brushView.invalidate();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
