package com.google.ads.mediation.admob;

/** Stand-in for the AdMob mediation adapter (not served here): only its class is named, for network extras. */
public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
