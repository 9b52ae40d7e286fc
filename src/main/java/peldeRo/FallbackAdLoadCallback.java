package peldeRo;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Fallback load callback for the InterstitialAd_1 unit. It never retries, so every path ends with
 * pendingAction run and cleared.
 */
public final class FallbackAdLoadCallback extends InterstitialAdLoadCallback {
    public final Activity activity;

    public FallbackAdLoadCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(@androidx.annotation.NonNull LoadAdError loadAdError) {
        Log.i("interstitialAd==>", loadAdError.getMessage());
        // No ad will dismiss the progress dialog after a failed load, so it must be closed here.
        if (InterstitialAdHelper.loadingDialog != null && InterstitialAdHelper.loadingDialog.isShowing()) {
            InterstitialAdHelper.loadingDialog.dismiss();
        }
        if (InterstitialAdHelper.pendingAction != null) {
            InterstitialAdHelper.pendingAction.run();
            InterstitialAdHelper.pendingAction = null;
        }
    }

    @Override
    public void onAdLoaded(@androidx.annotation.NonNull InterstitialAd interstitialAd) {
        Log.i("interstitialAd==>", "onAdLoaded");
        // FallbackContentCallback ends the flow on both dismissal and show failure, so it is attached
        // before show.
        interstitialAd.setFullScreenContentCallback(new FallbackContentCallback());
        if (interstitialAd != null) {
            if (InterstitialAdHelper.loadingDialog != null && InterstitialAdHelper.loadingDialog.isShowing()) {
                InterstitialAdHelper.loadingDialog.dismiss();
            }
            interstitialAd.show(this.activity);
        }
    }
}
