package taskapi;

import tasks.TaskExecutors;

/** The Huawei tasks API (com.huawei.hmf.tasks, not served here): where task listeners run. */
public final class TaskScheduler {
    /** Listeners run on the main looper, through TaskExecutors' main-thread executor. */
    public static final TaskScheduler main = new TaskScheduler(TaskExecutors.INSTANCE.mainThreadExecutor);

    public final TaskExecutors.MainThreadExecutor executor;

    public TaskScheduler(TaskExecutors.MainThreadExecutor executor) {
        this.executor = executor;
    }
}
