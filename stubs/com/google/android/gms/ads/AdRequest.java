package com.google.android.gms.ads;

import android.os.Bundle;

/** Stand-in for Google Mobile Ads (not served here): no ad ever fills. */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
