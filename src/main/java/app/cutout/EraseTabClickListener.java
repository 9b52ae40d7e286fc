/*
 * Handles a tap on the erase tab of the cut-out screen. The erase tab is marked in the accent
 * color and the others in black, the color picker is hidden, and the activity and brush view
 * switch to modeErase. The stored brush size is then applied again to the activity and its seek
 * bar. Finally transparent pixels are cleared and the show-original button is hidden.
 */
package app.cutout;

import android.view.View;

import com.velsavel.profile.picture.border.all.social.media.content.R;
import com.velsavel.profile.picture.border.all.social.media.content.editor.remove.background.ActivityCutOutPhoto;

public final class EraseTabClickListener implements View.OnClickListener {
    public final ActivityCutOutPhoto activity;

    public EraseTabClickListener(ActivityCutOutPhoto activity){

        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ActivityCutOutPhoto activity = this.activity;

         activity.eraseIcon.setColorFilter(activity.getResources().getColor(R.color.colorAccent));
         activity.eraseTitle.setTextColor(activity.getResources().getColor(R.color.colorAccent));

         activity.restoreIcon.setColorFilter(activity.getResources().getColor(R.color.black));
         activity.restoreTitle.setTextColor(activity.getResources().getColor(R.color.black));

         activity.zoomIcon.setColorFilter(activity.getResources().getColor(R.color.black));
         activity.zoomTitle.setTextColor(activity.getResources().getColor(R.color.black));

         activity.backgroundIcon.setColorFilter(activity.getResources().getColor(R.color.black));
         activity.backgroundTitle.setTextColor(activity.getResources().getColor(R.color.black));

         // GONE removes the picker from layout entirely, whereas the background tab makes it
         // visible.
         activity.colorPickerContainer.setVisibility(View.GONE);

         // Mode is set before setProgress so the seek bar listener applies the size; that listener
         // ignores progress in modeNone. The show-original button is hidden in this mode.
         activity.mode = activity.modeErase;
         activity.brushImageView.setMode(activity.mode);
         activity.brushLabel.setText("Brush size");
         // Reapplies the kept brushSize, so switching tabs leaves the size the user chose
         // unchanged.
         activity.setBrushSize(activity.brushSize);
         activity.brushSizeSeekBar.setProgress(activity.brushSize);
         activity.clearTransparentPixels();
         activity.showOriginalButton.setVisibility(View.INVISIBLE);
    }
}
