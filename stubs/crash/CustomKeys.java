package crash;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Crashlytics' custom keys and values, as the crash reporter stand-in takes them.
 */
public final class CustomKeys {
    final Map<String, String> values;

    public CustomKeys(Builder builder) {
        this.values = builder.values;
    }

    public static final class Builder {
        public final Map<String, String> values = new HashMap<>();
    }
}
