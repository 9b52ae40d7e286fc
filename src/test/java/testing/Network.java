/*
 * Sets what the shadow ConnectivityManager reports for its active network. Online gives
 * capabilities marked NET_CAPABILITY_VALIDATED, and offline gives null capabilities.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Turns the network that GlobalAppData.isNetworkAvailable reads on or off. */
public final class Network {
    private Network() {
    }

    public static void setOnline(boolean online) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online ? capabilities : null);
    }
}
