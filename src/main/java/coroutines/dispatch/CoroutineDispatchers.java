/*
 * Gives access to an executor wrapper and a main-thread executor. The default execute and
 * getCoroutineDispatcher both go through getDispatcher().
 */
package coroutines.dispatch;

import kotlinx.coroutines.ExecutorsKt;

import executor.ExecutorWrapper;

import kotlinx.coroutines.CoroutineDispatcher;

public interface CoroutineDispatchers {
    ExecutorWrapper getDispatcher();

    MainThreadExecutor getHandlerExecutor();

    default void execute(Runnable runnable) {
        getDispatcher().execute(runnable);
    }

    default CoroutineDispatcher getCoroutineDispatcher() {
        return ExecutorsKt.from(getDispatcher());
    }
}
