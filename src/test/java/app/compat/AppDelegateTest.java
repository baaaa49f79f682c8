/*
 * Robolectric tests of AppDelegate's locale handling and one related bridge. They check that
 * stored locales are copied once into the framework locale store and that the auto-store setting
 * is read from metadata. They also check that locale tasks run in order off the caller's thread,
 * and that AnalyticsBridge returns the package name from its context provider.
 */
package app.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.LocaleList;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDelegateTest {

    @Test
    public void storedLocalesGoToTheFrameworkStoreOnlyOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Writes the record file that LocaleStorage names, holding it-IT as the app's stored
        // locales.
        try (OutputStream out = context.openFileOutput(LocaleStorage.RECORD_FILE, Context.MODE_PRIVATE)) {
            out.write("<locales application_locales=\"it-IT\"/>".getBytes(StandardCharsets.UTF_8));
        }
        // The framework locale service, looked up by its string name and passed to the helper as a
        // plain Object.
        Object localeManager = context.getSystemService("locale");

        // DispatchRunnable mode 0 copies the recorded locales into the framework store and sets
        // autoStoreChecked.
        new DispatchRunnable(0, context).run();
        assertEquals("it-IT", AppDelegate.LocaleManagerHelper.getApplicationLocales(localeManager).toLanguageTags());
        assertTrue(AppDelegate.autoStoreChecked);

        // once synced, the framework's own choice is left alone
        AppDelegate.LocaleManagerHelper.setApplicationLocales(localeManager, LocaleList.forLanguageTags("en"));
        // A second run must not copy it-IT back over the en that was just set.
        new DispatchRunnable(0, context).run();
        assertEquals("en", AppDelegate.LocaleManagerHelper.getApplicationLocales(localeManager).toLanguageTags());
    }

    @Test
    public void autoStoreOfLocalesIsReadFromTheHoldersMetaData() {
        // Clearing the cache makes isAutoStoreLocalesEnabled read the metadata again; the result
        // here is false.
        AppDelegate.autoStoreLocalesCache = null;
        assertFalse(AppDelegate.isAutoStoreLocalesEnabled(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void localeTasksRunInOrderOffTheCallingThread() throws Exception {
        List<Integer> order = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(3);
        Thread caller = Thread.currentThread();
        // Three tasks are queued from the test thread; each records -1 if it ran on the caller's
        // thread, else its own index.
        for (int i = 0; i < 3; i++) {
            int task = i;
            AppDelegate.instance.execute(() -> {
                LockSupport.parkNanos(task == 0 ? 50_000_000 : 0); // a slow first task still finishes first
                order.add(Thread.currentThread() == caller ? -1 : task);
                done.countDown();
            });
        }
        // Waits at most five seconds for all three. The order must be 0, 1, 2 even though task 0
        // sleeps 50 ms, so the tasks run one after another, not side by side.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList(0, 1, 2), order);
    }

    @Test
    public void packageNameComesFromTheContextProvider() {
        Context context = RuntimeEnvironment.getApplication();
        javax.inject.Provider<Context> provider = () -> context;
        // get reads the package name through the provider it was given.
        assertEquals(context.getPackageName(), new AnalyticsBridge(provider).get());
    }
}
