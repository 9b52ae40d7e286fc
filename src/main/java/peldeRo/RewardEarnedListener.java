/*
 * Runs when the user earns the reward from the rewarded ad that RewardedAdLoadCallback2 shows. It
 * toasts success, stores true under the MainActivity.link preference key, reloads the image, hides
 * newBadge, returns the pager selection to lastPosition in the Idle state and refreshes the grid.
 * It then sets saveButton's background from isPro and the PhotoSelected flag.
 */
package peldeRo;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.velsavel.profile.picture.border.all.social.media.content.MainActivity;
import com.velsavel.profile.picture.border.all.social.media.content.R;
import app.tabs.TabSelection;

public final class RewardEarnedListener implements OnUserEarnedRewardListener {
    public final MainActivity activity;

    public RewardEarnedListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onUserEarnedReward(RewardItem rewardItem) {
        Log.d("rewardedAd", "The user earned the reward.");
        rewardItem.getAmount();
        rewardItem.getType();
        MainActivity activity = this.activity;
        Toast.makeText(activity, "Unlock successfully.", Toast.LENGTH_SHORT).show();
        // commit() writes synchronously, so the flag is already stored when the later steps and
        // the read-back below run.
        SharedPreferences.Editor editor = MainActivity.prefs.edit();
        editor.putBoolean(MainActivity.link, true);
        editor.commit();
        MainActivity.loadImage();
        MainActivity.newBadge.setVisibility(View.GONE);
        activity.pagerController.selection.setSelectedPosition(activity.pagerController.lastPosition);
        activity.pagerController.selection.state = TabSelection.Idle.INSTANCE;
        activity.gridAdapter.notifyDataSetChanged();
        // The key was committed as true just above, so published is true here: with PhotoSelected
        // true the button gets btn_creation in either isPro branch, and with it false the button
        // is left as it was.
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
}
