package com.google.android.ump;

import android.content.Context;

/** Stand-in for Google UMP consent (not served here): consent is never required. */
public final class UserMessagingPlatform {
    private static final ConsentInformation consentInformation = new ConsentInformation();

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return consentInformation;
    }
}
