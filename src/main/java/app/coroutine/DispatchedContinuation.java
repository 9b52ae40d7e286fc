/*
 * Wraps a continuation so that resuming it goes through a coroutine dispatcher. resumeWith turns
 * the result into a state, either the raw value or CompletedExceptionally. It then hands this
 * object to the dispatcher, queues it on the thread's unconfined event loop, or resumes the
 * wrapped continuation directly while holding the loop's use count. On the two queued paths the
 * state waits in the state field until takeState reads it once and resets it to UNDEFINED.
 * countOrElement caches the context's thread-context elements so that a direct resume can install
 * and restore them.
 */
package app.coroutine;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CompletedWithCancellation;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.DebugStringsKt;
import kotlinx.coroutines.DispatchedTask;
import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.ThreadLocalEventLoop;
import kotlinx.coroutines.internal.ThreadContextKt;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.jvm.internal.Intrinsics;

public final class DispatchedContinuation<T> extends DispatchedTask<T> implements CoroutineStackFrame, Continuation<T> {
    public static final AtomicReferenceFieldUpdater REUSABLE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(DispatchedContinuation.class, Object.class, "_reusableCancellableContinuation");

    private volatile Object _reusableCancellableContinuation;
    public final CoroutineDispatcher dispatcher;
    public final Continuation<T> continuation;
    /**
     * Pending result for a later run; UNDEFINED means nothing is stored. It is written just before
     * dispatch or queuing and consumed by takeState.
     */
    public Object state;
    public final Object countOrElement;

    public DispatchedContinuation(CoroutineDispatcher dispatcher, ContinuationImpl continuation) {
        // Starts with resume mode -1; resumeWith and resumeCancellable set mode 0 or 1 before each
        // dispatch.
        super(-1);
        this.dispatcher = dispatcher;
        this.continuation = (Continuation<T>) continuation;
        this.state = EasingUtils.UNDEFINED;
        // getContext reads this.continuation, so continuation must already be assigned here;
        // checkNotNull throws if the fold yields null.
        Object fold = ThreadContextKt.threadContextElements(getContext());
        Intrinsics.checkNotNull(fold);
        this.countOrElement = fold;
    }

    @Override // DispatchedTask
    public final void cancelCompletedResult$kotlinx_coroutines_core(Object state, Throwable exception) {
        // Only states wrapped with an onCancellation callback get notified; plain values and
        // CompletedExceptionally are ignored.
        if (state instanceof CompletedWithCancellation) {
            ((CompletedWithCancellation) state).onCancellation.invoke(exception);
        }
    }

    /**
     * Resumes through the dispatcher when isDispatchNeeded is true, queues on a busy event loop, and otherwise
     * runs here inside the event loop.
     */
    @Override
    public final void resumeWith(Object result) {
        Object newState;
        Continuation<T> delegate = this.continuation;
        CoroutineContext context = delegate.getContext();
        // A Result.Failure becomes CompletedExceptionally; any other value, null included, is
        // stored as it is.
        Throwable exception = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (exception == null) {
            newState = result;
        } else {
            newState = new CompletedExceptionally(exception, false);
        }
        CoroutineDispatcher dispatcher = this.dispatcher;
        if (dispatcher.isDispatchNeeded(context)) {
            this.state = newState;
            this.resumeMode = 0;
            dispatcher.dispatch(context, this);
            return;
        }
        EventLoop eventLoop = ThreadLocalEventLoop.INSTANCE.getEventLoop$kotlinx_coroutines_core();
        // An event loop that is already running gets the task queued instead of nested
        if (eventLoop.isUnconfinedLoopActive()) {
            this.state = newState;
            this.resumeMode = 0;

            eventLoop.dispatchUnconfined(this);
            return;
        }
        // incrementUseCount opens the direct run and decrementUseCount closes it on every path,
        // including when handleFatalException rethrows.
        eventLoop.incrementUseCount(true);
        try {
            // The context value swapped in here is restored in finally, even if delegate.resumeWith throws.
            Object oldValue = ThreadContextKt.updateThreadContext(context, this.countOrElement);
            try {
                delegate.resumeWith(result);
            } finally {
                ThreadContextKt.restoreThreadContext(context, oldValue);
            }
            // Runs tasks that other resumes queued on this loop while it was in use, until
            // processUnconfinedEvent reports nothing left.
            while (eventLoop.processUnconfinedEvent()) {
            }
        } catch (Throwable th) {
            try {
                handleFatalException$kotlinx_coroutines_core(th, null);
            } catch (Throwable th2) {
                eventLoop.decrementUseCount(true);
                throw th2;
            }
        }
        eventLoop.decrementUseCount(true);
    }

    @Override
    public final Object takeState$kotlinx_coroutines_core() {
        // Hands the stored state out once and resets it to UNDEFINED, so the same result cannot be
        // taken twice.
        Object state = this.state;
        this.state = EasingUtils.UNDEFINED;
        return state;
    }

    @Override
    public final Continuation<T> getDelegate$kotlinx_coroutines_core() {
        // The task machinery sees this wrapper, not the inner continuation, as its delegate.
        return this;
    }

    /**
     * Returns null when the wrapped continuation is not a CoroutineStackFrame.
     */
    @Override
    public final CoroutineStackFrame getCallerFrame() {
        Continuation<T> delegate = this.continuation;
        if (delegate instanceof CoroutineStackFrame) {
            return (CoroutineStackFrame) delegate;
        }
        return null;
    }

    @Override
    public final StackTraceElement getStackTraceElement() {
        // Has no frame element of its own; stack walking continues through getCallerFrame.
        return null;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.continuation.getContext();
    }

    @Override
    public final String toString() {
        return "DispatchedContinuation[" + this.dispatcher + ", " + DebugStringsKt.toDebugString(this.continuation) + ']';
    }
}
