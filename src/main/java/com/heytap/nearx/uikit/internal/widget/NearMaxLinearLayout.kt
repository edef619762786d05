package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.heytap.nearx.uikit.R

/**
 * A LinearLayout that will cap its measured height to be nxPortraitMaxHeight or nxLandscapeMaxHeight
 * according to the screen orientation.
 *
 * Its measured width is capped by [setMaxWidth] when that value is not zero.
 */

class NearMaxLinearLayout : LinearLayout {

    private var maxWidth: Int = 0
    private lateinit var context: Context
    private var viewCache: HashMap<Int, View?>? = null

    //nxPortraitMaxHeight
    private var portraitMaxHeight: Int = 0
    //nxLandscapeMaxHeight
    private var landscapeMaxHeight: Int = 0

    private val maxHeight: Int
        get() {
            val resources = context.resources
            val displayMetrics = resources.displayMetrics
            // A square display counts as landscape, because only a strictly taller-than-wide
            // display counts as portrait.
            return if (displayMetrics.widthPixels < displayMetrics.heightPixels) portraitMaxHeight else landscapeMaxHeight
        }

    constructor(context: Context) : super(context) {
        this.context = context
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.context = context
        val a =
            context.obtainStyledAttributes(attrs, R.styleable.NearMaxLinearLayout)
        maxWidth = a.getDimensionPixelSize(R.styleable.NearMaxLinearLayout_nearMaxWidth, 0)
        portraitMaxHeight =
            a.getDimensionPixelSize(R.styleable.NearMaxLinearLayout_nxPortraitMaxHeight, 0)
        landscapeMaxHeight =
            a.getDimensionPixelSize(R.styleable.NearMaxLinearLayout_nxLandscapeMaxHeight, 0)
        // The typed array must be recycled once its values are read.
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measure once with the parent's specs to learn the natural size, then measure again only
        // if a cap is exceeded.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        var widthSpec = widthMeasureSpec
        var heightSpec = heightMeasureSpec

        var changed = false
        val width = measuredWidth
        val height = measuredHeight

        if (maxWidth != 0 && width > maxWidth) {
            // For example, a natural width of 500 with maxWidth 400 becomes exactly 400.
            widthSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY)
            changed = true
        }

        val mph = maxHeight
        // Zero is treated as "no limit" here, so an unset limit leaves the natural height as is.
        if (mph != 0 && height > mph) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(mph, View.MeasureSpec.EXACTLY)
            changed = true
        }

        if (changed) {
            super.onMeasure(widthSpec, heightSpec)
        }
    }

    /**
     * No relayout is requested, so the new cap only applies from the next measure pass.
     */
    fun setMaxWidth(maxWidth: Int) {
        this.maxWidth = maxWidth
    }

    fun clearCache() {
        viewCache?.clear()
    }

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        // return the cached view if it already exists
        val cache = viewCache!![id]
        // A null lookup result is not treated as a cache hit, so a missing id is looked up again
        // on every call.
        if (cache != null) return cache

        // otherwise find the view and cache it
        val viewId = findViewById<View>(id)
        viewCache!![id] = viewId

        return viewId
    }
}
