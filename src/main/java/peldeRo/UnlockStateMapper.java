/*
 * Kotlin one-argument function that casts its argument to TabSelection and always returns null.
 */
package peldeRo;

import app.tabs.TabSelection;

public final class UnlockStateMapper implements kotlin.jvm.functions.Function1 {
    @Override
    public Object invoke(Object o) {
        TabSelection selection = (TabSelection) o;
        return null;
    }
}
