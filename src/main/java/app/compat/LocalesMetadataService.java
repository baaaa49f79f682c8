package app.compat;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

/**
 * Carries the app-locale meta-data (autoStoreLocales) in the manifest; it is looked up, never bound.
 */
public final class LocalesMetadataService extends Service {
    /** The lookup flag for the service's meta-data. */
    public static final int serviceFlag = PackageManager.GET_META_DATA;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException();
    }

    public static final class Flags {
        /** Lets the lookup find the service while it is disabled. */
        public static int disabledComponentFlag() {
            return PackageManager.MATCH_DISABLED_COMPONENTS;
        }
    }
}
