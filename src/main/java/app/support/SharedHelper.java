package app.support;

import java.util.concurrent.Executor;

/**
 * The process-wide disk-IO executor: runs each task through SharedState's IO thread pool.
 */
public final class SharedHelper implements Executor {
    @Override
    public void execute(Runnable runnable) {
        SharedState.getInstance().executeOnDiskIO(runnable);
    }
}
