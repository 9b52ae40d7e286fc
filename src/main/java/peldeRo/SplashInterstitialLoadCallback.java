/*
 * Loads the fallback InterstitialAd_1 unit for the splash flow after the first ad failed to load
 * or show. A load failure goes straight to moveToNextScreen, and a loaded ad is shown at once.
 * Neither path starts another load, so the fallback is tried at most once in each chain.
 */
package peldeRo;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.velsavel.profile.picture.border.all.social.media.content.Activity_Splash;

public final class SplashInterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final Activity_Splash activity;

    public SplashInterstitialLoadCallback(Activity_Splash activity) { this.activity = activity; }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.i("interstitialAd==>", loadAdError.getMessage());
        activity.moveToNextScreen();
    }

    @Override
    public void onAdLoaded(@androidx.annotation.NonNull InterstitialAd interstitialAd) {
        Log.i("interstitialAd==>", "onAdLoaded");
        // SplashDismissCallback makes every outcome of this ad end on the next screen, so it is
        // attached before show.
        interstitialAd.setFullScreenContentCallback(new SplashDismissCallback(this));
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }
}
