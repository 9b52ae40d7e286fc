/*
 * Receives the result of loading a rewarded ad for the editor, and both outcomes dismiss the
 * editor's adLoadingDialog. On success the ad is stored on the editor, given a
 * RewardAdContentCallback and shown at once with a UserRewardListener. On failure the same unlock
 * steps as in those two callbacks run without any ad being shown.
 */
package app.editor.callbacks;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.velsavel.profile.picture.border.all.social.media.content.R;
import com.velsavel.profile.picture.border.all.social.media.content.editor.ActivityProfilePictureEditor;

public final class RewardAdLoadHandler extends RewardedAdLoadCallback {

    public final ActivityProfilePictureEditor editor;

    @Override
    public final void onAdFailedToLoad(final LoadAdError adError) {
        ActivityProfilePictureEditor activity = this.editor;
        final ActivityProfilePictureEditor activityProfilePictureEditor = this.editor;
        activity.rewardedAd = null;
        // dismissAllowingStateLoss does not throw if the activity's state has already been saved,
        // which can happen when the load result arrives late.
        activityProfilePictureEditor.adLoadingDialog.dismissAllowingStateLoss();
        Toast.makeText(activity, "Unlock successfully.", 0).show();
        SharedPreferences.Editor editor = ActivityProfilePictureEditor.prefs.edit();
        editor.putBoolean(null, true);
        // commit is synchronous, so the reads below see the stored flag.
        editor.commit();
        ActivityProfilePictureEditor.refreshPreview();
        ActivityProfilePictureEditor.newBadgeImage.setVisibility(8);
        Boolean reward = ActivityProfilePictureEditor.prefs.getBoolean(null, false);
        Boolean photoSelected = ActivityProfilePictureEditor.prefs.getBoolean("PhotoSelected", false);
        // Same save-button table as the other reward callbacks: enabled with the flag and a photo
        // gives btn_creation, enabled without the flag gives btn_save_deem, and disabled gives
        // btn_creation only with a photo.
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
    public final void onAdLoaded(RewardedAd ad) {
        final ActivityProfilePictureEditor activityProfilePictureEditor = this.editor;
        this.editor.rewardedAd = ad;
        this.editor.adLoadingDialog.dismissAllowingStateLoss();
        // Logs only when the SDK hands back a null ad; otherwise the ad is shown right away.
        if (this.editor.rewardedAd == null) {
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
        } else {
            // The content callback is attached before show, so dismissal and show failure reach
            // RewardAdContentCallback.
            this.editor.rewardedAd.setFullScreenContentCallback(new RewardAdContentCallback(activityProfilePictureEditor));
            // Show the ad
            this.editor.rewardedAd.show(this.editor, new UserRewardListener(activityProfilePictureEditor));
        }
    }

    public RewardAdLoadHandler(final ActivityProfilePictureEditor activity) {
        super();
        this.editor = activity;
    }
}
