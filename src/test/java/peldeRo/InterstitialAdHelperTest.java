/*
 * Robolectric tests that the static pendingAction of InterstitialAdHelper runs exactly once and is
 * cleared, whether the device is offline, no ad fills, or a loaded ad fails to show.
 * showWithPendingAction installs an action that counts its runs and then calls showInterstitialAd.
 * The stubbed ads SDK reports no-fill through the main looper.
 */
package peldeRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.Network;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdHelperTest {
    /**
     * JUnit makes a new instance for each test, so the count starts at 0 every time.
     */
    private int runs;

    private Activity showWithPendingAction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAdHelper.pendingAction = new PendingAction() {
            @Override
            public void run() {
                runs++;
            }
        };
        InterstitialAdHelper.showInterstitialAd(activity);
        return activity;
    }

    @Test
    public void offlineRunsThePendingActionAtOnce() {
        // Offline, the action runs synchronously, before showInterstitialAd returns.
        Network.setOnline(false);
        showWithPendingAction();
        assertEquals(1, runs);
        assertNull(InterstitialAdHelper.pendingAction);
    }

    @Test
    public void noFillRunsThePendingActionOnceAfterBothUnitsFail() {
        Network.setOnline(true);
        showWithPendingAction();
        // Online, the stub's no-fill errors are only posted, so nothing has run yet and the
        // loading dialog is showing.
        assertEquals(0, runs);
        assertTrue(InterstitialAdHelper.loadingDialog.isShowing());

        // Idling delivers the posted failures; only then does the action run, and the dialog
        // closes.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, runs);
        assertNull(InterstitialAdHelper.pendingAction);
        assertFalse(InterstitialAdHelper.loadingDialog.isShowing());
    }

    @Test
    public void aLoadedAdThatFailsToShowStillRunsThePendingAction() {
        Network.setOnline(true);
        Activity activity = showWithPendingAction();
        // The fallback unit fills, but its ad cannot be shown (the app is not in the foreground).
        new FallbackAdLoadCallback(activity).onAdLoaded(new InterstitialAd() {
            private FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void show(Activity activity) {
                callback.onAdFailedToShowFullScreenContent(new AdError(0, "The app is not in the foreground.", ""));
            }
        });
        assertEquals(1, runs);
        assertNull(InterstitialAdHelper.pendingAction);
        assertFalse(InterstitialAdHelper.loadingDialog.isShowing());
    }
}
