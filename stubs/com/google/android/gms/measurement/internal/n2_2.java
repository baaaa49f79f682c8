// Stand-in for an internal class of play-services-measurement, whose artifact is not served here.
package com.google.android.gms.measurement.internal;

import android.util.Log;

/** The measurement log: f, g, h log errors, i, j, k warnings, l info, m debug, n verbose. */
public final class n2_2 {
    public final l2_2 f = new l2_2(Log.ERROR);
    public final l2_2 g = new l2_2(Log.ERROR);
    public final l2_2 h = new l2_2(Log.ERROR);
    public final l2_2 i = new l2_2(Log.WARN);
    public final l2_2 j = new l2_2(Log.WARN);
    public final l2_2 k = new l2_2(Log.WARN);
    public final l2_2 l = new l2_2(Log.INFO);
    public final l2_2 m = new l2_2(Log.DEBUG);
    public final l2_2 n = new l2_2(Log.VERBOSE);
}
