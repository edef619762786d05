/*
 * Lays out tool navigation items in a row as wide as their sum, where each item gets an even share
 * of the given width, capped at half that width. An edge margin from a dimension resource is
 * reapplied on every measure and on configuration change, where the resource is read again first.
 * Item height comes only from setItemHeight; until it is called, items are measured at height
 * zero.
 */
package com.heytap.nearx.uikit.internal.widget.navigation

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import com.heytap.nearx.uikit.R

class ToolNavigationMenuView : BottomNavigationMenuView {

    private var edgePadding: Int = 0
    private var itemHeight = 0
    private lateinit var mTempChildWidths: IntArray

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        edgePadding = resources.getDimensionPixelSize(R.dimen.NXcolor_tool_navigation_edge_item_padding)
        // Holds one measured width per item; onMeasure grows it when there are more items than
        // the menu's item cap.
        mTempChildWidths = IntArray(BottomNavigationMenu.getMaxItems())
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        edgePadding = resources.getDimensionPixelSize(R.dimen.NXcolor_tool_navigation_edge_item_padding)
        mTempChildWidths = IntArray(BottomNavigationMenu.getMaxItems())
    }

    fun updateMargins() {
        // The view must already have MarginLayoutParams, or this cast throws.
        val params = layoutParams as MarginLayoutParams
        params.marginStart = edgePadding
        params.marginEnd = edgePadding
        // Assigning the params back makes the view request a new layout, so the parent sees the
        // new margins.
        layoutParams = params
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        edgePadding = resources.getDimensionPixelSize(R.dimen.NXcolor_tool_navigation_edge_item_padding)
        updateMargins()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        updateMargins()
        val givenWidth = MeasureSpec.getSize(widthMeasureSpec)
        val visibleCount = childCount
        val givenHeight = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY)
        // Width is split evenly, and any leftover pixels go one at a time to the first items. For
        // example, 1000 across 3 items gives 334, 333, 333. With no children the divisor is 1, the
        // loops do nothing and the width is 0.
        val averageItemWidth = givenWidth / (if (visibleCount == 0) 1 else visibleCount)
        var remainingWidth = givenWidth - averageItemWidth * visibleCount
        if (mTempChildWidths.size < visibleCount) mTempChildWidths = IntArray(visibleCount)
        for (i in 0 until visibleCount) {
            mTempChildWidths[i] = averageItemWidth
            if (remainingWidth > 0) {
                mTempChildWidths[i]++
                remainingWidth--
            }
        }
        var totalWidth = 0
        for (i in 0 until visibleCount) {
            val child = getChildAt(i)
            // Each item is capped at half the given width: a single item in 1000 gets 500.
            child.measure(MeasureSpec.makeMeasureSpec(Math.min(givenWidth / 2, mTempChildWidths[i]), MeasureSpec.EXACTLY), givenHeight)
            // The exact measured width is stored in the layout params so that later layout uses
            // it.
            child.layoutParams.width = child.measuredWidth
            totalWidth += child.measuredWidth
        }
        // The reported width is always the items' total, whatever the width spec allowed.
        setMeasuredDimension(
            View.resolveSizeAndState(totalWidth, MeasureSpec.makeMeasureSpec(totalWidth, MeasureSpec.EXACTLY), 0),
            View.resolveSizeAndState(itemHeight, givenHeight, 0)
        )
    }

    override fun setItemHeight(defaultHeight: Int) {
        itemHeight = defaultHeight
    }

}
