package taskapi;

/**
 * The Huawei tasks API (com.huawei.hmf.tasks, not served here): the result of an asynchronous call.
 * tasks.CompletableTask is its implementation.
 */
public abstract class Task<TResult> {

    public abstract Task<TResult> addOnFailureListener(OnFailureListener onFailureListener);

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> onSuccessListener);

    public abstract Exception getException();

    public abstract TResult getResult();
}
