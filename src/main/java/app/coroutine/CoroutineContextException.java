package app.coroutine;

import kotlin.coroutines.CoroutineContext;

public final class CoroutineContextException extends RuntimeException {
    public final transient CoroutineContext context;

    public CoroutineContextException(CoroutineContext context) {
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
