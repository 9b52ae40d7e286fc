/*
 * Confirms leaving the cut-out screen. YES dismisses the activity's backDialog and finishes the
 * activity with RESULT_CANCELED. NO only dismisses backDialog.
 */
package app.cutout;

import android.app.Activity;

import com.velsavel.profile.picture.border.all.social.media.content.editor.remove.background.ActivityCutOutPhoto;

public final class ExitDialog extends ConfirmDialog {
    public final ActivityCutOutPhoto activity;

    /**
     * The owner activity is the dialog's context, while the cut-out activity supplies backDialog
     * and is finished.
     */
    public ExitDialog(ActivityCutOutPhoto activity, Activity owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public final void onYes() {
        if (activity.backDialog.isShowing()) {
           activity.backDialog.dismiss();
        }

        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();

    }

    @Override
    public final void onNo() {
        if (activity.backDialog.isShowing()) {
            activity.backDialog.dismiss();
        }
    }
}
