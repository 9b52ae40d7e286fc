package app.tabs

import com.google.android.material.tabs.TabLayout

/**
 * A tab tap scrolls the list so that the tab's first item is at the start. A selection that
 * RecyclerScrollListener or SelectionHolder made (its position is already lastPosition) does not
 * scroll.
 */
class TabSelectedListener(private val sync: TabIndicatorSync) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        if (tab.position == sync.lastPosition) return
        sync.lastPosition = tab.position
        sync.layoutManager.scrollToPositionWithOffset(sync.positions[tab.position], 0)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
