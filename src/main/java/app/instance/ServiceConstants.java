package app.instance;

import app.core.Bootstrap;

public abstract class ServiceConstants {

    static {
        // Makes sure the core bootstrap class is loaded first.
        Object bootstrap = Bootstrap.instance;
    }

    /**
     * Completion callback with no arguments, so implementers receive no result or error.
     */
    public abstract interface Callback {

        public abstract void onComplete();
    }
}
