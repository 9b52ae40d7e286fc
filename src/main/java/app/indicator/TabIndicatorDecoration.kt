/*
 * Draws a selection indicator strip at the top or bottom edge of the selected tab in a bottom
 * bar's RecyclerView, painted beneath the items as an item decoration. onDraw finds the selected
 * item's view, picks the strip's position and width from the bar's indicator animation, and passes
 * them to drawIndicator, which applies the margin, the edge band and the shape. updatePaint builds
 * the paint and corner radii from the bar's current settings, and every draw shares them, so
 * updatePaint must run again whenever those settings change. The animator's progress drives the
 * slide and fade transitions.
 */
package app.indicator

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import nl.joery.animatedbottombar.AnimatedBottomBar

internal class TabIndicatorDecoration(
    private val bottomBar: AnimatedBottomBar,
    private val recyclerView: RecyclerView,
    private val adapter: BottomBarAdapter
) : RecyclerView.ItemDecoration() {

    /**
     * While this is null or stopped, drawing uses a fraction of 1, which is the finished state.
     */
    private var animator: ValueAnimator? = null
    private var lastIndex = -1
    private var currentX = 0f
    private lateinit var paint: Paint
    private lateinit var cornerRadii: FloatArray

    init {
        updatePaint()
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // indexOf gives -1 when the selected item is not in the list, so nothing is drawn without
        // a selection.
        if (adapter.items.indexOf(adapter.selected).takeIf { it >= 0 }
                ?: -1 == -1) return
        if (bottomBar.indicatorAppearance == AnimatedBottomBar.IndicatorAppearance.INVISIBLE) return

        val isAnimating = (animator != null) && animator?.isRunning ?: false
        val animatedFraction = animator?.animatedFraction ?: 1f
        // getChildAt returns null for an index outside the children, such as -1, and the animated
        // branches then fall back to the plain draw.
        val lastChild = parent.getChildAt(lastIndex)
        val selectedIndex =
            adapter.items.indexOf(adapter.selected).takeIf { it >= 0 } ?: -1
        // The item index is used as a child index, so this returns when no view for it is
        // attached.
        val selectedChild = parent.getChildAt(selectedIndex) ?: return

        val width = run {
            var width = selectedChild.width.toFloat()
            if (bottomBar.indicatorAnimation == AnimatedBottomBar.IndicatorAnimation.SLIDE) {
                if (isAnimating && lastChild != null) {
                    // The width changes linearly between the two tabs: for widths 100 and 140 at
                    // fraction 0.5 it is 120.
                    width =
                        lastChild.width + (selectedChild.width - lastChild.width) * animatedFraction
                    // The animator must animate Float values, because its current value is cast
                    // here and used as the left edge.
                    currentX = animator?.animatedValue as Float
                } else {
                    currentX = selectedChild.left.toFloat()
                }
                drawIndicator(canvas, currentX, width, 255)
            } else if (bottomBar.indicatorAnimation == AnimatedBottomBar.IndicatorAnimation.FADE) {
                if (isAnimating && lastChild != null) {
                    // This is a cross-fade: at fraction 0.25 the new tab gets alpha 63 and the old
                    // tab gets 191.
                    val alpha = 255 * animatedFraction
                    drawIndicator(
                        canvas,
                        lastChild.left.toFloat(),
                        lastChild.width.toFloat(),
                        (255 - alpha).toInt()
                    )
                    drawIndicator(canvas, selectedChild.left.toFloat(), selectedChild.width.toFloat(), alpha.toInt())
                } else {
                    drawIndicator(canvas, selectedChild.left.toFloat(), selectedChild.width.toFloat(), 255)
                }
            } else {
                drawIndicator(canvas, selectedChild.left.toFloat(), selectedChild.width.toFloat(), 255)
            }
        }
    }

    fun updatePaint() {
        paint = Paint()
        paint.color = bottomBar.indicatorColor
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true

        // Corners are rounded by the indicator height.
        val cornerRadius = bottomBar.indicatorHeight.toFloat()

        // The radii come as x,y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the strip's edge facing into the bar is rounded.
        cornerRadii = when (bottomBar.indicatorLocation) {
            AnimatedBottomBar.IndicatorLocation.TOP -> floatArrayOf(
                0f, 0f,
                0f, 0f,
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius
            )
            AnimatedBottomBar.IndicatorLocation.BOTTOM -> floatArrayOf(
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius,
                0f, 0f,
                0f, 0f,
            )
        }

        if (bottomBar.indicatorAppearance != AnimatedBottomBar.IndicatorAppearance.INVISIBLE) recyclerView.postInvalidate()
    }

    private fun drawIndicator(canvas: Canvas, x: Float, width: Float, alpha: Int) {
        // The strip is indicatorHeight tall at the chosen edge: with a view height of 60 and
        // indicatorHeight 4 at BOTTOM, it spans 56 to 60.
        val top = when(bottomBar.indicatorLocation) {
            AnimatedBottomBar.IndicatorLocation.TOP -> 0f
            AnimatedBottomBar.IndicatorLocation.BOTTOM -> recyclerView.height.toFloat() - bottomBar.indicatorHeight
        }

        val bottom = when(bottomBar.indicatorLocation) {
            AnimatedBottomBar.IndicatorLocation.TOP -> bottomBar.indicatorHeight
            AnimatedBottomBar.IndicatorLocation.BOTTOM -> recyclerView.height
        }.toFloat()

        // Indicator drawing
        val left = x + bottomBar.indicatorMargin
        // The margin is applied on both sides. For example, x 0, width 120 and margin 10 span 10 to
        // 110.
        val right = x + width - bottomBar.indicatorMargin
        // Alpha is set on the shared paint on each call, so the two fade draws each use their own
        // value.
        paint.alpha = alpha
        // INVISIBLE falls into the empty branch and draws nothing.
        when (bottomBar.indicatorAppearance) {
            AnimatedBottomBar.IndicatorAppearance.SQUARE -> canvas.drawRect(left, top, right, bottom, paint)
            AnimatedBottomBar.IndicatorAppearance.ROUND -> Path().apply {
                addRoundRect(
                    left,
                    top,
                    right,
                    bottom,
                    cornerRadii,
                    Path.Direction.CW
                )
                canvas.drawPath(this, paint)
            }
            else -> {}
        }
    }
}
