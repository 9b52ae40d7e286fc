package com.velsavel.profile.picture.border.all.social.media.content;

import android.content.SharedPreferences;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/** Stores whether ads may be loaded after the consent step and continues the splash flow. */
public final class ConsentCheckListener implements ConsentForm.OnConsentFormDismissedListener {
    public final Activity_Splash.ConsentUpdateListener owner;

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        Activity_Splash.ConsentUpdateListener splash = owner;
        ConsentInformation consentManager = splash.activity.consentInformation;
        // Only a status of OBTAINED enables ads. Launch continues in both cases.
        if (consentManager.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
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
