package tasks;

import java.util.concurrent.Executor;

import results.TaskResult;

/**
 * Results are pushed in through onResult, and listeners register together with an executor.
 */
public interface TaskSource {
    void onResult(TaskResult taskResult);

    void addListener(Executor executor, OnCompleteListener listener);
}
