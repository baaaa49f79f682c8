package app.bindings;

import eventstore.EventStore;

import inject.ValueProvider;

import java.util.concurrent.Executor;

import scheduling.WorkInitializer;
import scheduling.WorkScheduler;

import synchronization.SynchronizationGuard;

/**
 * Every get() resolves all four providers and builds a new WorkInitializer. Nothing is cached.
 */
public final class DependencyFactory implements com.google.android.datatransport.runtime.dagger.internal.b_2 {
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
        // Provider names do not match their types: clockProvider must yield a WorkScheduler and
        // storeProvider a SynchronizationGuard. A wrong type fails the cast.
        Executor executor = (Executor) ((ValueProvider) this.executorProvider).get();
        EventStore eventStore = (EventStore) ((ValueProvider) this.backendProvider).get();
        WorkScheduler scheduler = (WorkScheduler) ((ValueProvider) this.clockProvider).get();
        SynchronizationGuard guard = (SynchronizationGuard) ((ValueProvider) this.storeProvider).get();
        return new WorkInitializer(executor, eventStore, scheduler, guard);
    }
}
