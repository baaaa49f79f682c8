// Stand-in for the network-request callback of play-services-measurement; that library is not
// served here.
package com.google.android.gms.measurement.internal;

import java.util.List;
import java.util.Map;

/** Receives the outcome of one measurement network request. */
public interface NetworkCallback {
    void onResponse(String appId, int status, Throwable error, byte[] response, Map<String, List<String>> headers);
}
