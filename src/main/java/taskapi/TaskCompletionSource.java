package taskapi;

import tasks.CompletableTask;

/**
 * The Huawei tasks API (com.huawei.hmf.tasks, not served here): the producer side of a task. The
 * first result or exception completes the task and notifies its listeners once; later ones are
 * ignored.
 */
public class TaskCompletionSource<TResult> {
    private final CompletableTask<TResult> task = new CompletableTask<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        complete(result, null);
    }

    public void setException(Exception exception) {
        complete(null, exception);
    }

    private void complete(TResult result, Exception exception) {
        synchronized (task.lock) {
            if (task.completed) {
                return;
            }
            task.result = result;
            task.exception = exception;
            task.completed = true;
        }
        task.notifyListeners();
    }
}
