package peldeRo;

import com.google.android.material.tabs.TabLayout;

/**
 * Every callback is empty, so tab events sent here have no effect.
 */
public final class EmptyTabListener implements TabLayout.d_2 {
    @Override
    public void b(TabLayout.g_2 tab) {
    }

    @Override
    public void a() {
    }

    @Override
    public void c() {
    }
}
