/*
 * A static raw HashMap cache and a Resolver interface that turns a ConfigSource into a String.
 */
package app.instance;

import java.util.HashMap;

public final class ResolverRegistry {
    public static final HashMap resolverCache = new HashMap();

    public abstract interface Resolver {
        public abstract String resolve(ConfigSource configSource);
    }
}
