/*
 * Runs a two-phase agreement on one shared decision. perform calls prepare, then races to publish
 * the prepared value into the consensus field. Every caller then passes whichever value won to
 * complete. The field starts as NO_DECISION and is changed only by compareAndSet from that marker,
 * so concurrent perform calls on one instance all complete with the same decision. A caller that
 * arrives after the decision skips prepare but still runs complete.
 */
package app.coroutine;

import kotlinx.coroutines.internal.AtomicKt;
import kotlinx.coroutines.internal.OpDescriptor;
import kotlinx.coroutines.internal.Symbol;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class AtomicOp<T> extends OpDescriptor {
    /**
     * Stays at NO_DECISION until the first successful compareAndSet in perform.
     */
    private volatile Object _consensus = AtomicKt.NO_DECISION;

    public static final AtomicReferenceFieldUpdater CONSENSUS_UPDATER = AtomicReferenceFieldUpdater.newUpdater(AtomicOp.class, Object.class, "_consensus");

    @Override
    public final Object perform(Object affectedNode) {
        AtomicReferenceFieldUpdater updater = CONSENSUS_UPDATER;
        Object result = updater.get(this);
        Object undecided = AtomicKt.NO_DECISION;
        if (result == undecided) {
            Symbol prepared = prepare(affectedNode);
            // Re-read after prepare because another thread may have decided while prepare ran;
            // that decision then beats this caller's prepared value.
            result = updater.get(this);
            if (result == undecided) {
                int isSelected;
                // Only the first thread to replace the undecided marker wins
                while (true) {
                    if (updater.compareAndSet(this, undecided, prepared)) {
                        isSelected = 1;
                        break;
                    }
                    // The CAS failed. If the field is no longer undecided, another caller won;
                    // otherwise the CAS is retried.
                    if (updater.get(this) != undecided) {
                        isSelected = 0;
                        break;
                    }
                }
                if (isSelected != 0) {
                    result = prepared;
                } else {
                    result = updater.get(this);
                }
            }
        }
        complete((T) affectedNode, result);
        return result;
    }

    public abstract void complete(T affected, Object failure);

    public abstract Symbol prepare(Object affected);

    /**
     * This copy is not a kotlinx AtomicOp itself, so it names none.
     */
    @Override
    public final kotlinx.coroutines.internal.AtomicOp<?> getAtomicOp() {
        return null;
    }
}
