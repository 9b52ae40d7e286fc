/*
 * Tests the delivery rules of TaskCompletionSource. Listeners are called only when the main looper
 * runs, and only the first completion counts. Listeners added after completion still receive that
 * first result, and a failure reaches only the failure listeners.
 */
package tasks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import taskapi.Task;
import taskapi.TaskCompletionSource;

@RunWith(RobolectricTestRunner.class)
public class CompletableTaskTest {
    /**
     * Records listener calls in order, as "ok …" or "fail …".
     */
    private final List<Object> calls = new ArrayList<>();

    private void listen(Task<String> task) {
        task.addOnSuccessListener(result -> calls.add("ok " + result));
        task.addOnFailureListener(e -> calls.add("fail " + e.getMessage()));
    }

    @Test
    public void theFirstResultReachesEachListenerOnceOnTheMainLooper() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        listen(source.getTask());
        source.setResult("a");
        source.setResult("b");
        listen(source.getTask());
        // Nothing is delivered before the looper idles; afterwards each of the two success
        // listeners gets "a" and the later "b" is dropped.
        assertEquals(0, calls.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ok a", "ok a"), calls);
    }

    @Test
    public void anExceptionReachesOnlyTheFailureListeners() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        listen(source.getTask());
        source.setException(new Exception("x"));
        // A result set after the exception is ignored.
        source.setResult("late");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("fail x"), calls);
    }
}
