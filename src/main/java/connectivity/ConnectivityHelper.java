package connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectivityHelper {

    /**
     * "CONNECTED" when the active network is connected, else "NETWORK_ERROR". Callers treat an
     * empty status or one ending in "ERROR" as offline.
     */
    public static String getNetworkStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return "NETWORK_ERROR";
        }
        return info.getState().name();
    }
}
