package coroutines.dispatch;

import common.Utils;

import executor.ExecutorWrapper;

import kotlinx.coroutines.z0_2;

public interface CoroutineDispatchers {
    ExecutorWrapper getDispatcher();

    MainThreadExecutor getHandlerExecutor();

    default void execute2(Runnable runnable) {
        getDispatcher().execute(runnable);
    }

    /**
     * The default converts the dispatcher on every call. MainThreadDispatchers overrides this to
     * return one stored value.
     */
    default z0_2 getScope() {
        return Utils.toDispatcher(getDispatcher());
    }
}
