/*
 * Runnable that closes the given MainActivity's rewardDialog with dismissAllowingStateLoss, which
 * does not fail if the activity state was already saved.
 */
package peldeRo;

import com.velsavel.profile.picture.border.all.social.media.content.MainActivity;

public final class MainRunnable implements Runnable {
    public final MainActivity activity;

    public MainRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.rewardDialog.dismissAllowingStateLoss();
    }
}
