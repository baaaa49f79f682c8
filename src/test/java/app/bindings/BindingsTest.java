/*
 * Robolectric tests for two helpers in this package. The first checks that
 * PaymentMethodItemBinding inflates its layout for a RecyclerView parent and exposes its views
 * under the expected ids. The second checks that DependencyFactory turns its four providers into a
 * WorkInitializer that schedules the active transport context.
 */
package app.bindings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.jallazo.gardalandexpress.R;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import javax.inject.Provider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    @Test
    public void paymentMethodItemInflatesAndFindsItsViews() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        PaymentMethodItemBinding binding = PaymentMethodItemBinding.inflate(LayoutInflater.from(context), list);
        assertEquals(R.id.imageView_logo, binding.logo.getId());
        assertEquals(R.id.textView_amount, binding.amountText.getId());
        assertEquals(R.id.textView_detail, binding.detailText.getId());
        // titleText has no id check. Instead, the binding's root must be the top of titleText's
        // view tree, which also shows that inflate did not attach the item to the list.
        assertSame(binding.root, binding.titleText.getRootView());
    }

    @Test
    public void dependencyFactoryBuildsAWorkInitializerFromItsProviders() {
        TransportContext transport = TransportContext.builder().setBackendName("cct").build();
        // EventStore is built as a dynamic proxy: loadActiveContexts answers with the single
        // transport context, and any other method answers null.
        EventStore store = (EventStore) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {EventStore.class},
                (proxy, method, args) -> method.getName().equals("loadActiveContexts") ? Collections.singletonList(transport) : null);
        List<TransportContext> scheduled = new ArrayList<>();
        // Records each context it is asked to schedule, under either overload, so the assertion
        // can see every call.
        WorkScheduler scheduler = new WorkScheduler() {
            @Override public void schedule(TransportContext context, int attempt) { scheduled.add(context); }
            @Override public void schedule(TransportContext context, int attempt, boolean force) { scheduled.add(context); }
        };
        // Runs the critical section at once on the calling thread, with no locking.
        SynchronizationGuard guard = new SynchronizationGuard() {
            @Override public <T> T runCriticalSection(CriticalSection<T> section) { return section.execute(); }
        };
        // The executor provider gives Runnable::run, so any work handed to the executor runs
        // inline and the list is filled before the assertion.
        DependencyFactory factory = new DependencyFactory((Provider<Executor>) () -> Runnable::run,
                (Provider<EventStore>) () -> store, (Provider<WorkScheduler>) () -> scheduler, (Provider<SynchronizationGuard>) () -> guard);

        ((WorkInitializer) factory.get()).ensureContextsScheduled();
        // Exactly one scheduling call, for the one active context.
        assertEquals(Collections.singletonList(transport), scheduled);
    }
}
