package app.coroutine;

import androidx.fragment.app.p0_2;

import java.util.Collection;
import java.util.Iterator;

import y9.g_2;

public final class SharedCollections {
    public static final Collection<fa.w_2> COLLECTION;

    static {
        Iterator iterator = p0_2.f();
        g_2.f(iterator, "<this>");
        da.d_2 wrapper = new da.d_2(iterator);
        da.b_2 wrapper2 = wrapper;
        // Computed once when the class loads and shared by all users of COLLECTION.
        COLLECTION = (Collection) da.c_2.p(!(wrapper2 instanceof da.a_2) ? new da.a_2<>(wrapper) : wrapper2);
    }
}
