package coroutines.dispatch;

import android.os.Handler;
import android.os.Looper;

import kotlinx.coroutines.ExecutorsKt;

import executor.ExecutorWrapper;

import java.util.concurrent.ExecutorService;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Background work runs on the wrapped ExecutorService. mainHandler is bound to the main looper, so
 * its posts run on the UI thread.
 */
public final class MainThreadDispatchers implements CoroutineDispatchers {
    public final ExecutorWrapper dispatcher;
    public final CoroutineDispatcher coroutineDispatcher;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Field initializers run before the constructor body, so dispatcher and coroutineDispatcher
     * are still null when this executor receives this.
     */
    public final MainThreadExecutor handlerExecutor = new MainThreadExecutor(this);

    public MainThreadDispatchers(ExecutorService executorService) {
        this.dispatcher = new ExecutorWrapper(executorService);
        // Built once here and returned by every getCoroutineDispatcher call.
        this.coroutineDispatcher = ExecutorsKt.from(this.dispatcher);
    }

    @Override
    public final ExecutorWrapper getDispatcher() {
        return this.dispatcher;
    }

    @Override
    public final CoroutineDispatcher getCoroutineDispatcher() {
        return this.coroutineDispatcher;
    }

    @Override
    public final MainThreadExecutor getHandlerExecutor() {
        return this.handlerExecutor;
    }
}
