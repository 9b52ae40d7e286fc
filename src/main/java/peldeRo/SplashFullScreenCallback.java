/*
 * Full-screen callback for the first splash interstitial; it reaches Activity_Splash through the
 * SplashAdLoadCallback that created it. Dismissal moves to the next screen. A show failure instead
 * loads the InterstitialAd_1 unit, which gets one more try before the splash moves on.
 */
package peldeRo;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.velsavel.profile.picture.border.all.social.media.content.Activity_Splash;
import com.velsavel.profile.picture.border.all.social.media.content.R;

public final class SplashFullScreenCallback extends FullScreenContentCallback {

    public final SplashAdLoadCallback splashLoader;

    public SplashFullScreenCallback(SplashAdLoadCallback splashLoader) {
        this.splashLoader = splashLoader;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("interstitialAd==>", "The ad was dismissed.");
        splashLoader.activity.moveToNextScreen();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("interstitialAd==>", "The ad failed to show.");
        Activity_Splash activity = splashLoader.activity;
        // SplashInterstitialLoadCallback moves on if this load fails and shows with
        // SplashDismissCallback if it succeeds, so this path also ends on the next screen.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, activity.getString(R.string.InterstitialAd_1), adRequest,
                new SplashInterstitialLoadCallback(activity));

    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("interstitialAd==>", "The ad was shown.");
    }
}
