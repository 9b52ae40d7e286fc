/*
 * Tracks the full-screen life of the rewarded ad that RewardedAdLoadCallback2 shows. Dismissal and
 * show failure both clear activity.rewardedAd. Only a show failure also runs the unlock steps
 * (saved flag, image reload, hidden badge, pager and grid reset, saveButton background), so a
 * failed show still ends with the item unlocked.
 */
package peldeRo;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.velsavel.profile.picture.border.all.social.media.content.MainActivity;
import com.velsavel.profile.picture.border.all.social.media.content.R;
import app.tabs.TabSelection;

public final class RewardedFullScreenCallback extends FullScreenContentCallback {
    public final MainActivity activity;

    public RewardedFullScreenCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the stored ad is cleared here; unlocking after a watched ad is left to
     * RewardEarnedListener.
     */
    public void onAdDismissedFullScreenContent() {
        activity.rewardedAd = null;
        Log.d("rewardedAd", "onAdDismissedFullScreenContent");
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("rewardedAd", "onAdFailedToShowFullScreenContent");
        MainActivity activity = this.activity;
        activity.rewardedAd = null;
        // The same unlock sequence as the reward path, so a show failure leaves the item unlocked.
        Toast.makeText(activity, "Unlock successfully.", Toast.LENGTH_SHORT).show();
        SharedPreferences.Editor editor = MainActivity.prefs.edit();
        editor.putBoolean(MainActivity.link, true);
        editor.commit();
        MainActivity.loadImage();
        MainActivity.newBadge.setVisibility(View.GONE);
        activity.pagerController.selection.setSelectedPosition(activity.pagerController.lastPosition);
        activity.pagerController.selection.state = TabSelection.Idle.INSTANCE;
        activity.gridAdapter.notifyDataSetChanged();
        // published reads back the value committed above, so saveButton switches to btn_creation
        // only when PhotoSelected is true.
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

    public void onAdShowedFullScreenContent() {
        Log.d("rewardedAd", "onAdShowedFullScreenContent");
    }
}
