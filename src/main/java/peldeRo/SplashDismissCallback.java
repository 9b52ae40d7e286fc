/*
 * Last full-screen callback of the splash flow, for the ad loaded by
 * SplashInterstitialLoadCallback. Dismissal and show failure both call moveToNextScreen on the
 * loader's activity with no further retry, so either way the splash moves on once the ad ends.
 */
package peldeRo;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class SplashDismissCallback extends FullScreenContentCallback {

    public final SplashInterstitialLoadCallback splashLoader;

    public SplashDismissCallback(SplashInterstitialLoadCallback splashLoader) { this.splashLoader = splashLoader; }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("interstitialAd==>", "The ad was dismissed.");
        splashLoader.activity.moveToNextScreen();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("interstitialAd==>", "The ad failed to show.");
        splashLoader.activity.moveToNextScreen();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("interstitialAd==>", "The ad was shown.");
    }
}
