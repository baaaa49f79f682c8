/*
 * Builds a work initializer through WorkInitializer_Factory.newInstance from four injected
 * providers, as a dagger-internal Factory. The providers are held as plain Objects and cast only
 * inside get(), so a provider of the wrong type fails there with ClassCastException rather than at
 * construction.
 */
package app.bindings;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import javax.inject.Provider;

import java.util.concurrent.Executor;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer_Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class DependencyFactory implements com.google.android.datatransport.runtime.dagger.internal.Factory {
    public final Object executorProvider;
    public final Object backendProvider;
    public final Object clockProvider;
    public final Object storeProvider;

    public DependencyFactory(Object executorProvider, Object backendProvider, Object clockProvider, Object storeProvider) {
        this.executorProvider = executorProvider;
        this.backendProvider = backendProvider;
        this.clockProvider = clockProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public final Object get() {
        Executor executor = (Executor) ((Provider) this.executorProvider).get();
        EventStore eventStore = (EventStore) ((Provider) this.backendProvider).get();
        WorkScheduler scheduler = (WorkScheduler) ((Provider) this.clockProvider).get();
        SynchronizationGuard guard = (SynchronizationGuard) ((Provider) this.storeProvider).get();
        return WorkInitializer_Factory.newInstance(executor, eventStore, scheduler, guard);
    }
}
