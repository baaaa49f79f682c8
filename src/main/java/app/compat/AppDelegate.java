/*
 * Base for the per-activity compat delegate that an activity forwards its lifecycle, content-view,
 * menu, action-bar and title calls to; most of these are abstract. Static state is shared by every
 * delegate: one executor, cached app-locale lists, a cached auto-store-locales flag, and a set of
 * weak references to delegates guarded by its own lock. Night-mode and context defaults sit here
 * for subclasses to override. Two small helpers wrap LocaleList parsing and LocaleManager get/set
 * calls.
 */
package app.compat;

import android.app.LocaleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.BaseBundle;
import android.os.LocaleList;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArraySet;
import androidx.core.os.LocaleListCompat;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public abstract class AppDelegate {
    /**
     * Held statically, so every delegate in the process uses this one executor instance.
     */
    public static final SerialTasks.SerialExecutor instance = new SerialTasks.SerialExecutor(new SerialTasks.ThreadPerTaskExecutor());
    /**
     * getLocalNightMode returns this value unless a subclass overrides it.
     */
    public static final int defaultNightMode = -100;
    public static LocaleListCompat appLocales = null;
    public static LocaleListCompat storedLocales = null;
    /**
     * A null value means the flag has not been looked up yet; isAutoStoreLocalesEnabled fills it
     * on first use and reuses it after.
     */
    public static Boolean autoStoreLocalesCache = null;
    public static boolean autoStoreChecked = false;
    /**
     * Weak references let a delegate be collected even while it is listed here.
     * removeDelegateFromActives changes the set only while holding activeDelegatesLock.
     */
    public static final ArraySet<WeakReference<AppDelegate>> activeDelegates = new ArraySet<>();
    public static final Object activeDelegatesLock = new Object();
    public static final Object appLocalesLock = new Object();

    /**
     * Looks up the "autoStoreLocales" boolean in the manifest meta-data of LocalesMetadataService
     * and caches it, so the package manager is queried only while the cache is null.
     */
    public static boolean isAutoStoreLocalesEnabled(Context context) {
        if (autoStoreLocalesCache == null) {
            try {
                int flags = LocalesMetadataService.Flags.disabledComponentFlag() | LocalesMetadataService.serviceFlag;
                BaseBundle metaData = context.getPackageManager()
                        .getServiceInfo(new ComponentName(context, LocalesMetadataService.class), flags).metaData;
                if (metaData != null) {
                    autoStoreLocalesCache = metaData.getBoolean("autoStoreLocales");
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A missing service entry caches false, so later calls skip the lookup.
                autoStoreLocalesCache = Boolean.FALSE;
            }
        }
        return autoStoreLocalesCache;
    }

    public static void removeDelegateFromActives(AppDelegate delegate) {
        synchronized (activeDelegatesLock) {
            // Entries are removed through the iterator, which allows dropping them mid-walk. The
            // lock keeps other threads from changing the set during the loop.
            Iterator<WeakReference<AppDelegate>> iterator = activeDelegates.iterator();
            while (iterator.hasNext()) {
                AppDelegate active = iterator.next().get();
                // drop the given delegate and any that were already collected
                if (active != delegate && active != null) {
                    continue;
                }
                iterator.remove();
            }
        }
    }

    public abstract void addContentView(View view, ViewGroup.LayoutParams layoutParams);

    /**
     * By default the base context is returned unchanged; subclasses may wrap it.
     */
    public Context attachBaseContext(Context context) {
        return context;
    }

    public abstract <T extends View> T findViewById(int id);

    public abstract ActionBarDrawerToggle.Delegate getDrawerToggleDelegate();

    public abstract MenuInflater getMenuInflater();

    public abstract void installViewFactory();

    public abstract void invalidateOptionsMenu();

    public abstract void onConfigurationChanged(Configuration configuration);

    public abstract void onCreate();

    public abstract void onPostResume();

    public abstract void onStart();

    public abstract void onStop();

    public abstract boolean requestWindowFeature(int featureId);

    public abstract void setContentLayout(int layoutResId);

    public abstract void setContentView(View view);

    public abstract void setContentViewWithLayout(View view, ViewGroup.LayoutParams layoutParams);

    public abstract void setSupportActionBar(Toolbar toolbar);

    public abstract void setTitle(CharSequence charSequence);

    public abstract ActionMode startSupportActionMode(ActionMode.Callback callback);

    public abstract ActionBarBase getActionBar();

    public Context getDelegateContext() {
        return null;
    }

    public int getLocalNightMode() {
        return defaultNightMode;
    }

    public abstract void onDestroy();

    public abstract void onPostCreate();

    public abstract void onSaveInstanceState();

    public void setThemeResId(int themeResId) {
    }

    public static final class LanguageTagHelper {
        public static LocaleList forLanguageTags(String str) {
            return LocaleList.forLanguageTags(str);
        }
    }

    public static final class LocaleManagerHelper {
        public static LocaleList getApplicationLocales(Object obj) {
            // The manager is passed as Object and cast here, so anything other than a
            // LocaleManager throws ClassCastException.
            return ((LocaleManager) obj).getApplicationLocales();
        }

        public static void setApplicationLocales(Object obj, LocaleList localeList) {
            ((LocaleManager) obj).setApplicationLocales(localeList);
        }
    }
}
