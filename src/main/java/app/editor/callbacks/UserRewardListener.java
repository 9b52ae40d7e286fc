/*
 * Called when the user finishes a rewarded ad shown by RewardAdLoadHandler. It confirms the unlock
 * with a toast, stores a boolean flag in the editor's prefs, refreshes the preview and hides
 * newBadgeImage. It then picks the saveButton background from isRewardEnabled, the stored flag and
 * PhotoSelected, using the same rules as RewardAdContentCallback and RewardAdLoadHandler.
 */
package app.editor.callbacks;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.velsavel.profile.picture.border.all.social.media.content.R;
import com.velsavel.profile.picture.border.all.social.media.content.editor.ActivityProfilePictureEditor;

public final class UserRewardListener implements OnUserEarnedRewardListener {

    /**
     * Used as the toast context; the other state touched here is static on
     * ActivityProfilePictureEditor.
     */
    public final ActivityProfilePictureEditor editor;

    @Override
    public final void onUserEarnedReward(final RewardItem rewardItem) {

        ActivityProfilePictureEditor activity = this.editor;
        Log.d("rewardedAd", "The user earned the reward.");
        rewardItem.getAmount();
        rewardItem.getType();

        Toast.makeText(activity, "Unlock successfully.", 0).show();

        SharedPreferences.Editor editor = ActivityProfilePictureEditor.prefs.edit();
        editor.putBoolean(null, true);
        // commit is synchronous, so the two reads below see the stored preferences.
        editor.commit();

        ActivityProfilePictureEditor.refreshPreview();
        // 8 is View.GONE.
        ActivityProfilePictureEditor.newBadgeImage.setVisibility(8);
        final Boolean isRewarded = ActivityProfilePictureEditor.prefs.getBoolean(null, false);
        Boolean isPhotoSelected = ActivityProfilePictureEditor.prefs.getBoolean("PhotoSelected", false);
        // With reward enabled, the flag set and a photo selected gives btn_creation, the flag
        // unset gives btn_save_deem, and the flag set without a photo leaves the button as is.
        // With reward disabled, only a selected photo changes it to btn_creation.
        if (ActivityProfilePictureEditor.isRewardEnabled) {
            if (isRewarded) {
                if (isPhotoSelected) {
                    ActivityProfilePictureEditor.saveButton.setBackgroundResource(R.drawable.btn_creation);
                }
            } else {
                ActivityProfilePictureEditor.saveButton.setBackgroundResource(R.drawable.btn_save_deem);
            }
        } else if (isPhotoSelected) {
            ActivityProfilePictureEditor.saveButton.setBackgroundResource(R.drawable.btn_creation);
        }
    }

    public UserRewardListener(final ActivityProfilePictureEditor activity) {
        this.editor = activity;
    }
}
