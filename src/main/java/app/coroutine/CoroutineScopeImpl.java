package app.coroutine;

/**
 * Holds only the given context, which toString shows.
 */
public final class CoroutineScopeImpl implements fa.y {
    public final q9.f context;

    public CoroutineScopeImpl(q9.f context) {
        this.context = context;
    }

    @Override
    public final String toString() {
        return "CoroutineScope(coroutineContext=" + this.context + ')';
    }
}
