package app.tabs

import androidx.recyclerview.widget.RecyclerView

/**
 * While the user drags or flings the list, selects the tab whose start is the last one not after
 * the first visible item, and records it as lastPosition. A jump made while idle (a tab tap, the
 * opened frame's category, a layout) keeps the selection.
 */
class RecyclerScrollListener(private val sync: TabIndicatorSync) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        sync.scrollState = newState
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (sync.scrollState == RecyclerView.SCROLL_STATE_IDLE) return
        val position = TabIndicatorSync.findPositionForOffset(sync, sync.layoutManager.findFirstVisibleItemPosition())
        if (position == -1) return
        sync.lastPosition = position
        if (sync.tabLayout.selectedTabPosition != position) {
            sync.tabLayout.getTabAt(position)?.select()
        }
    }
}
