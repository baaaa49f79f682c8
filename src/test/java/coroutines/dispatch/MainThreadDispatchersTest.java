/*
 * Checks that MainThreadDispatchers runs background tasks one after another in submission order on
 * a three-thread pool, that its coroutine dispatcher queues behind the same tasks off the main
 * thread, and that its handler executor runs work on the main thread. A latch gathers the three
 * background tasks before their order is compared; the handler task runs only once the test idles
 * the main looper.
 */
package coroutines.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainThreadDispatchersTest {

    @Test
    public void backgroundWorkRunsInOrderAndHandlerWorkOnTheMainThread() throws Exception {
        // With three threads, overlapping tasks could finish out of order, so the expected 0, 1, 2
        // shows that tasks are run one at a time.
        MainThreadDispatchers dispatchers = new MainThreadDispatchers(Executors.newFixedThreadPool(3));
        List<Integer> order = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(3);
        for (int i = 0; i < 2; i++) {
            int task = i;
            dispatchers.execute(() -> {
                LockSupport.parkNanos(task == 0 ? 50_000_000 : 0); // a slow first task still finishes first
                order.add(task);
                done.countDown();
            });
        }
        // the coroutine dispatcher view queues behind the same serial executor
        dispatchers.getCoroutineDispatcher().dispatch(EmptyCoroutineContext.INSTANCE, () -> {
            // Records -1 when run on the main thread, which breaks the expected 0, 1, 2.
            order.add(Looper.getMainLooper().isCurrentThread() ? -1 : 2);
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList(0, 1, 2), order);

        Thread[] ranOn = new Thread[1];
        dispatchers.getHandlerExecutor().execute(() -> ranOn[0] = Thread.currentThread());
        // The posted task runs when the main looper is idled here, so ranOn is read only
        // afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), ranOn[0]);
    }
}
