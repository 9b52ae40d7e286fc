package com.google.android.ump;

/** Stand-in for Google UMP consent (not served here): consent is never required. */
public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
