package app.compat

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.widget.Toolbar
import com.journeyapps.barcodescanner.d

internal class DispatchRunnable(
    @JvmField val kind: Int,
    @JvmField val extra: Any?,
) : Runnable {

    /**
     * The kind decides what type extra must be; a mismatched extra throws ClassCastException.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val context = extra as Context
                // Locale sync through the framework locale service applies only from API 33; on
                // older versions only the flag is set.
                if (Build.VERSION.SDK_INT >= 33) {
                    val name = ComponentName(
                        context,
                        "androidx.appcompat.app.AppLocalesMetadataHolderService",
                    )
                    // The block runs only while the component is not enabled, because enabling it
                    // is the last step.
                    if (context.packageManager.getComponentEnabledSetting(name) !=
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    ) {
                        val locales: androidx.core.os.h_2 = if (androidx.core.os.a_2.a()) {
                            // Use the locale service of the first delegate that still has a context
                            var localeManager: Any? = null
                            for (reference in CompatDelegate.activeDelegates) {
                                val delegate = reference.get() ?: continue
                                val delegateContext = delegate.findContext() ?: continue
                                localeManager = delegateContext.getSystemService("locale")
                                break
                            }
                            if (localeManager != null) {
                                androidx.core.os.h_2(
                                    androidx.core.os.j_2(
                                        CompatDelegate.LocaleManagerCalls.getLocales(localeManager),
                                    ),
                                )
                            } else {
                                androidx.core.os.h_2.b
                            }
                        } else {
                            CompatDelegate.requestedAppLocales ?: androidx.core.os.h_2.b
                        }
                        // Nothing set in the framework yet: push the locales stored by the app
                        if (locales.a.isEmpty()) {
                            // Stored tags are pushed only when the framework reports no locales,
                            // so locales already set there are not overwritten.
                            val storedTags = LocaleStorage.readLocales(context)
                            val localeManager = context.getSystemService("locale")
                            if (localeManager != null) {
                                CompatDelegate.LocaleManagerCalls.setLocales(
                                    localeManager,
                                    CompatDelegate.LocaleLists.forLanguageTags(storedTags),
                                )
                            }
                        }
                        // The component is enabled even when nothing was pushed, so later runs
                        // skip this block. DONT_KILL_APP keeps the process running.
                        context.packageManager.setComponentEnabledSetting(
                            name,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP,
                        )
                    }
                }
                // The flag is set on every path, including below API 33 and when the component was
                // already enabled.
                CompatDelegate.localeSyncChecked = true
            }
            1 -> (extra as Toolbar).l()
            2 -> (extra as androidx.emoji2.text.g_2.b_2).c()
            3 -> {
                val client = extra as androidx.room.m_2
                client.b.c(client.e)
            }
            else -> d.a((extra as d.c).`this$0`)
        }
    }
}
