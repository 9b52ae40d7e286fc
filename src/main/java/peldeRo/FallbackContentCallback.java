package peldeRo;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Final content callback. Dismissal and show failure both close the dialog and run pendingAction, with
 * no further retry.
 */
public final class FallbackContentCallback extends FullScreenContentCallback {
    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("interstitialAd==>", "The ad was dismissed.");
        if (InterstitialAdHelper.loadingDialog != null && InterstitialAdHelper.loadingDialog.isShowing()) {
            InterstitialAdHelper.loadingDialog.dismiss();
        }
        // The null check and clearing make pendingAction run at most once across callbacks.
        if (InterstitialAdHelper.pendingAction != null) {
            InterstitialAdHelper.pendingAction.run();
            InterstitialAdHelper.pendingAction = null;
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("interstitialAd==>", "The ad failed to show.");
        // Called when fullscreen content failed to show.
        if (InterstitialAdHelper.loadingDialog != null && InterstitialAdHelper.loadingDialog.isShowing()) {
            InterstitialAdHelper.loadingDialog.dismiss();
        }
        if (InterstitialAdHelper.pendingAction != null) {
            InterstitialAdHelper.pendingAction.run();
            InterstitialAdHelper.pendingAction = null;
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("interstitialAd==>", "The ad was shown.");
    }
}
