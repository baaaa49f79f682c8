/*
 * Process-wide TaskExecutor singleton that forwards disk I/O, main-thread posting and the
 * main-thread check to one DefaultTaskExecutor.
 */
package app.support;

import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;

public final class SharedState extends TaskExecutor {
    public final DefaultTaskExecutor stateHolder = new DefaultTaskExecutor();

    public static volatile SharedState instance;

    /**
     * Double-checked locking: instance is volatile, so the unlocked first read sees a fully built
     * object, and the recheck under the lock keeps two threads from each creating one.
     */
    public static SharedState getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (SharedState.class) {
            if (instance == null) {
                instance = new SharedState();
            }
            return instance;
        }
    }

    public static final SharedHelper sharedHelper = new SharedHelper();

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        stateHolder.executeOnDiskIO(runnable);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        stateHolder.postToMainThread(runnable);
    }

    @Override
    public boolean isMainThread() {
        return stateHolder.isMainThread();
    }
}
