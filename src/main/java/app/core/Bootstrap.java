package app.core;

/**
 * The core's start-up holder; reading instance loads it.
 */
public final class Bootstrap {
    public static Object instance;
}
