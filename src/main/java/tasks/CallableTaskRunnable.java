/*
 * Runs a Callable and reports the outcome to a TaskCompletionSource. The returned value goes to
 * setResult, and any Exception thrown goes to setException instead.
 */
package tasks;

import taskapi.TaskCompletionSource;

import java.util.concurrent.Callable;

public final class CallableTaskRunnable implements Runnable {
    public final Callable callable;
    public final TaskCompletionSource taskSource;

    public CallableTaskRunnable(
            TaskCompletionSource taskCompletionSource, Callable callable) {
        this.taskSource = taskCompletionSource;
        this.callable = callable;
    }

    @Override
    public final void run() {
        TaskCompletionSource taskCompletionSource = this.taskSource;
        try {
            // Throwables that are not Exceptions, such as an Error, escape run and reach neither
            // method.
            taskCompletionSource.setResult(this.callable.call());
        } catch (Exception e) {
            taskCompletionSource.setException(e);
        }
    }

}
