/*
 * Runs one of two UI or startup jobs, chosen by `kind`, on the object held in `extra`. Kind 0
 * treats `extra` as a Context. On API 33 and above, it uses the enabled state of
 * `LocalesMetadataService` as a marker, so the stored app locales are pushed into the framework
 * locale service only while that component is not yet enabled. It then enables the component and
 * always sets `AppDelegate.autoStoreChecked`. Kind 1 treats `extra` as a Toolbar and opens its
 * overflow menu.
 */
package app.compat

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.widget.Toolbar
import androidx.core.os.BuildCompat
import androidx.core.os.LocaleListCompat

internal class DispatchRunnable(
    @JvmField val kind: Int,
    @JvmField val extra: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val context = extra as Context
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val name = ComponentName(
                        context,
                        LocalesMetadataService::class.java,
                    )
                    // Any state other than ENABLED, including the default state, lets the sync
                    // run; enabling the component at the end makes later runs skip this block.
                    if (context.packageManager.getComponentEnabledSetting(name) !=
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    ) {
                        val locales: LocaleListCompat = if (BuildCompat.isAtLeastT()) {
                            // Use the locale service of the first delegate that still has a context
                            var localeManager: Any? = null
                            // Entries whose reference has been cleared, and delegates without a
                            // context, are skipped; the loop stops at the first usable delegate.
                            for (reference in AppDelegate.activeDelegates) {
                                val delegate = reference.get() ?: continue
                                val delegateContext = delegate.delegateContext ?: continue
                                localeManager = delegateContext.getSystemService(Context.LOCALE_SERVICE)
                                break
                            }
                            if (localeManager != null) {
                                LocaleListCompat.wrap(
                                    AppDelegate.LocaleManagerHelper.getApplicationLocales(localeManager),
                                )
                            } else {
                                // With no usable delegate, the list is empty, which leads to the
                                // stored locales being pushed below.
                                LocaleListCompat.getEmptyLocaleList()
                            }
                        } else {
                            AppDelegate.appLocales ?: LocaleListCompat.getEmptyLocaleList()
                        }
                        // Nothing set in the framework yet: push the locales stored by the app
                        if (locales.isEmpty) {
                            // The stored tags are passed as-is to `forLanguageTags`; the push is
                            // skipped only when the context has no locale service.
                            val storedTags = LocaleStorage.readLocales(context)
                            val localeManager = context.getSystemService(Context.LOCALE_SERVICE)
                            if (localeManager != null) {
                                AppDelegate.LocaleManagerHelper.setApplicationLocales(
                                    localeManager,
                                    AppDelegate.LanguageTagHelper.forLanguageTags(storedTags),
                                )
                            }
                        }
                        // Marks the sync as done; DONT_KILL_APP keeps the process running while
                        // the component state changes.
                        context.packageManager.setComponentEnabledSetting(
                            name,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP,
                        )
                    }
                }
                // Set on every kind-0 run, whatever the API level and whether or not the sync ran.
                AppDelegate.autoStoreChecked = true
            }
            1 -> (extra as Toolbar).showOverflowMenu()
            // Any other kind runs nothing.
        }
    }
}
