package app.tabs

import androidx.recyclerview.widget.RecyclerView

/**
 * On every scroll (and every layout that changes the visible items) selects the tab whose start
 * is the last one not after the first visible item, and records it as lastPosition.
 */
class RecyclerScrollListener(private val sync: TabIndicatorSync) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val position = TabIndicatorSync.findPositionForOffset(sync, sync.layoutManager.findFirstVisibleItemPosition())
        if (position == -1) return
        sync.lastPosition = position
        if (sync.tabLayout.selectedTabPosition != position) {
            sync.tabLayout.getTabAt(position)?.select()
        }
    }
}
