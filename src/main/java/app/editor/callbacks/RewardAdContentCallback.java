/*
 * Handles the full-screen events of a rewarded ad shown for the editor. Dismissal only clears the
 * editor's ad reference. A failure to show clears it too and then runs the same unlock steps as
 * UserRewardListener: a toast, a stored boolean flag, a preview refresh, hiding newBadgeImage, and
 * restyling saveButton from the stored flags.
 */
package app.editor.callbacks;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.velsavel.profile.picture.border.all.social.media.content.R;
import com.velsavel.profile.picture.border.all.social.media.content.editor.ActivityProfilePictureEditor;

public final class RewardAdContentCallback extends FullScreenContentCallback {

    public final ActivityProfilePictureEditor editor;

    @Override
    public final void onAdDismissedFullScreenContent() {
        ActivityProfilePictureEditor activity = this.editor;
        // Drops the editor's reference to the ad that was just shown.
        activity.rewardedAd = null;
        Log.d("rewardedAd", "onAdDismissedFullScreenContent");
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("rewardedAd", "onAdFailedToShowFullScreenContent");

        ActivityProfilePictureEditor activity = this.editor;
        activity.rewardedAd = null;
        // Toast duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(activity, "Unlock successfully.", 0).show();

        SharedPreferences.Editor editor = ActivityProfilePictureEditor.prefs.edit();
        editor.putBoolean(null, true);
        // commit writes synchronously, so the flag reads below run after the value is stored.
        editor.commit();
        ActivityProfilePictureEditor.refreshPreview();
        // 8 is View.GONE.
        ActivityProfilePictureEditor.newBadgeImage.setVisibility(8);

        Boolean reward = ActivityProfilePictureEditor.prefs.getBoolean(null, false);
        Boolean photoSelected = ActivityProfilePictureEditor.prefs.getBoolean("PhotoSelected", false);
        // With reward enabled, the flag set and a photo selected gives btn_creation, the flag
        // unset gives btn_save_deem, and the flag set with no photo leaves the button unchanged.
        // With reward disabled, the button becomes btn_creation only when a photo is selected.
        if (ActivityProfilePictureEditor.isRewardEnabled) {
            if (reward) {
                if (photoSelected)
                    ActivityProfilePictureEditor.saveButton.setBackgroundResource(R.drawable.btn_creation);
            } else {
                ActivityProfilePictureEditor.saveButton.setBackgroundResource(R.drawable.btn_save_deem);
            }
        } else if (photoSelected) {
            ActivityProfilePictureEditor.saveButton.setBackgroundResource(R.drawable.btn_creation);
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Log.d("rewardedAd", "onAdShowedFullScreenContent");
    }

    public RewardAdContentCallback(final ActivityProfilePictureEditor activity) {
        super();
        this.editor = activity;
    }
}
