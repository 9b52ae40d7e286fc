/*
 * A Runnable that hides the editor's static reward layout with GONE, taking it out of the layout.
 */
package app.editor.callbacks;

import android.view.View;

import com.velsavel.profile.picture.border.all.social.media.content.editor.ActivityProfilePictureEditor;

public final class HideRewardBannerTask implements Runnable {
    @Override
    public final void run() {
        ActivityProfilePictureEditor.rewardLayout.setVisibility(View.GONE);
    }
}
