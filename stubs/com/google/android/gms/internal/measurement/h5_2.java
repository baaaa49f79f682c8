// Stand-in for an internal class of play-services-measurement, whose artifact is not served here.
package com.google.android.gms.internal.measurement;

/** Supplies a value when asked. */
public interface h5_2 {
    Object zza();
}
