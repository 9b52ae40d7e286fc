package app.coroutine;

import jp.co.cyberagent.android.gpuimage.util.Rotation;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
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
 * Holds shared marker objects and four eight-value control-point tables selected by interpolator
 * ordinal.
 */
public final class EasingUtils {
    /**
     * These markers are compared by identity; DispatchedContinuation uses UNDEFINED to mean no
     * pending state.
     */
    public static final Symbol UNDEFINED = new Symbol("UNDEFINED");
    public static final Symbol REUSABLE_CLAIMED = new Symbol("REUSABLE_CLAIMED");

    public static final float[] STANDARD_CONTROL_POINTS = new float[]{0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};

    public static final float[] ACCELERATE_CONTROL_POINTS = new float[]{1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f};
    public static final float[] DECELERATE_CONTROL_POINTS = new float[]{1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f};
    public static final float[] LINEAR_CONTROL_POINTS = new float[]{0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f};
    public static final EasingUtils INSTANCE = new EasingUtils();

    /**
     * The names follow getControlPoints: ordinal 1 accelerate, 2 decelerate, 3 linear, and any
     * other value standard.
     */
    public static final String[] INTERPOLATOR_NAMES = {"standard", "accelerate", "decelerate", "linear"};

    /**
     * Only exactly 0.0 maps to 1.0; every other value, even 0.5, maps to 0.0. This only suits the
     * 0/1 tables.
     */
    public static float invert(float f) {
        return f == 0.0f ? 1.0f : 0.0f;
    }

    public static float[] getControlPoints(Rotation interpolator, boolean reverse, boolean invert) {
        float[] controlPoints;
        int ordinal = interpolator.ordinal();
        if (ordinal != 1) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    controlPoints = STANDARD_CONTROL_POINTS;
                } else {
                    controlPoints = LINEAR_CONTROL_POINTS;
                }
            } else {
                controlPoints = DECELERATE_CONTROL_POINTS;
            }
        } else {
            controlPoints = ACCELERATE_CONTROL_POINTS;
        }
        // reverse flips even indices and invert flips odd ones. For example, linear
        // {0,0,0,1,1,0,1,1} reversed gives {1,0,1,1,0,0,0,1}.
        if (reverse) {
            controlPoints = new float[]{invert(controlPoints[0]), controlPoints[1], invert(controlPoints[2]), controlPoints[3], invert(controlPoints[4]), controlPoints[5], invert(controlPoints[6]), controlPoints[7]};
        }
        if (invert) {
            return new float[]{controlPoints[0], invert(controlPoints[1]), controlPoints[2], invert(controlPoints[3]), controlPoints[4], invert(controlPoints[5]), controlPoints[6], invert(controlPoints[7])};
        }
        // With neither flag set, the shared static array is returned, and writing into it changes
        // it for every caller.
        return controlPoints;
    }

    /**
     * Same paths as DispatchedContinuation.resumeWith but with mode 1. Before a direct run, a job
     * that is not active makes it resume with that job's cancellation exception.
     */
    public static final void resumeCancellable(Continuation continuation, Object result, Function1 onCancellation) {
        if (continuation instanceof DispatchedContinuation) {
            DispatchedContinuation cancellableContinuationImpl = (DispatchedContinuation) continuation;
            Throwable exception = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
            // With onCancellation set, a success is wrapped in CompletedWithCancellation so that
            // cancelCompletedResult can pass the cancellation exception to it.
            Object incompleteState = exception == null
                    ? (onCancellation != null ? new CompletedWithCancellation(result, onCancellation) : result)
                    : new CompletedExceptionally(exception, false);
            Continuation delegate = cancellableContinuationImpl.continuation;
            cancellableContinuationImpl.getContext();
            CoroutineDispatcher dispatcher = cancellableContinuationImpl.dispatcher;
            if (dispatcher.isDispatchNeeded(cancellableContinuationImpl.getContext())) {
                cancellableContinuationImpl.state = incompleteState;
                cancellableContinuationImpl.resumeMode = 1;
                dispatcher.dispatch(cancellableContinuationImpl.getContext(), cancellableContinuationImpl);
                return;
            }
            EventLoop eventLoop = ThreadLocalEventLoop.INSTANCE.getEventLoop$kotlinx_coroutines_core();
            // An event loop that is already running gets the task queued instead of nested
            if (eventLoop.isUnconfinedLoopActive()) {
                cancellableContinuationImpl.state = incompleteState;
                cancellableContinuationImpl.resumeMode = 1;

                eventLoop.dispatchUnconfined(cancellableContinuationImpl);
                return;
            }
            eventLoop.incrementUseCount(true);
            try {
                Job job = cancellableContinuationImpl.getContext().get(Job.Key);
                if (job != null && !job.isActive()) {
                    CancellationException cancellation = job.getCancellationException();
                    cancellableContinuationImpl.cancelCompletedResult$kotlinx_coroutines_core(incompleteState, cancellation);
                    cancellableContinuationImpl.resumeWith(ResultKt.createFailure(cancellation));
                } else {
                    Object countOrElement = cancellableContinuationImpl.countOrElement;
                    CoroutineContext context = delegate.getContext();
                    Object oldValue = ThreadContextKt.updateThreadContext(context, countOrElement);
                    UndispatchedCoroutine undispatched;
                    if (oldValue != ThreadContextKt.NO_THREAD_ELEMENTS) {
                        undispatched = CoroutineContextKt.updateUndispatchedCompletion(delegate, context, oldValue);
                    } else {
                        undispatched = null;
                    }
                    try {
                        delegate.resumeWith(result);
                        Unit unit = Unit.INSTANCE;
                    } finally {
                        if (undispatched != null) {
                            undispatched.clearThreadContext();
                            throw null;
                        }
                        ThreadContextKt.restoreThreadContext(context, oldValue);
                    }
                }
                while (eventLoop.processUnconfinedEvent()) {
                }
            } catch (Throwable th) {
                try {
                    cancellableContinuationImpl.handleFatalException$kotlinx_coroutines_core(th, null);
                } catch (Throwable th2) {
                    eventLoop.decrementUseCount(true);
                    throw th2;
                }
            }
            eventLoop.decrementUseCount(true);
        } else {
            // Any other continuation is resumed directly on the calling thread.
            continuation.resumeWith(result);
        }
    }

    public Object f() {
        return new TreeSet<>();
    }
}
