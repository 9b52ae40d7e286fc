package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (not served here): no ad ever fills. */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
