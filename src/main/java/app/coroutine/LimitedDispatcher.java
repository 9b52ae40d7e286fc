package app.coroutine;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.DefaultExecutorKt;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.internal.LockFreeTaskQueue;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * Runs tasks on the wrapped dispatcher with at most parallelism workers at a time; the rest wait
 * in queue.
 */
public final class LimitedDispatcher extends CoroutineDispatcher {
    public final CoroutineDispatcher dispatcher;
    public final int parallelism;

    public final Delay delegate;

    public final LockFreeTaskQueue<Runnable> queue;

    public final Object lock;

    private volatile int runningWorkers;

    public static final AtomicIntegerFieldUpdater RUNNING_WORKERS_UPDATER = AtomicIntegerFieldUpdater.newUpdater(LimitedDispatcher.class, "runningWorkers");

    public LimitedDispatcher(CoroutineDispatcher dispatcher, int parallelism) {
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
        // The wrapped dispatcher supplies Delay when it implements it; otherwise DefaultDelay is used.
        Delay delayDelegate = dispatcher instanceof Delay ? (Delay) dispatcher : null;
        this.delegate = delayDelegate == null ? DefaultExecutorKt.getDefaultDelay() : delayDelegate;
        this.queue = new LockFreeTaskQueue<>(false);
        this.lock = new Object();
    }

    @Override
    public final void dispatch(CoroutineContext context, Runnable runnable) {
        // Enqueue first, so a task added while all slots are busy is still picked up by a running
        // worker.
        this.queue.addLast(runnable);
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
                    this.dispatcher.dispatch(this, worker);
                }
            }
        }
    }

    public final Runnable takeNextTask() {
        while (true) {
            Runnable task = this.queue.removeFirstOrNull();
            if (task != null) {
                return task;
            }
            // Release the slot, then check the queue under the lock. A task added after removeFirstOrNull()
            // returned null would otherwise be left with no worker.
            synchronized (this.lock) {
                RUNNING_WORKERS_UPDATER.decrementAndGet(this);
                if (this.queue.getSize() == 0) {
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
                    // A throwing task does not stop the worker; the Throwable goes to handleCoroutineException and
                    // the loop carries on.
                    CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, th);
                }
                LimitedDispatcher outer = LimitedDispatcher.this;
                Runnable nextTask = outer.takeNextTask();
                if (nextTask == null) {
                    return;
                }
                this.task = nextTask;
                // After 16 tasks, hand the worker back to the dispatcher to stay fair
                if (++i >= 16) {
                    CoroutineDispatcher dispatcher = outer.dispatcher;
                    // When isDispatchNeeded is false, the worker keeps looping on this thread instead of
                    // yielding.
                    if (dispatcher.isDispatchNeeded(outer)) {
                        dispatcher.dispatch(outer, this);
                        return;
                    }
                }
            }
        }
    }
}
