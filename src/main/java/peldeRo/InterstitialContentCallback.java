package peldeRo;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.velsavel.profile.picture.border.all.social.media.content.R;

/**
 * Content callback for the first interstitial from InterstitialAdHelper.
 */
public final class InterstitialContentCallback extends FullScreenContentCallback {

    public final Activity owner;

    public InterstitialContentCallback(Activity owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("interstitialAd==>", "The ad was dismissed.");
        if (InterstitialAdHelper.loadingDialog != null && InterstitialAdHelper.loadingDialog.isShowing()) {
            InterstitialAdHelper.loadingDialog.dismiss();
        }
        // pendingAction is run once and then cleared, so a later callback cannot run it again.
        if (InterstitialAdHelper.pendingAction != null) {
            InterstitialAdHelper.pendingAction.run();
            InterstitialAdHelper.pendingAction = null;
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("interstitialAd==>", "The ad failed to show.");
        AdRequest adRequest = new AdRequest.Builder().build();
        // A show failure loads the fallback unit with FallbackAdLoadCallback. Every path there
        // ends by running and clearing pendingAction.
        InterstitialAd.load(owner, owner.getString(R.string.InterstitialAd_1), adRequest, new FallbackAdLoadCallback(owner));
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("interstitialAd==>", "The ad was shown.");
    }
}
