/*
 * Finds every CoroutineExceptionHandler registered as a Java service, using the class loader of
 * the handler interface itself, and keeps them in one list that is built once, the first time this
 * class is used.
 */
package app.coroutine;

import java.util.Collection;
import java.util.Iterator;
import java.util.ServiceLoader;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.ConstrainedOnceSequence;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineExceptionHandlers {
    public static final Collection<CoroutineExceptionHandler> HANDLERS;

    static {
        Iterator iterator = ServiceLoader.load(CoroutineExceptionHandler.class, CoroutineExceptionHandler.class.getClassLoader()).iterator();
        Intrinsics.checkNotNullParameter(iterator, "<this>");
        // The iterator is wrapped as a Kotlin sequence, and the once-only wrapper makes a second
        // pass throw instead of quietly reading an exhausted iterator.
        Sequence wrapper = () -> iterator;
        // Computed once when the class loads and shared by all users of HANDLERS.
        HANDLERS = (Collection) SequencesKt.toList(!(wrapper instanceof ConstrainedOnceSequence) ? new ConstrainedOnceSequence<>(wrapper) : wrapper);
    }
}
