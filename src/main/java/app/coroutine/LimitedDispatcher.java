package app.coroutine;

import fa.c0_2;
import fa.f0_2;

import app.coroutine.l_2;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * Runs tasks on the wrapped dispatcher with at most parallelism workers at a time; the rest wait
 * in queue.
 */
public final class LimitedDispatcher extends fa.v_2 implements f0_2 {
    public final fa.v_2 dispatcher;
    public final int parallelism;

    public final f0_2 delegate;

    public final l_2<Runnable> queue;

    public final Object lock;

    private volatile int runningWorkers;

    public static final AtomicIntegerFieldUpdater RUNNING_WORKERS_UPDATER = AtomicIntegerFieldUpdater.newUpdater(LimitedDispatcher.class, "runningWorkers");

    public LimitedDispatcher(ja.k_2 dispatcher, int parallelism) {
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
        // The wrapped dispatcher supplies f0_2 when it implements it; otherwise c0_2.a is used.
        f0_2 delayDelegate = (Object) dispatcher instanceof f0_2 ? (f0_2) (Object) dispatcher : null;
        this.delegate = delayDelegate == null ? c0_2.a : delayDelegate;
        this.queue = new l_2<>();
        this.lock = new Object();
    }

    @Override
    public final void M(q9.f context, Runnable runnable) {
        // Enqueue first, so a task added while all slots are busy is still picked up by a running
        // worker.
        this.queue.a(runnable);
        if (RUNNING_WORKERS_UPDATER.get(this) < this.parallelism) {
            boolean acquired;
            synchronized (this.lock) {
                // The unlocked read is only a fast path; re-checking under the lock stops
                // concurrent submitters from exceeding parallelism.
                if (RUNNING_WORKERS_UPDATER.get(this) >= this.parallelism) {
                    acquired = false;
                } else {
                    RUNNING_WORKERS_UPDATER.incrementAndGet(this);
                    acquired = true;
                }
            }
            if (acquired) {
                Runnable task = takeNextTask();
                if (task != null) {
                    Worker worker = new Worker(task);
                    this.dispatcher.M(this, worker);
                }
            }
        }
    }

    public final Runnable takeNextTask() {
        while (true) {
            Runnable task = this.queue.d();
            if (task != null) {
                return task;
            }
            // Release the slot, then check the queue under the lock. A task added after d()
            // returned null would otherwise be left with no worker.
            synchronized (this.lock) {
                RUNNING_WORKERS_UPDATER.decrementAndGet(this);
                if (this.queue.c() == 0) {
                    return null;
                }
                RUNNING_WORKERS_UPDATER.incrementAndGet(this);
            }
        }
    }

    public final class Worker implements Runnable {
        public Runnable task;

        public Worker(Runnable runnable) {
            this.task = runnable;
        }

        @Override
        public final void run() {
            int i = 0;
            while (true) {
                try {
                    this.task.run();
                } catch (Throwable th) {
                    // A throwing task does not stop the worker; the Throwable goes to fa.x_2.a and
                    // the loop carries on.
                    fa.x_2.a(q9.g_2.a, th);
                }
                LimitedDispatcher outer = LimitedDispatcher.this;
                Runnable nextTask = outer.takeNextTask();
                if (nextTask == null) {
                    return;
                }
                this.task = nextTask;
                // After 16 tasks, hand the worker back to the dispatcher to stay fair
                if (++i >= 16) {
                    fa.v_2 dispatcher = outer.dispatcher;
                    // When N() is false, the worker keeps looping on this thread instead of
                    // yielding.
                    if (dispatcher.N()) {
                        dispatcher.M(outer, this);
                        return;
                    }
                }
            }
        }
    }
}
