package app.coroutine;

import fa.a0_2;
import fa.h0_2;
import fa.i1_2;
import fa.l0_2;

import app.coroutine.v_2;
import ia.v_2$a;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import y9.g_2;

public final class DispatchedContinuation<T> extends h0_2<T> implements s9.d_2, q9.d_2<T> {
    public static final AtomicReferenceFieldUpdater REUSABLE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(DispatchedContinuation.class, Object.class, "_reusableCancellableContinuation");

    private volatile Object _reusableCancellableContinuation;
    public final fa.v_2 dispatcher;
    public final q9.d_2<T> continuation;
    public Object state;
    public final Object countOrElement;

    public DispatchedContinuation(fa.v_2 dispatcher, s9.c_2 continuation) {
        super(-1);
        this.dispatcher = dispatcher;
        this.continuation = (q9.d_2<T>) continuation;
        this.state = EasingUtils.UNDEFINED;
        // The context is folded once here, and the result is reused on every resume.
        Object fold = getContext().r(0, v_2$a.b);
        g_2.c(fold);
        this.countOrElement = fold;
    }

    @Override // fa.h0_2
    public final void a(Object state, CancellationException exception) {
        if (state instanceof fa.n_2) {
            ((fa.n_2) state).b.e(exception);
        }
    }

    /**
     * Resumes through the dispatcher when N() is true, queues on a busy event loop, and otherwise
     * runs here inside the event loop.
     */
    @Override
    public final void f(Object result) {
        Object newState;
        q9.d_2<T> delegate = this.continuation;
        q9.f context = delegate.getContext();
        Throwable exception = o9.e_2.a(result);
        if (exception == null) {
            newState = result;
        } else {
            newState = new fa.m_2(exception, false);
        }
        fa.v_2 dispatcher = this.dispatcher;
        if (dispatcher.N()) {
            this.state = newState;
            // Mode 0 is set before the hand-off; EasingUtils.resumeCancellable uses 1 on the same
            // path.
            this.c = 0;
            dispatcher.M(context, this);
            return;
        }
        // The threshold is 2^32 (4294967296), so the check tests the upper half of the 64-bit
        // count.
        l0_2 eventLoop = i1_2.a();
        // An event loop that is already running gets the task queued instead of nested
        if (((eventLoop.c >= 4294967296L ? 1 : 0) != 0)) {
            this.state = newState;
            this.c = 0;

            p9.b_2 queue = eventLoop.e;
            if (queue == null) {
                queue = new p9.b_2<>();
                eventLoop.e = queue;
            }
            queue.addLast(this);
            return;
        }
        // Q(true) opens the direct run and P() closes it on every path, including when g rethrows.
        eventLoop.Q(true);
        try {
            q9.f context2 = getContext();
            // The context value swapped in here is restored in finally, even if delegate.f throws.
            Object oldValue = v_2.b(context2, this.countOrElement);
            try {
                delegate.f(result);
                o9.i_2 unit = o9.i_2.a;
            } finally {
                v_2.a(context2, oldValue);
            }
            while (eventLoop.S()) {
            }
        } catch (Throwable th) {
            try {
                g(th, null);
            } catch (Throwable th2) {
                eventLoop.P();
                throw th2;
            }
        }
        eventLoop.P();
    }

    /**
     * Hands out the pending state once and resets it to UNDEFINED, so a second read gets the
     * marker.
     */
    @Override
    public final Object h() {
        Object state = this.state;
        this.state = EasingUtils.UNDEFINED;
        return state;
    }

    @Override
    public final q9.d_2<T> b() {
        return this;
    }

    /**
     * Returns null when the wrapped continuation is not an s9.d_2.
     */
    @Override
    public final s9.d_2 d() {
        q9.d_2<T> delegate = this.continuation;
        if (delegate instanceof s9.d_2) {
            return (s9.d_2) delegate;
        }
        return null;
    }

    @Override
    public final q9.f getContext() {
        return this.continuation.getContext();
    }

    @Override
    public final String toString() {
        return "DispatchedContinuation[" + this.dispatcher + ", " + a0_2.b(this.continuation) + ']';
    }
}
