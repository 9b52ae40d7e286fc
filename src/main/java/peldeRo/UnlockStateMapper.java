package peldeRo;

import app.tabs.TabIndicatorSync;

/**
 * The argument must be a TabSelection or the cast throws. The method always returns null.
 */
public final class UnlockStateMapper implements x9.l_2 {
    @Override
    public Object e(Object o) {
        TabIndicatorSync.TabSelection selection = (TabIndicatorSync.TabSelection) o;
        return null;
    }
}
