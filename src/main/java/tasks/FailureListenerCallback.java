/*
 * Forwards a task's failure to an OnFailureListener on the given executor. onComplete reads the
 * task state under the task's lock and returns when the task completed with no exception. In any
 * other state it posts a Runnable that passes getException to the listener under this callback's
 * own lock.
 */
package tasks;

import taskapi.OnCompleteListener;
import taskapi.OnFailureListener;
import taskapi.Task;

import java.util.concurrent.Executor;

public final class FailureListenerCallback<TResult> implements OnCompleteListener<TResult> {
  public final Executor executor;
  public final Object lock = new Object();
  public final OnFailureListener onFailureListener;

  public FailureListenerCallback(
      TaskExecutors.MainThreadExecutor mainExecutor, OnFailureListener onFailureListener) {
    this.onFailureListener = onFailureListener;
    this.executor = mainExecutor;
  }

  @Override
  public final void onComplete(Task<TResult> task) {
    // The cast means only CompletableTask works here; any other Task subclass throws
    // ClassCastException.
    CompletableTask completableTask = (CompletableTask) task;
    boolean succeeded;
    Object taskLock = completableTask.lock;
    synchronized (taskLock) {
      succeeded = completableTask.completed && completableTask.exception == null;
    }
    if (succeeded) {
      return;
    }
    executor.execute(
        new Runnable() {
          @Override
          public final void run() {
            synchronized (FailureListenerCallback.this.lock) {
              OnFailureListener onFailureListener =
                  FailureListenerCallback.this.onFailureListener;
              if (onFailureListener != null) {
                // getException is read on the executor thread when the Runnable runs, not at the
                // moment onComplete was called.
                onFailureListener.onFailure(task.getException());
              }
            }
          }
        });
  }
}
