package com.velsavel.profile.picture.border.all.social.media.content;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/** Stores whether ads may be loaded after the consent step and continues the splash flow. */
public final class ConsentCheckListener implements ConsentForm.OnConsentFormDismissedListener {
    public final Activity_Splash.ConsentUpdateListener owner;

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        Activity_Splash.ConsentUpdateListener updateListener = owner;
        ConsentInformation consentInformation = updateListener.activity.consentInformation;
        // Only a status of OBTAINED enables ads. Launch continues in both cases.
        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
            // The ad permission is saved before the ads are initialized.
            SharedPreferences.Editor editor = updateListener.activity.getSharedPreferences("LoadAdShared", Context.MODE_PRIVATE).edit();
            editor.putBoolean("getLoadAdShared", true);
            editor.apply();
            updateListener.activity.initializeAds();
        }
        updateListener.activity.continueLaunch();
    }

    public ConsentCheckListener(Activity_Splash.ConsentUpdateListener listener) {
        this.owner = listener;
    }
}
