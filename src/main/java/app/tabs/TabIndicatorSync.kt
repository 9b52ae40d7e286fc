package app.tabs

import peldeRo.UnlockStateMapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout

/**
 * Keeps TabLayout and RecyclerView tab selection in sync.
 */
class TabIndicatorSync(
    @JvmField val tabLayout: TabLayout,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val positions: ArrayList<Int>,
    unlockStateMapper: UnlockStateMapper
) {

    @JvmField val tabListener = TabSelectedListener(this)
    @JvmField val scrollListener = RecyclerScrollListener(this)
    @JvmField var selection: SelectionHolder = SelectionHolder()
    @JvmField var scrollState: Int = RecyclerView.SCROLL_STATE_IDLE
    @JvmField var lastPosition: Int = 1
    @JvmField var listenersAttached: Boolean = false
    @JvmField val layoutManager: LinearLayoutManager

    init {
        // The require throws IllegalArgumentException for any other layout manager, so the cast
        // below cannot fail.
        require(recyclerView.layoutManager is LinearLayoutManager) { "Only LinearLayoutManager is supported." }
        layoutManager = recyclerView.layoutManager as LinearLayoutManager
    }

    inner class SelectionHolder{

    @JvmField var state : TabSelection = TabSelectionNone
     fun setSelectedPosition(position: Int?) {
        // A null position clears the selection rather than storing an index.
        state = if (position == null) TabSelectionNone else TabSelectionIndex(position)
        // The tab is selected as lastPosition, so TabSelectedListener leaves the list where it is.
        if (position != null) {
            lastPosition = position
            tabLayout.getTabAt(position)?.select()
        }
    }

    }
    companion object {
        // Index of the last start position not greater than the offset, or -1 if there is none.
        fun findPositionForOffset(sync: TabIndicatorSync, firstVisibleOffset: Int): Int {
            var selectedPosition = -1
            // Later matches overwrite earlier ones. For example, starts [0, 5, 12] with offset 7
            // give 1, and an offset below 0 gives -1.
            sync.positions.forEachIndexed { index, position ->
                if (firstVisibleOffset >= position) {
                    selectedPosition = index
                }
            }
            return selectedPosition
        }
    }
}
