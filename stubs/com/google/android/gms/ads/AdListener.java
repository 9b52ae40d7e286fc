package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (not served here): no ad ever fills. */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
