package taskapi;

/** The Huawei tasks API (com.huawei.hmf.tasks, not served here): called with a successful task's result. */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
