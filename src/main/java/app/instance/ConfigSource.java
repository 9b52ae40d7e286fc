/*
 * Source of an app id, a Context, string values looked up by key and a Zone region.
 */
package app.instance;

import android.content.Context;

public abstract interface ConfigSource {
    public abstract String getAppId();

    public abstract Context getContext();
    public abstract String getString(String key);

    public abstract Zone getRegion();
}
