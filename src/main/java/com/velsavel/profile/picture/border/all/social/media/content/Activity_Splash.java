/*
 * Launch screen that chains asynchronous steps: onCreate requests the consent status,
 * ConsentUpdateListener reacts to its success or failure, and continueLaunch loads an interstitial
 * whose callback holds the activity so it can call back in.
 */
package com.velsavel.profile.picture.border.all.social.media.content;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.ralderel.coverphoto.AdsInitListener;

import peldeRo.SplashAdLoadCallback;

/**
 * The launcher. It asks for consent, then shows an interstitial; every outcome of the ad callbacks ends in
 * moveToNextScreen, which opens the home screen.
 */
public class Activity_Splash extends AppCompatActivity {
    public ConsentInformation consentInformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        ConsentUpdateListener listener = new ConsentUpdateListener(this);
        // One listener object is passed as both the success and the failure handler, so exactly
        // one of its two methods decides how the launch goes on.
        consentInformation.requestConsentInfoUpdate(this, new ConsentRequestParameters.Builder().build(), listener, listener);
    }

    public void initializeAds() {
        MobileAds.initialize(this, new AdsInitListener());
    }

    public void continueLaunch() {
        // The ad unit id comes from the interstitial_video string resource; SplashAdLoadCallback
        // is given the activity so each load outcome can reach it.
        InterstitialAd.load(this, getString(R.string.interstitial_video), new AdRequest.Builder().build(),
                new SplashAdLoadCallback(this));
    }

    public void moveToNextScreen() {
        startActivity(new Intent(this, ScrollableTabsActivity.class));
        // finish removes the splash from the back stack, so Back from the home screen does not
        // return here.
        finish();
    }

    /** Shows the consent form when one is required; ConsentCheckListener continues the launch after it. */
    public static final class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
            ConsentInformation.OnConsentInfoUpdateFailureListener {
        public final Activity_Splash activity;

        public ConsentUpdateListener(Activity_Splash activity) {
            this.activity = activity;
        }

        @Override
        public void onConsentInfoUpdateSuccess() {
            // The UMP library calls ConsentCheckListener whether or not a form actually had to be
            // shown.
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentCheckListener(this));
        }

        @Override
        public void onConsentInfoUpdateFailure(FormError formError) {
            // When the consent status cannot be fetched, the form step is skipped and the ad load
            // starts directly.
            activity.continueLaunch();
        }
    }
}
