/*
 * Handles a tap on the restore tab of the cut-out screen. The restore tab is marked in the accent
 * color and the color picker is hidden. The brush view keeps modeErase while the activity moves to
 * modeRestore, and the stored brush size is applied again. Original pixels are then restored and
 * the show-original button is shown.
 */
package app.cutout;

import android.view.View;

import com.velsavel.profile.picture.border.all.social.media.content.R;
import com.velsavel.profile.picture.border.all.social.media.content.editor.remove.background.ActivityCutOutPhoto;

public final class RestoreTabClickListener implements View.OnClickListener {
    public final ActivityCutOutPhoto activity;

    public RestoreTabClickListener(ActivityCutOutPhoto activity){

        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
       ActivityCutOutPhoto activity = this.activity;

        activity.eraseIcon.setColorFilter(activity.getResources().getColor(R.color.black));
        activity.eraseTitle.setTextColor(activity.getResources().getColor(R.color.black));

        activity.restoreIcon.setColorFilter(activity.getResources().getColor(R.color.colorAccent));
        activity.restoreTitle.setTextColor(activity.getResources().getColor(R.color.colorAccent));

        activity.zoomIcon.setColorFilter(activity.getResources().getColor(R.color.black));
        activity.zoomTitle.setTextColor(activity.getResources().getColor(R.color.black));

        activity.backgroundIcon.setColorFilter(activity.getResources().getColor(R.color.black));
        activity.backgroundTitle.setTextColor(activity.getResources().getColor(R.color.black));

        activity.colorPickerContainer.setVisibility(View.GONE);
        activity.brushLabel.setText("Brush size");
        // The brush view gets the same mode value as on the erase tab; only the activity's mode,
        // set on the next line, differs.
        activity.brushImageView.setMode(activity.modeErase);
        // modeRestore is the value that undo, redo and this click route to restoreOriginalPixels.
        activity.mode = activity.modeRestore;
        activity.setBrushSize(activity.brushSize);
        // Mode is already modeRestore when progress is set, so a seek bar listener that ignores
        // modeNone still applies the size.
        activity.brushSizeSeekBar.setProgress(activity.brushSize);
        activity.restoreOriginalPixels();
        // Only this tab listener makes the show-original button visible; the other three hide it.
        activity.showOriginalButton.setVisibility(View.VISIBLE);
    }
}
