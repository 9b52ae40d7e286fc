/*
 * Handles a tap on the background tab of the cut-out screen. The background tab is marked in the
 * accent color and the other three tabs in black, and the brush view and activity both go to mode
 * 0. The color picker is shown, the show-original button is hidden and transparent pixels are
 * cleared. The listener writes straight into the activity's fields, so the activity's views must
 * already be set up before any tap arrives.
 */
package app.cutout;

import android.view.View;

import com.velsavel.profile.picture.border.all.social.media.content.R;
import com.velsavel.profile.picture.border.all.social.media.content.editor.remove.background.ActivityCutOutPhoto;

public final class BackgroundTabClickListener implements View.OnClickListener {
   public final ActivityCutOutPhoto activity;

    public BackgroundTabClickListener(ActivityCutOutPhoto activity){

        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        ActivityCutOutPhoto activity = this.activity;

         activity.eraseIcon.setColorFilter(activity.getResources().getColor(R.color.black));
         activity.eraseTitle.setTextColor(activity.getResources().getColor(R.color.black));

         activity.restoreIcon.setColorFilter(activity.getResources().getColor(R.color.black));
         activity.restoreTitle.setTextColor(activity.getResources().getColor(R.color.black));

         activity.zoomIcon.setColorFilter(activity.getResources().getColor(R.color.black));
         activity.zoomTitle.setTextColor(activity.getResources().getColor(R.color.black));

         activity.backgroundIcon.setColorFilter(activity.getResources().getColor(R.color.colorAccent));
         activity.backgroundTitle.setTextColor(activity.getResources().getColor(R.color.colorAccent));

         // Both the brush view and the activity mode are set to 0, and the brush size is left
         // unchanged.
         activity.brushImageView.setMode(0);
         activity.mode = 0;
         activity.brushLabel.setText("Brush size");

         // This is the only tab listener that shows the color picker; the erase, restore and zoom
         // tabs hide it.
         activity.colorPickerContainer.setVisibility(View.VISIBLE);
         activity.showOriginalButton.setVisibility(View.INVISIBLE);
         activity.clearTransparentPixels();

    }
}
