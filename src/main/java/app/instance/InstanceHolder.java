/*
 * Returns the holder registered under InstanceRegistry.currentName, or under "DEFAULT_INSTANCE"
 * when that name is null. When nothing is registered, it logs a warning and returns null.
 */
package app.instance;

import android.content.Context;
import android.util.Log;

import app.core.InstanceRegistry;

public abstract class InstanceHolder {
    public static InstanceHolder getInstance() {
        InstanceHolder instance;
        String name = InstanceRegistry.currentName;
        if (name == null) {
            name = "DEFAULT_INSTANCE";
        }
        // currentName is read before the lock; only the map lookup holds InstanceRegistry.lock.
        synchronized (InstanceRegistry.lock) {
            instance = (InstanceHolder) InstanceRegistry.instances.get(name);
            if (instance == null) {
                if ("DEFAULT_INSTANCE".equals(name)) {
                    Log.w("AGC_Instance", "please call `initialize()` first");
                } else {
                    Log.w("AGC_Instance", "not find instance for : "+name);
                }
            }
            // The result can be null, so callers must check it.
            return instance;
        }
    }

    public abstract ConfigSource getOptions();
    public abstract Context getAppContext();
}
