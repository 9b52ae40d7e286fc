package peldeRo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.velsavel.profile.picture.border.all.social.media.content.R;
import com.bramerel.gallery.pro.GlobalAppData;

/**
* Helper class to load and show interstitial ads.
*/
public final class InterstitialAdHelper {
    /**
     * Shared static state. The callbacks close loadingDialog and call run() on pendingAction, then clear
     * it, once the ad flow ends.
     */
    public static PendingAction pendingAction;
    public static ProgressDialog loadingDialog;

    public static void showInterstitialAd(Activity owner) {
        // With no network no ad is requested, but pendingAction still runs, so the caller's flow
        // continues.
        if (!GlobalAppData.isNetworkAvailable(owner)) {
            if (pendingAction != null) {
                pendingAction.run();
                pendingAction = null;
            }
            return;
        }
        // Cannot be cancelled, so it stays up until a callback closes it.
        loadingDialog = ProgressDialog.show(owner, "", "Showing Ads...", true);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        AdRequest adRequest = new AdRequest.Builder().build();
        // The first attempt uses the interstitial_video unit. Its load failure falls back once to
        // InterstitialAd_1.
        InterstitialAd.load(owner, owner.getString(R.string.interstitial_video), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@androidx.annotation.NonNull InterstitialAd interstitialAd) {
                Log.i("interstitialAd==>", "onAdLoaded");
                // Attached before show, so a show failure reaches it too.
                interstitialAd.setFullScreenContentCallback(new InterstitialContentCallback(owner));
                if (interstitialAd != null) {
                    // Closed before show so the progress dialog does not sit above the ad.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    interstitialAd.show(owner);
                }
            }

            @Override
            public void onAdFailedToLoad(@androidx.annotation.NonNull LoadAdError loadAdError) {
                Log.i("interstitialAd==>", loadAdError.getMessage());
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(owner, owner.getString(R.string.InterstitialAd_1), adRequest, new FallbackAdLoadCallback(owner));

            }
        });
    }
}
