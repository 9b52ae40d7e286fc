/*
 * Handles a tap on the zoom tab of the cut-out screen. The zoom tab is marked in the accent color
 * and the others in black, the brush view goes to mode 0 and the activity to modeZoomTab, and
 * transparent pixels are cleared. Both the show-original button and the color picker are hidden.
 */
package app.cutout;

import android.view.View;

import com.velsavel.profile.picture.border.all.social.media.content.R;
import com.velsavel.profile.picture.border.all.social.media.content.editor.remove.background.ActivityCutOutPhoto;

public final class ZoomTabClickListener implements View.OnClickListener {
    public final ActivityCutOutPhoto activity;

    public ZoomTabClickListener(ActivityCutOutPhoto activity){

        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
            ActivityCutOutPhoto activity = this.activity;

        activity.eraseIcon.setColorFilter(activity.getResources().getColor(R.color.black));
        activity.eraseTitle.setTextColor(activity.getResources().getColor(R.color.black));

        activity.restoreIcon.setColorFilter(activity.getResources().getColor(R.color.black));
        activity.restoreTitle.setTextColor(activity.getResources().getColor(R.color.black));

        activity.zoomIcon.setColorFilter(activity.getResources().getColor(R.color.colorAccent));
        activity.zoomTitle.setTextColor(activity.getResources().getColor(R.color.colorAccent));

        activity.backgroundIcon.setColorFilter(activity.getResources().getColor(R.color.black));
        activity.backgroundTitle.setTextColor(activity.getResources().getColor(R.color.black));

        // Brush view mode 0 and activity mode modeZoomTab. Brush size and the seek bar are left as
        // they were, and transparent pixels are cleared.
        activity.brushImageView.setMode(0);
        activity.mode = activity.modeZoomTab;
        activity.brushLabel.setText("Brush size");
        // This is the same clear step as on the erase and background tabs; only the restore tab
        // calls restoreOriginalPixels here instead.
        activity.clearTransparentPixels();
        activity.showOriginalButton.setVisibility(View.INVISIBLE);
        // GONE, not INVISIBLE, so the picker frees its layout space, while the button above still
        // keeps its space.
        activity.colorPickerContainer.setVisibility(View.GONE);

    }
}
