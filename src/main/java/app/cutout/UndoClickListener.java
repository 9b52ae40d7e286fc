/*
 * Steps the mask back one state. It moves the top of undoStack onto redoStack and redraws
 * maskCanvas from the new top, or from originalBitmap once the stack is empty. It then refreshes
 * the visible pixels for the current mode and updates the button states.
 */
package app.cutout;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import com.velsavel.profile.picture.border.all.social.media.content.editor.remove.background.ActivityCutOutPhoto;

public final class UndoClickListener implements View.OnClickListener {
    public final ActivityCutOutPhoto activity;

    public UndoClickListener(ActivityCutOutPhoto activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityCutOutPhoto activity = this.activity;

        if(activity.undoStack.size() > 0) {
            // The canvas is cleared so the redrawn state does not blend with the current one.
            activity.maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            Bitmap tempBitmap = activity.undoStack.pop();
            activity.redoStack.push(tempBitmap);

            // Example: with undoStack [A, B], B moves to redo and A is drawn; with [A], A moves to
            // redo and originalBitmap is drawn as the base state.
            if(activity.undoStack.empty())
                activity.maskCanvas.drawBitmap(activity.originalBitmap,0,0,null);
            else
                activity.maskCanvas.drawBitmap(activity.undoStack.peek(),0,0,null);
        }
        // This refresh and the button update run even when there was nothing to undo.
        if(activity.mode == activity.modeRestore) activity.restoreOriginalPixels();
        else activity.clearTransparentPixels();

        activity.updateUndoRedoButtons();
    }

}
