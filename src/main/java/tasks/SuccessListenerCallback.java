/*
 * Forwards a successful task's result to an OnSuccessListener on the given executor. onComplete
 * reads the completed flag and the exception under the task's lock. Only when the task completed
 * with no exception does it post a Runnable, which calls the listener with getResult under this
 * callback's own lock; otherwise nothing happens.
 */
package tasks;

import taskapi.OnCompleteListener;
import taskapi.OnSuccessListener;
import taskapi.Task;

import java.util.concurrent.Executor;

public final class SuccessListenerCallback<TResult> implements OnCompleteListener<TResult> {
  public final Executor executor;
  public final Object lock = new Object();
  public final OnSuccessListener<TResult> onSuccessListener;

  public SuccessListenerCallback(
      TaskExecutors.MainThreadExecutor mainExecutor, OnSuccessListener<TResult> onSuccessListener) {
    this.onSuccessListener = onSuccessListener;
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
      executor.execute(
          new Runnable() {
            @Override
            public final void run() {
              synchronized (SuccessListenerCallback.this.lock) {
                OnSuccessListener onSuccessListener = SuccessListenerCallback.this.onSuccessListener;
                if (onSuccessListener != null) {
                  // getResult is read on the executor thread after the state check, not at the
                  // moment the task completed.
                  onSuccessListener.onSuccess(task.getResult());
                }
              }
            }
          });
    }
  }
}
