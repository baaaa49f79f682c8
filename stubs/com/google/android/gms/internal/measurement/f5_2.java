// Stand-in for an internal class of play-services-measurement, whose artifact is not served here.
package com.google.android.gms.internal.measurement;

/** The flag class: reading f makes sure it is initialized before flag overrides are loaded. */
public final class f5_2 {
    public static final Object f = new Object();

    private f5_2() {
    }
}
