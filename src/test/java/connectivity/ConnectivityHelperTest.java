/*
 * Checks that ConnectivityHelper.getNetworkStatus reads as online only while the active network is
 * connected, switching the Robolectric connectivity shadow from its default to a disconnected
 * Wi-Fi network and then to no active network.
 */
package connectivity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityHelperTest {

    /**
     * An empty status or one ending in ERROR counts as offline; any other string counts as online.
     */
    private static boolean offline(Context context) {
        String status = ConnectivityHelper.getNetworkStatus(context);
        return status.isEmpty() || status.endsWith("ERROR");
    }

    @Test
    public void offlineUnlessTheActiveNetworkIsConnected() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's default active network is connected, so the status starts online.
        assertFalse(offline(context));
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertTrue(offline(context));
        // No active network at all must also read as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertTrue(offline(context));
    }
}
