/*
 * Handles the result of loading a rewarded ad for MainActivity. On every outcome it stores the
 * result in activity.rewardedAd and dismisses rewardDialog. A failed load, or a null ad, unlocks
 * at once: it saves true under MainActivity.link, reloads the image, hides newBadge, resets the
 * pager selection and grid, and restyles saveButton. A loaded ad gets RewardedFullScreenCallback
 * and is shown with RewardEarnedListener, and these two repeat the same unlock when the reward is
 * earned or the show fails.
 */
package peldeRo;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.velsavel.profile.picture.border.all.social.media.content.MainActivity;
import com.velsavel.profile.picture.border.all.social.media.content.R;
import app.tabs.TabSelection;

public final class RewardedAdLoadCallback2 extends RewardedAdLoadCallback {
    public final MainActivity activity;

    public RewardedAdLoadCallback2(MainActivity activity) {this.activity = activity;}

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        MainActivity activity = this.activity;
        activity.rewardedAd = null;
        // rewardDialog.dismissAllowingStateLoss() runs on every outcome, before any unlock or show.
        activity.rewardDialog.dismissAllowingStateLoss();
        // A failed load is handled like an earned reward: the same unlock steps as in
        // RewardEarnedListener run, and no ad is shown.
        Toast.makeText(activity, "Unlock successfully.", Toast.LENGTH_SHORT).show();
        SharedPreferences.Editor editor = MainActivity.prefs.edit();
        editor.putBoolean(MainActivity.link, true);
        editor.commit();
        MainActivity.loadImage();
        MainActivity.newBadge.setVisibility(View.GONE);
        activity.pagerController.selection.setSelectedPosition(activity.pagerController.lastPosition);
        activity.pagerController.selection.state = TabSelection.Idle.INSTANCE;
        activity.gridAdapter.notifyDataSetChanged();
        // published reads back the true just committed, so saveButton ends as btn_creation when
        // PhotoSelected is true and is left unchanged otherwise.
        Boolean published = MainActivity.prefs.getBoolean(MainActivity.link, false);
        Boolean isSelected = MainActivity.prefs.getBoolean("PhotoSelected", false);
        if (MainActivity.isPro) {
            if (published) {
                if (isSelected) {
                    MainActivity.saveButton.setBackgroundResource(R.drawable.btn_creation);
                }
            } else {
                MainActivity.saveButton.setBackgroundResource(R.drawable.btn_save_deem);
            }
        } else if (isSelected) {
            MainActivity.saveButton.setBackgroundResource(R.drawable.btn_creation);
        }
    }

    @Override
    public void onAdLoaded(RewardedAd ad) {
        MainActivity activity = this.activity;
        // The ad is kept on the activity while it shows, and RewardedFullScreenCallback clears it
        // again on dismissal or show failure.
        activity.rewardedAd = ad;
        activity.rewardDialog.dismissAllowingStateLoss();
        // A null ad takes the same unlock path as a failed load and returns before anything is
        // shown.
        if (activity.rewardedAd == null) {
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
            Toast.makeText(activity, "Unlock successfully.", Toast.LENGTH_SHORT).show();
            SharedPreferences.Editor editor = MainActivity.prefs.edit();
            editor.putBoolean(MainActivity.link, true);
            editor.commit();
            MainActivity.loadImage();
            MainActivity.newBadge.setVisibility(View.GONE);
            activity.pagerController.selection.setSelectedPosition(activity.pagerController.lastPosition);
            activity.pagerController.selection.state = TabSelection.Idle.INSTANCE;
            activity.gridAdapter.notifyDataSetChanged();
            Boolean published = MainActivity.prefs.getBoolean(MainActivity.link, false);
            Boolean isSelected = MainActivity.prefs.getBoolean("PhotoSelected", false);
            if (MainActivity.isPro) {
                if (published) {
                    if (isSelected) {
                        MainActivity.saveButton.setBackgroundResource(R.drawable.btn_creation);
                    }
                } else {
                    MainActivity.saveButton.setBackgroundResource(R.drawable.btn_save_deem);
                }
            } else if (isSelected) {
                MainActivity.saveButton.setBackgroundResource(R.drawable.btn_creation);
            }
            return;
        }
        // The content callback is set before show() so a show failure still reaches
        // RewardedFullScreenCallback, which then unlocks.
        activity.rewardedAd.setFullScreenContentCallback(new RewardedFullScreenCallback(activity));
        // When the ad is shown, the unlock runs only in RewardEarnedListener once the reward is
        // earned, or in RewardedFullScreenCallback if the show fails. A plain dismissal just
        // clears rewardedAd.
        activity.rewardedAd.show(activity, new RewardEarnedListener(activity));
    }
}
