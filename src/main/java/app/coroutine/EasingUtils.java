package app.coroutine;

import com.google.android.gms.internal.ads.pu1;

import fa.i1_2;
import fa.k1_2;
import fa.l0_2;
import fa.v0_2;

import app.coroutine.v_2;

import java.util.TreeSet;
import java.util.concurrent.CancellationException;

/**
 * Holds shared marker objects and four eight-value control-point tables selected by interpolator
 * ordinal.
 */
public final class EasingUtils implements o3.e_2, t7.o_2 {
    /**
     * These markers are compared by identity; DispatchedContinuation uses UNDEFINED to mean no
     * pending state.
     */
    public static final s1.p UNDEFINED = new s1.p(5, "UNDEFINED");
    public static final s1.p REUSABLE_CLAIMED = new s1.p(5, "REUSABLE_CLAIMED");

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

    public static float[] getControlPoints(m9.n_2 interpolator, boolean reverse, boolean invert) {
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
     * Same paths as DispatchedContinuation.f but with mode 1. Before a direct run, a job whose c()
     * is false makes it resume with that job's l() cancellation.
     */
    public static final void resumeCancellable(q9.d_2 continuation, o9.i_2 result, x9.l_2 onCancellation) {
        if (continuation instanceof DispatchedContinuation) {
            DispatchedContinuation cancellableContinuationImpl = (DispatchedContinuation) continuation;
            Throwable exception = o9.e_2.a(result);
            // With onCancellation set, a success is wrapped in fa.n_2 so that a() can pass the
            // cancellation exception to it.
            Object incompleteState = exception == null
                    ? (onCancellation != null ? new fa.n_2(result, onCancellation) : result)
                    : new fa.m_2(exception, false);
            q9.d_2 delegate = cancellableContinuationImpl.continuation;
            cancellableContinuationImpl.getContext();
            fa.v_2 dispatcher = cancellableContinuationImpl.dispatcher;
            if (dispatcher.N()) {
                cancellableContinuationImpl.state = incompleteState;
                cancellableContinuationImpl.c = 1;
                dispatcher.M(cancellableContinuationImpl.getContext(), cancellableContinuationImpl);
                return;
            }
            l0_2 eventLoop = i1_2.a();
            // An event loop that is already running gets the task queued instead of nested
            if (((eventLoop.c >= 4294967296L ? 1 : 0) != 0)) {
                cancellableContinuationImpl.state = incompleteState;
                cancellableContinuationImpl.c = 1;

                p9.b_2 queue = eventLoop.e;
                if (queue == null) {
                    queue = new p9.b_2<>();
                    eventLoop.e = queue;
                }
                queue.addLast(cancellableContinuationImpl);
                return;
            }
            eventLoop.Q(true);
            try {
                v0_2 job = cancellableContinuationImpl.getContext().a(v0_2.b_2.a);
                if (job != null && !job.c()) {
                    CancellationException cancellation = job.l();
                    cancellableContinuationImpl.a(incompleteState, cancellation);
                    cancellableContinuationImpl.f(pu1.c(cancellation));
                } else {
                    Object countOrElement = cancellableContinuationImpl.countOrElement;
                    q9.f context = delegate.getContext();
                    Object oldValue = v_2.b(context, countOrElement);
                    k1_2 undispatched;
                    if (oldValue != v_2.a_5) {
                        undispatched = fa.u_2.a(delegate, context);
                    } else {
                        undispatched = null;
                    }
                    try {
                        delegate.f(result);
                        o9.i_2 unit = o9.i_2.a;
                    } finally {
                        if (undispatched != null) {
                            undispatched.U();
                            throw null;
                        }
                        v_2.a(context, oldValue);
                    }
                }
                while (eventLoop.S()) {
                }
            } catch (Throwable th) {
                try {
                    cancellableContinuationImpl.g(th, null);
                } catch (Throwable th2) {
                    eventLoop.P();
                    throw th2;
                }
            }
            eventLoop.P();
        } else {
            // Any other continuation is resumed directly on the calling thread.
            continuation.f(result);
        }
    }

    @Override
    public Object f() {
        return new TreeSet<>();
    }
}
