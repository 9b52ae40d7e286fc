package app.coroutine;

import java.util.Collection;
import java.util.Iterator;
import java.util.ServiceLoader;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.ConstrainedOnceSequence;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class SharedCollections {
    public static final Collection<CoroutineExceptionHandler> COLLECTION;

    static {
        Iterator iterator = ServiceLoader.load(CoroutineExceptionHandler.class, CoroutineExceptionHandler.class.getClassLoader()).iterator();
        Intrinsics.checkNotNullParameter(iterator, "<this>");
        Sequence wrapper = () -> iterator;
        Sequence wrapper2 = wrapper;
        // Computed once when the class loads and shared by all users of COLLECTION.
        COLLECTION = (Collection) SequencesKt.toList(!(wrapper2 instanceof ConstrainedOnceSequence) ? new ConstrainedOnceSequence<>(wrapper) : wrapper2);
    }
}
