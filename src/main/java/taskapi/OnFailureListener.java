package taskapi;

/** The Huawei tasks API (com.huawei.hmf.tasks, not served here): called with a failed task's exception. */
public interface OnFailureListener {
    void onFailure(Exception exception);
}
