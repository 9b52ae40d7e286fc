/*
 * Re-applies the most recently undone mask state. It pops redoStack, pushes that bitmap back onto
 * undoStack and redraws maskCanvas from it. It then refreshes the visible pixels for the current
 * mode and updates the button states.
 */
package app.cutout;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;

import com.velsavel.profile.picture.border.all.social.media.content.editor.remove.background.ActivityCutOutPhoto;

public final class RedoClickListener implements View.OnClickListener {
    public final ActivityCutOutPhoto activity;

    public RedoClickListener(ActivityCutOutPhoto activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Log.d("redo: ","clicked");
        ActivityCutOutPhoto activity = this.activity;

        if(activity.redoStack.size() > 0 ){
            // The canvas is cleared first because drawBitmap would blend the state over the old
            // pixels.
            activity.maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            Bitmap tempBitmap = activity.redoStack.pop();
            activity.undoStack.push(tempBitmap);
            activity.maskCanvas.drawBitmap(tempBitmap,0,0,null);
        }

        // This refresh and the button update run even when the redo stack is empty.
        if(activity.mode == activity.modeRestore) activity.restoreOriginalPixels();
        else activity.clearTransparentPixels();

        activity.updateUndoRedoButtons();

    }

}
