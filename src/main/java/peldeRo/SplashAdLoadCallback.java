/*
 * First load step of the splash interstitial flow for Activity_Splash. A failed load tries the
 * InterstitialAd_1 unit once through SplashInterstitialLoadCallback. A loaded ad is shown at once
 * with SplashFullScreenCallback, which moves on after dismissal and tries the same fallback unit
 * if the show fails.
 */
package peldeRo;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.velsavel.profile.picture.border.all.social.media.content.Activity_Splash;
import com.velsavel.profile.picture.border.all.social.media.content.R;

public final class SplashAdLoadCallback extends InterstitialAdLoadCallback {

    public final Activity_Splash activity;

    public SplashAdLoadCallback(Activity_Splash activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(@androidx.annotation.NonNull LoadAdError loadAdError) {
        Log.i("interstitialAd==>", loadAdError.getMessage());
        // The fallback loader calls moveToNextScreen when its own load fails and never loads
        // again, so this retry cannot loop.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, activity.getString(R.string.InterstitialAd_1), adRequest,
                new SplashInterstitialLoadCallback(activity));
    }

    @Override
    public void onAdLoaded(@androidx.annotation.NonNull InterstitialAd interstitialAd) {

        Log.i("interstitialAd==>", "onAdLoaded");
        // SplashFullScreenCallback reaches the activity through this loader, so dismissal and show
        // failure act on the same splash screen. It is attached before show.
        interstitialAd.setFullScreenContentCallback(new SplashFullScreenCallback(this));
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }
}
