package app.coroutine;

import app.coroutine.k_2;

public class UnconfinedDispatcher extends k_2 {
    /**
     * Returns false in every case.
     */
    @Override
    public final boolean l() {
        return false;
    }
}
