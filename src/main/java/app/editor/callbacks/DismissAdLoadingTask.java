/*
 * A Runnable that dismisses the editor's ad loading dialog, allowing state loss so it still works
 * after the activity's state has been saved.
 */
package app.editor.callbacks;

import com.velsavel.profile.picture.border.all.social.media.content.editor.ActivityProfilePictureEditor;

public final class DismissAdLoadingTask implements Runnable {

    public final ActivityProfilePictureEditor editor;

    @Override
    public final void run() {
        ActivityProfilePictureEditor activity = this.editor;
        activity.adLoadingDialog.dismissAllowingStateLoss();
    }

    public DismissAdLoadingTask(final ActivityProfilePictureEditor activity) {
        this.editor = activity;
    }
}
