package taskapi;

/** The Huawei tasks API (com.huawei.hmf.tasks, not served here): called once a task has completed. */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
