// Stand-in for an internal class of play-services-measurement, whose artifact is not served here.
package com.google.android.gms.measurement.internal;

/** The measurement services; i is the log. */
public final class u3_2 {
    public n2_2 i;

    /** Fails when the component was not created. */
    public static void k(n2_2 component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
