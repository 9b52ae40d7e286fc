/*
 * A lock-free list node that serves as a list head and reports that it is never removed.
 */
package app.coroutine;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public class LockFreeLinkedListHead extends LockFreeLinkedListNode {
    /**
     * Returns false in every case.
     */
    @Override
    public final boolean isRemoved() {
        return false;
    }
}
