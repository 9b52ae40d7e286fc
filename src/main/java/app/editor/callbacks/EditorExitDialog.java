/*
 * Exit confirmation for the editor. Yes closes the exit dialog if it is showing, sets a cancelled
 * result and finishes the editor; No only closes the dialog.
 */
package app.editor.callbacks;

import android.app.Activity;

import app.cutout.ConfirmDialog;
import com.velsavel.profile.picture.border.all.social.media.content.editor.ActivityProfilePictureEditor;

public final class EditorExitDialog extends ConfirmDialog {

    public final ActivityProfilePictureEditor editor;

    @Override
    public final void onYes() {
        ActivityProfilePictureEditor act = this.editor;
        try {
            if (act.exitDialog.isShowing()) {
                act.exitDialog.dismiss();
            }
            act.setResult(Activity.RESULT_CANCELED);
            act.finish();
        } catch (Exception exception) {
            // Rethrown unchecked, so a failure while closing the editor is not lost, unlike in
            // onNo, which swallows it.
            throw new RuntimeException(exception);
        }
    }

    @Override
    public final void onNo() {
        ActivityProfilePictureEditor act = this.editor;
        try {
            if (act.exitDialog.isShowing()) {
                act.exitDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * act is the editor that gets closed; context goes only to the ConfirmDialog superclass.
     */
    public EditorExitDialog(final ActivityProfilePictureEditor act, final Activity context) {
        super(context);
        this.editor = act;
    }
}
