package com.velsavel.profile.picture.border.all.social.media.content;

import android.content.SharedPreferences;

import e5.i1_2;

/** Stores whether ads may be loaded after the consent step and continues the splash flow. */
public final class ConsentCheckListener implements v6.a_2 {
    public final Activity_Splash.ConsentUpdateListener owner;

    @Override
    public final void a() {
        boolean consentReady;
        Activity_Splash.ConsentUpdateListener splash = owner;
        i1_2 consentManager = splash.activity.consentInformation;
        // Reads the readiness flag while holding the lock object.
        synchronized (consentManager.d) {
            consentReady = consentManager.e;
        }
        // Until consent is ready the status counts as 0, so only a stored status of 3 enables ads.
        // Launch continues in both cases.
        if ((!consentReady ? 0 : consentManager.a.b.getInt("consent_status", 0)) == 3) {
            // The ad permission is saved before the ads are initialized.
            SharedPreferences.Editor edit = splash.activity.getSharedPreferences("LoadAdShared", 0).edit();
            edit.putBoolean("getLoadAdShared", true);
            edit.apply();
            splash.activity.initializeAds();
        }
        splash.activity.continueLaunch();
    }

    public ConsentCheckListener(Activity_Splash.ConsentUpdateListener listener) {
        this.owner = listener;
    }
}
