/*
 * Completion callback passed to MobileAds.initialize by ActivityFBSavedPhoto. It ignores the
 * status, so ad loading does not wait for it.
 */
package com.ralderel.coverphoto;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdsInitListener implements OnInitializationCompleteListener { @Override public final void onInitializationComplete(InitializationStatus initializationStatus) { } }
