package com.google.android.ump;

/** Stand-in for Google UMP consent (not served here): consent is never required. */
public final class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
