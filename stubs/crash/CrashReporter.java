package crash;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Firebase Crashlytics crash reporter: the served Crashlytics needs the Crashlytics
 * Gradle plugin's build id, its own component registrars and Google's servers, none of which exist
 * here. It keeps the custom keys and the reported throwables it is given, in memory.
 */
public final class CrashReporter {
    private static final CrashReporter instance = new CrashReporter();

    public final Map<String, String> keys = new LinkedHashMap<>();
    public final List<Throwable> reports = new ArrayList<>();

    public static CrashReporter getInstance() {
        return instance;
    }

    public synchronized void setCustomKeys(CustomKeys customKeys) {
        keys.putAll(customKeys.values);
    }

    public synchronized void report(Throwable throwable) {
        reports.add(throwable);
    }
}
