/*
 * Static helpers shared across the program. getRotation picks a coordinate table by rotation
 * ordinal and, when asked, mirrors it into a new array. resumeCancellable resumes a
 * DispatchedContinuation by the same three routes as its resumeWith: dispatch, queue on a busy
 * loop, or run directly. On the direct route it first checks the job for cancellation. Any other
 * continuation is resumed plainly.
 */
package app.coroutine;

import jp.co.cyberagent.android.gpuimage.util.Rotation;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CompletedWithCancellation;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.ThreadLocalEventLoop;
import kotlinx.coroutines.UndispatchedCoroutine;
import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.internal.ThreadContextKt;

import java.util.TreeSet;
import java.util.concurrent.CancellationException;

/**
 * Holds shared marker objects, the four eight-value texture coordinate tables selected by rotation
 * ordinal, and the cancellable resume.
 */
public final class EasingUtils {
    /**
     * Marks a DispatchedContinuation that holds no state; it is set in the constructor and again
     * after each takeState.
     */
    public static final Symbol UNDEFINED = new Symbol("UNDEFINED");
    public static final Symbol REUSABLE_CLAIMED = new Symbol("REUSABLE_CLAIMED");

    /**
     * Four coordinate pairs per table; getRotation treats even indices as horizontal and odd
     * indices as vertical.
     */
    public static final float[] TEXTURE_NO_ROTATION = new float[]{0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};

    /**
     * The rotated tables hold the same four corner pairs as TEXTURE_NO_ROTATION in a different
     * order.
     */
    public static final float[] TEXTURE_ROTATED_90 = new float[]{1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f};
    public static final float[] TEXTURE_ROTATED_180 = new float[]{1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f};
    public static final float[] TEXTURE_ROTATED_270 = new float[]{0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f};
    /**
     * newTreeSet is the only instance method and is reached through this shared instance.
     */
    public static final EasingUtils INSTANCE = new EasingUtils();

    /**
     * The names follow getRotation: ordinal 1 accelerate, 2 decelerate, 3 linear, and any
     * other value standard.
     */
    public static final String[] ROTATION_NAMES = {"standard", "accelerate", "decelerate", "linear"};

    public static float flip(float value) {
        // Maps exactly 0 to 1 and every other value, fractions included, to 0.
        return value == 0.0f ? 1.0f : 0.0f;
    }

    public static float[] getRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] coordinates;
        // Ordinals 1, 2 and 3 select the 90, 180 and 270 tables; every other ordinal, 0 included,
        // gets TEXTURE_NO_ROTATION.
        int ordinal = rotation.ordinal();
        if (ordinal != 1) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    coordinates = TEXTURE_NO_ROTATION;
                } else {
                    coordinates = TEXTURE_ROTATED_270;
                }
            } else {
                coordinates = TEXTURE_ROTATED_180;
            }
        } else {
            coordinates = TEXTURE_ROTATED_90;
        }
        // flipHorizontal flips even indices and flipVertical flips odd ones. For example,
        // TEXTURE_ROTATED_270 {0,0,0,1,1,0,1,1} flipped horizontally gives {1,0,1,1,0,0,0,1}.
        if (flipHorizontal) {
            // Builds a new array so the shared static table is never written.
            coordinates = new float[]{flip(coordinates[0]), coordinates[1], flip(coordinates[2]), coordinates[3], flip(coordinates[4]), coordinates[5], flip(coordinates[6]), coordinates[7]};
        }
        if (flipVertical) {
            // Reads the horizontally flipped array when both flags are set, so every value is
            // inverted: TEXTURE_NO_ROTATION {0,1,1,1,0,0,1,0} becomes {1,0,0,0,1,1,0,1}.
            return new float[]{coordinates[0], flip(coordinates[1]), coordinates[2], flip(coordinates[3]), coordinates[4], flip(coordinates[5]), coordinates[6], flip(coordinates[7])};
        }
        // With no flip, the shared static table itself is returned, so callers must not modify it.
        return coordinates;
    }

    /**
     * Same paths as DispatchedContinuation.resumeWith but with mode 1. Before a direct run, a job
     * that is not active makes it resume with that job's cancellation exception.
     */
    public static final void resumeCancellable(Continuation continuation, Object result, Function1 onCancellation) {
        // Any other continuation type goes straight to its own resumeWith, and onCancellation is
        // not used.
        if (continuation instanceof DispatchedContinuation) {
            DispatchedContinuation dispatched = (DispatchedContinuation) continuation;
            Throwable exception = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
            // With onCancellation set, a success is wrapped in CompletedWithCancellation so that
            // cancelCompletedResult can pass the cancellation exception to it.
            Object incompleteState = exception == null
                    ? (onCancellation != null ? new CompletedWithCancellation(result, onCancellation) : result)
                    : new CompletedExceptionally(exception, false);
            Continuation delegate = dispatched.continuation;
            CoroutineDispatcher dispatcher = dispatched.dispatcher;
            if (dispatcher.isDispatchNeeded(dispatched.getContext())) {
                dispatched.state = incompleteState;
                dispatched.resumeMode = 1;
                dispatcher.dispatch(dispatched.getContext(), dispatched);
                return;
            }
            EventLoop eventLoop = ThreadLocalEventLoop.INSTANCE.getEventLoop$kotlinx_coroutines_core();
            // An event loop that is already running gets the task queued instead of nested
            if (eventLoop.isUnconfinedLoopActive()) {
                dispatched.state = incompleteState;
                dispatched.resumeMode = 1;

                eventLoop.dispatchUnconfined(dispatched);
                return;
            }
            eventLoop.incrementUseCount(true);
            try {
                Job job = dispatched.getContext().get(Job.Key);
                if (job != null && !job.isActive()) {
                    CancellationException cancellation = job.getCancellationException();
                    // onCancellation first receives the job's exception; then the continuation
                    // resumes with that exception as a failure and the original result is dropped.
                    dispatched.cancelCompletedResult$kotlinx_coroutines_core(incompleteState, cancellation);
                    dispatched.resumeWith(ResultKt.createFailure(cancellation));
                } else {
                    Object countOrElement = dispatched.countOrElement;
                    CoroutineContext context = delegate.getContext();
                    Object oldValue = ThreadContextKt.updateThreadContext(context, countOrElement);
                    UndispatchedCoroutine undispatched;
                    // NO_THREAD_ELEMENTS means nothing was swapped in, so there is no old value to
                    // pass to updateUndispatchedCompletion.
                    if (oldValue != ThreadContextKt.NO_THREAD_ELEMENTS) {
                        undispatched = CoroutineContextKt.updateUndispatchedCompletion(delegate, context, oldValue);
                    } else {
                        undispatched = null;
                    }
                    try {
                        delegate.resumeWith(result);
                    } finally {
                        if (undispatched != null) {
                            undispatched.clearThreadContext();
                            throw null;
                        }
                        // Puts back the value swapped in by updateThreadContext, even if
                        // delegate.resumeWith threw.
                        ThreadContextKt.restoreThreadContext(context, oldValue);
                    }
                }
                // Runs events queued on this loop during the direct run, as resumeWith does.
                while (eventLoop.processUnconfinedEvent()) {
                }
            } catch (Throwable th) {
                try {
                    dispatched.handleFatalException$kotlinx_coroutines_core(th, null);
                } catch (Throwable th2) {
                    // The use count is released before handleFatalException's rethrow propagates,
                    // matching the normal exit below.
                    eventLoop.decrementUseCount(true);
                    throw th2;
                }
            }
            eventLoop.decrementUseCount(true);
        } else {
            continuation.resumeWith(result);
        }
    }

    public Object newTreeSet() {
        // Each call returns a new, empty, naturally ordered set.
        return new TreeSet<>();
    }
}
