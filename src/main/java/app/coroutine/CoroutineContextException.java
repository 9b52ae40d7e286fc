package app.coroutine;

public final class CoroutineContextException extends RuntimeException {
    public final transient q9.f context;

    public CoroutineContextException(q9.f context) {
        this.context = context;
    }

    @Override
    public final Throwable fillInStackTrace() {
        StackTraceElement[] stackTraceElementArr = new StackTraceElement[0];
        setStackTrace(stackTraceElementArr);
        return this;
    }

    @Override
    public final String getLocalizedMessage() {
        return this.context.toString();
    }
}
