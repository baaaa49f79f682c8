/*
 * Checks that SharedState is a single shared instance, that disk work runs on a thread other than
 * the main one, and that posted tasks run on the main thread once its looper is idled.
 */
package app.support;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedStateTest {

    @Test
    public void diskWorkRunsOffTheMainThreadAndPostsComeBackToIt() throws Exception {
        SharedState state = SharedState.getInstance();
        assertSame(state, SharedState.getInstance());
        // Under Robolectric the test itself runs on the main looper's thread.
        assertTrue(state.isMainThread());

        CompletableFuture<Boolean> onMain = new CompletableFuture<>();
        state.executeOnDiskIO(() -> onMain.complete(state.isMainThread()));
        // The timeout keeps a stuck executor from hanging the test.
        assertFalse(onMain.get(5, TimeUnit.SECONDS));

        boolean[] posted = {false};
        // Nothing runs until idle() drains the main looper.
        state.postToMainThread(() -> posted[0] = state.isMainThread());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(posted[0]);
    }
}
