package app.tabs

/**
 * The selection state TabIndicatorSync.SelectionHolder keeps: Idle once a selection is settled,
 * TabSelectionNone when nothing is selected, TabSelectionIndex for a selected tab position.
 */
sealed class TabSelection {
    object Idle : TabSelection()
}

object TabSelectionNone : TabSelection()

data class TabSelectionIndex(val position: Int) : TabSelection()
