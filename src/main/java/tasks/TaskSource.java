/*
 * Contract with two task hooks: onResult takes a Task, and addListener pairs an OnCompleteListener
 * with an Executor.
 */
package tasks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public interface TaskSource {
    void onResult(Task taskResult);

    void addListener(Executor executor, OnCompleteListener listener);
}
