/*
 * Exposes a singleton INSTANCE holding a main-thread Executor, along with pool sizes derived from
 * the processor count when the class loads.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutors {
  public static final int CORE_POOL_SIZE;
  public static final int MAX_POOL_SIZE;
  public final MainThreadExecutor mainThreadExecutor;

  static {
    int availableProcessors = Runtime.getRuntime().availableProcessors();
    // For example, with 4 processors CORE_POOL_SIZE is 5 and MAX_POOL_SIZE is 9.
    CORE_POOL_SIZE = availableProcessors + 1;
    MAX_POOL_SIZE = (availableProcessors * 2) + 1;
  }

  public static final TaskExecutors INSTANCE = new TaskExecutors();

  public TaskExecutors() {
    MainThreadExecutor mainThreadExecutor = new MainThreadExecutor();
    this.mainThreadExecutor = mainThreadExecutor;
  }

  public static final class MainThreadExecutor implements Executor {
    @Override
    public final void execute(Runnable runnable) {
      // Each call posts to the main looper's queue, so the runnable runs later on the main thread,
      // even when execute is called from that thread.
      new Handler(Looper.getMainLooper()).post(runnable);
    }
  }
}
