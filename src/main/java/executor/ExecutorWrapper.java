package executor;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs the tasks given to it one at a time, in the order given, on the wrapped executor.
 */
public class ExecutorWrapper implements Executor {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor executor;
    private Runnable active;

    public ExecutorWrapper(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable runnable) {
        tasks.add(() -> {
            try {
                runnable.run();
            } finally {
                scheduleNext();
            }
        });
        if (active == null) {
            scheduleNext();
        }
    }

    private synchronized void scheduleNext() {
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
