/*
 * Holds a task's result or exception behind one lock, along with a list of completion callbacks.
 * The add listener methods wrap each listener in a callback bound to the main-thread executor.
 * They queue the callback while the task is incomplete and otherwise call it at once.
 * notifyListeners runs the queued callbacks and then drops the list. The callback classes read
 * completed and exception directly through the shared lock field.
 */
package tasks;

import taskapi.OnCompleteListener;
import taskapi.OnFailureListener;
import taskapi.OnSuccessListener;
import taskapi.Task;
import taskapi.TaskScheduler;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompletableTask<TResult> extends Task<TResult> {
    public boolean completed;
    public ArrayList listeners;
    /**
     * Guards completed, listeners, exception and result. FailureListenerCallback and
     * SuccessListenerCallback also synchronize on it.
     */
    public final Object lock;
    public Exception exception;
    public TResult result;

    public CompletableTask() {
        this.lock = new Object();
        this.listeners = new ArrayList();
    }

    @Override
    public final CompletableTask addOnFailureListener(OnFailureListener onFailureListener) {
        TaskExecutors.MainThreadExecutor mainExecutor = TaskScheduler.main.executor;
        FailureListenerCallback failureListenerCallback = new FailureListenerCallback(mainExecutor, onFailureListener);
        boolean isComplete;
        // The completion check and the enqueue share one lock so they see a consistent completed
        // flag. The direct call for a completed task is made after the lock is released.
        synchronized (this.lock) {
            isComplete = isComplete();
            if (!isComplete) {
                this.listeners.add(failureListenerCallback);
            }
        }
        if (isComplete) {
            failureListenerCallback.onComplete(this);
        }
        return this;
    }

    @Override
    public final CompletableTask addOnSuccessListener(OnSuccessListener onSuccessListener) {
        TaskExecutors.MainThreadExecutor mainExecutor = TaskScheduler.main.executor;
        SuccessListenerCallback successListenerCallback = new SuccessListenerCallback(mainExecutor, onSuccessListener);
        boolean isComplete;
        synchronized (this.lock) {
            isComplete = isComplete();
            if (!isComplete) {
                this.listeners.add(successListenerCallback);
            }
        }
        if (isComplete) {
            successListenerCallback.onComplete(this);
        }
        return this;
    }

    @Override
    public final Exception getException() {
        Exception exc;
        synchronized (this.lock) {
            exc = this.exception;
        }
        return exc;
    }

    @Override
    public final TResult getResult() {
        TResult value;
        synchronized (this.lock) {
            // A failed task rethrows its exception wrapped in a RuntimeException instead of
            // returning a result.
            if (this.exception != null) {
                throw new RuntimeException(this.exception);
            }
            value = this.result;
        }
        return value;
    }

    public final void notifyListeners() {
        synchronized (this.lock) {
            // Callbacks run in the order they were added, while the lock is held. A callback that
            // throws stops the loop, leaving later callbacks uncalled and the list still in place.
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                try {
                    ((OnCompleteListener) it.next()).onComplete(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            // listeners is null from here on. The add methods append to it only while isComplete
            // is false.
            this.listeners = null;
        }
    }

    public final boolean isComplete() {
        boolean completed;
        synchronized (this.lock) {
            completed = this.completed;
        }
        return completed;
    }

}
