package coroutines.dispatch;

import java.util.concurrent.Executor;

/**
 * Runs work on the main thread through the owner's main-looper handler.
 */
public final class MainThreadExecutor implements Executor {
    private final MainThreadDispatchers owner;

    public MainThreadExecutor(MainThreadDispatchers owner) {
        this.owner = owner;
    }

    @Override
    public void execute(Runnable runnable) {
        owner.mainHandler.post(runnable);
    }
}
