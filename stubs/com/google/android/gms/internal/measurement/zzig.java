// Stand-in for an internal class of play-services-measurement, whose artifact is not served here.
package com.google.android.gms.internal.measurement;

/** An optional value: zzc() is empty, zzd(v) holds v; zzb() tells whether a value is held, zza() returns it. */
public final class zzig {
    private static final zzig EMPTY = new zzig(null);
    private final Object value;

    private zzig(Object value) {
        this.value = value;
    }

    public static zzig zzc() {
        return EMPTY;
    }

    public static zzig zzd(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return new zzig(value);
    }

    public boolean zzb() {
        return value != null;
    }

    public Object zza() {
        if (value == null) {
            throw new IllegalStateException("no value");
        }
        return value;
    }
}
