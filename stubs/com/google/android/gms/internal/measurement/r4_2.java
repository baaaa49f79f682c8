// Stand-in for an internal class of play-services-measurement, whose artifact is not served here.
package com.google.android.gms.internal.measurement;

import java.util.Map;

/** Flag overrides read from a file: namespace to (flag to value). */
public final class r4_2 {
    private final Map<String, Map<String, String>> overrides;

    public r4_2(Map<String, Map<String, String>> overrides) {
        this.overrides = overrides;
    }
}
