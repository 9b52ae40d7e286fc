/*
 * Generic linked-node base with volatile next and prev links. The static block builds field
 * updaters for both, which throws at class load if either field is missing or has the wrong type.
 */
package app.coroutine;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class ListNode<N extends ListNode<N>> {
    private volatile Object _next;
    private volatile Object _prev;

    static {
        AtomicReferenceFieldUpdater.newUpdater(ListNode.class, Object.class, "_next");
        AtomicReferenceFieldUpdater.newUpdater(ListNode.class, Object.class, "_prev");
    }
}
