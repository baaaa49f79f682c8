// Stand-in for an internal class of play-services-measurement, whose artifact is not served here.
package com.google.android.gms.internal.measurement;

/** Holds the flag overrides once loaded (an empty zzig when there are none); guarded by u4_2.class. */
public final class u4_2 {
    public static zzig a;

    private u4_2() {
    }
}
