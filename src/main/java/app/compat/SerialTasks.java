package app.compat;

import java.util.concurrent.Executor;

import executor.ExecutorWrapper;

/**
 * The executors of the app-locale store: its tasks run one after another, each on a new thread.
 */
public final class SerialTasks {
    public static final class SerialExecutor extends ExecutorWrapper {
        public SerialExecutor(Executor executor) {
            super(executor);
        }
    }

    public static final class ThreadPerTaskExecutor implements Executor {
        @Override
        public void execute(Runnable runnable) {
            new Thread(runnable).start();
        }
    }
}
