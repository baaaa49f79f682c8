// Stand-in for an internal class of play-services-measurement, whose artifact is not served here.
package com.google.android.gms.measurement.internal;

/** An owner of the measurement services, a_6. */
public final class n3_2 {
    public u3_2 a_6;
}
