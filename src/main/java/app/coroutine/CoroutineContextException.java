/*
 * Exception that carries a coroutine context and reports the context's toString as its message. It
 * skips stack capture by installing an empty trace.
 */
package app.coroutine;

import kotlin.coroutines.CoroutineContext;

public final class CoroutineContextException extends RuntimeException {
    public final transient CoroutineContext context;

    public CoroutineContextException(CoroutineContext context) {
        this.context = context;
    }

    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override
    public final String getLocalizedMessage() {
        return this.context.toString();
    }
}
