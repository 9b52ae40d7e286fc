package app.indicator

import nl.joery.animatedbottombar.AnimatedBottomBar

/**
 * The bar's tabs and the selected one, as TabIndicatorDecoration reads them.
 */
internal class BottomBarAdapter {
    val items = ArrayList<AnimatedBottomBar.Tab>()
    var selected: AnimatedBottomBar.Tab? = null
}
