// Stand-in for the play-services-measurement service part that handles the answers of its network
// requests; that library is not served here. It logs each answer.
package com.google.android.gms.measurement.internal;

import android.util.Log;

import java.util.List;
import java.util.Map;

public class NetworkResponseHandler {
    public void handleResponse(String appId, int status, Throwable error, byte[] response, Map<String, List<String>> headers) {
        if (error != null || status < 200 || status >= 300) {
            Log.w("Measurement", "Network request failed for " + appId + ": status " + status, error);
        } else {
            Log.v("Measurement", "Network request done for " + appId + ": " + (response == null ? 0 : response.length) + " bytes");
        }
    }
}
