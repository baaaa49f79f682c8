// Stand-in for an internal class of play-services-measurement, whose artifact is not served here.
package com.google.android.gms.measurement.internal;

import android.util.Log;

/** One channel of the measurement log: writes a message and its arguments at its priority. */
public final class l2_2 {
    private final int priority;

    public l2_2(int priority) {
        this.priority = priority;
    }

    public void a(String message) {
        Log.println(priority, "FA", message);
    }

    public void b(Object arg, String message) {
        Log.println(priority, "FA", message + ": " + arg);
    }

    public void c(String message, Object arg1, Object arg2) {
        Log.println(priority, "FA", message + ": " + arg1 + ", " + arg2);
    }

    public void d(String message, Object arg1, Object arg2, Object arg3) {
        Log.println(priority, "FA", message + ": " + arg1 + ", " + arg2 + ", " + arg3);
    }
}
