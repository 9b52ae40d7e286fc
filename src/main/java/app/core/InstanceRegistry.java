package app.core;

import java.util.HashMap;

/**
 * The instances by name, and the name currently in use (null means the default one).
 */
public final class InstanceRegistry {
    public static String currentName;
    public static final Object lock = new Object();
    public static final HashMap<String, Object> instances = new HashMap<>();
}
