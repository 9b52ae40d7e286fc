/*
 * Receives native ad load failures for the saved-photo screen and formats the error's domain, code
 * and message into a string.
 */
package com.ralderel.coverphoto;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdLoadFailureListener extends AdListener {
    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        String.format(
                "domain: %s, code: %d, message: %s",
                loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
    }
}
