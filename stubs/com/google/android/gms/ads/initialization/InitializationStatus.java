package com.google.android.gms.ads.initialization;

/** Stand-in for Google Mobile Ads (not served here): no ad ever fills. */
public class InitializationStatus {
}
