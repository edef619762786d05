package com.heytap.nearx.uikit.widget

import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import androidx.annotation.VisibleForTesting
import androidx.core.util.ObjectsCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.utils.ElevationUtil
import com.heytap.nearx.uikit.internal.utils.blur.ColorBlurUtil
import com.heytap.nearx.uikit.internal.utils.blur.NearBlurConfig
import com.heytap.nearx.uikit.utils.DrawableUtil
import com.heytap.nearx.uikit.utils.NearDarkModeUtils
import com.heytap.nearx.uikit.utils.NearDeviceUtil
import logging.ErrorLogger
import java.lang.ref.SoftReference
import java.nio.charset.StandardCharsets

/**
 * AppBarLayout is a vertical [android.widget.LinearLayout] whose children can scroll
 * and collapse.
 */
open class NearAppBarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var hasInterpolatedChild = false
    private var lastInsets: WindowInsetsCompat? = null

    private var collapsible = false
    private var collapsed = false

    /**
     * UNSET_RANGE (-1) means "not computed". The getters rebuild these lazily after measure,
     * layout or an inset change.
     */
    private var totalScrollRangeCache = UNSET_RANGE
    private var downNestedPreScrollRangeCache = UNSET_RANGE
    private var downNestedScrollRangeCache = UNSET_RANGE

    private var expandState = FLAG_NONE
    private val offsetListeners = arrayListOf<OnOffsetChangedListener>()

    private var extraStates = IntArray(2)

    private val scaleRangeListeners = arrayListOf<ScaleRangeChangedListener>()

    private var totalScaleRangeCache = UNSET_RANGE

    // 启动高斯模糊的抓手
    @Volatile
    var colorBlurUtil: ColorBlurUtil? = null

    // 补差因子
    private val bytesSeed = 10
    private var regionHeight = 0
    private var blurView: View? = null


    init {
        orientation = VERTICAL

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Use the app:elevation attribute if provided
            ElevationUtil.setBoundsOutlineProvider(this)
            ElevationUtil.setStateListAnimatorFromAttrs(this, attrs, 0,
                    R.style.NXWidget_Design_ColorAppBarLayout)
        }

        val a = context.obtainStyledAttributes(attrs, R.styleable.NearAppBarLayout, 0,
                R.style.NXWidget_Design_ColorAppBarLayout)
        if (a.hasValue(R.styleable.NearAppBarLayout_android_background)) {
            val background = DrawableUtil.getDrawable(context, a, R.styleable.NearAppBarLayout_android_background)
            ViewCompat.setBackground(this, background)
        }
        if (a.hasValue(R.styleable.NearAppBarLayout_nxExpanded)) {
            // This only records the state and requests a layout; the attribute default of false
            // means collapsed.
            setExpandedState(a.getBoolean(R.styleable.NearAppBarLayout_nxExpanded,
                    false), false, false)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (a.hasValue(R.styleable.NearAppBarLayout_nxElevation)) {
                ElevationUtil.setElevation(this, a.getDimensionPixelSize(
                        R.styleable.NearAppBarLayout_nxElevation,
                        0).toFloat())
            }
        }

        a.recycle()

        ViewCompat.setOnApplyWindowInsetsListener(this
        ) { _, insets -> applyWindowInsets(insets) }
    }

    private fun setExpandedState(expanded: Boolean, animate: Boolean, force: Boolean) {
        // Bits are EXPANDED 1, COLLAPSED 2, ANIMATE 4, FORCE 8. setExpanded(false, true) stores 2
        // | 4 | 8 = 14.
        expandState = (if (expanded) FLAG_EXPANDED else FLAG_COLLAPSED) or (if (animate) FLAG_ANIMATE else 0) or (if (force) FLAG_FORCE else 0)
        requestLayout()
    }

    /**
     * Collapsible means at least one child has SCROLL together with EXIT_UNTIL_COLLAPSED or SNAP.
     * The drawable state refreshes only on change.
     */
    private fun refreshCollapsible() {
        var hasCollapsibleChild = false
        for (i in 0 until getChildCount()) {
            val child = getChildAt(i)
            // The cast holds because checkLayoutParams rejects other types, so the ViewGroup
            // converts them through generateLayoutParams.
            val childLp = child.layoutParams as LayoutParams
            if (childLp.isSnappable()) {
                hasCollapsibleChild = true
                break
            }
        }
        setCollapsible(hasCollapsibleChild)
    }

    @get:VisibleForTesting
    private val topInset: Int
        get() = lastInsets?.systemWindowInsetTop ?: 0

    private fun resetCachedRanges() {
        totalScrollRangeCache = UNSET_RANGE
        totalScaleRangeCache = UNSET_RANGE
        downNestedPreScrollRangeCache = UNSET_RANGE
        downNestedScrollRangeCache = UNSET_RANGE
    }

    private fun setCollapsible(collapsible: Boolean): Boolean {
        if (this.collapsible != collapsible) {
            this.collapsible = collapsible
            refreshDrawableState()
            return true
        }
        return false
    }

    /**
     * Set the expanded state, optionally animating.
     *
     * @param expanded true to expand, false to collapse
     * @param animate  false to just snap the expansion state without animating;
     * defaults to whether this view has been laid out
     */
    @JvmOverloads
    fun setExpanded(expanded: Boolean, animate: Boolean = ViewCompat.isLaidOut(this)) {
        // Public calls always carry FLAG_FORCE. The XML attribute in init sets neither animate nor
        // force.
        setExpandedState(expanded, animate, true)
    }

    /**
     * Add a listener that will be called when the offset of this [AppBarLayout] changes.
     *
     * @param listener The listener that will be called when the offset changes.]
     */
    fun addOnOffsetChangedListener(listener: OnOffsetChangedListener?) {
        // Null is ignored, and a listener already present is not added twice. Dispatch follows
        // insertion order.
        listener?.let {
            if (!offsetListeners.contains(listener)) {
                offsetListeners.add(listener)
            }
        }

    }

    /**
     * Add a listener that will be called when the scale range of this [NearAppBarLayout]
     * changes.
     *
     * @param listener The listener that will be called when the scale range changes.
     */
    fun addOnScaleRangeChangedListener(listener: ScaleRangeChangedListener?) {
        listener?.apply {
            if (!scaleRangeListeners.contains(listener)) {
                scaleRangeListeners.add(listener)
            }
        }
    }

    override fun checkLayoutParams(p: ViewGroup.LayoutParams): Boolean {
        return p is LayoutParams
    }

    /**
     * Return the downward pre-scroll range of the trailing children whose scroll flags
     * contain the default scroll flags.
     */
    internal fun getDownNestedPreScrollRange(): Int {
        if (downNestedPreScrollRangeCache != UNSET_RANGE) {
            // If we already have a valid cache, return it
            return downNestedPreScrollRangeCache
        }

        var range = 0
        var i = getChildCount() - 1
        while (i >= 0) {
            val child = getChildAt(i)
            val lp = child.layoutParams as LayoutParams
            val childHeight = child.measuredHeight
            val flags = lp.scrollFlags
            // Only children with both SCROLL and ENTER_ALWAYS count. The walk runs from the last
            // child upward.
            if (flags and LayoutParams.getDefaultScrollFlags() == LayoutParams.getDefaultScrollFlags()) {
                // We're set to scroll so add the child's margins
                range += (lp.topMargin + lp.bottomMargin)
                if (flags and LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED != 0) {
                    // An ENTER_ALWAYS_COLLAPSED child adds only its minimum height. An
                    // EXIT_UNTIL_COLLAPSED child adds height minus minimum, e.g. 200 - 56 = 144.
                    range += ViewCompat.getMinimumHeight(child)
                } else if (flags and LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED != 0) {
                    range += childHeight - ViewCompat.getMinimumHeight(child)
                } else {
                    range += childHeight - topInset
                }
            } else if (range > 0) {
                // If we've hit an non-scrollable child, and we have a range already, we can just
                // break out here
                break
            }
            i--
        }
        // Clamping to 0 or more keeps a cached value from ever equalling UNSET_RANGE (-1), so the
        // sentinel stays unambiguous.
        downNestedPreScrollRangeCache = Math.max(0, range)
        return downNestedPreScrollRangeCache
    }

    /**
     * Return the scroll range of the leading scrolling children, stopping at the first one
     * that has the [LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED] flag.
     */
    internal fun getDownNestedScrollRange(): Int {
        if (downNestedScrollRangeCache != UNSET_RANGE) {
            // If we already have a valid cache, return it
            return downNestedScrollRangeCache
        }

        var range = 0
        var i = 0
        val childCount = getChildCount()
        while (i < childCount) {
            val child = getChildAt(i)
            val lp = child.layoutParams as LayoutParams
            val childHeight = (child.measuredHeight
                    + lp.topMargin + lp.bottomMargin)
            val flags = lp.scrollFlags

            if (flags and LayoutParams.SCROLL_FLAG_SCROLL != 0) {
                range += childHeight

                if (flags and LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED != 0) {
                    // First, we need to remove any minimum height from the range (only if scroll
                    // is enabled)
                    range -= (ViewCompat.getMinimumHeight(child
                    ) + topInset)

                    // The current child has the EXIT_UNTIL_COLLAPSED flag so we should stop
                    // iterating since it will reach it's minimum height afterwards
                    break
                }
            } else {
                // If we've hit an non-scrollable child, we should stop processing here.
                break
            }
            i++
        }
        downNestedScrollRangeCache = Math.max(0, range)
        return downNestedScrollRangeCache
    }

    /**
     * A minimum height of 56 with a 24 inset gives 56 * 2 + 24 = 136. With no minimum height
     * anywhere, a 300 px tall layout gives 100.
     */
    internal fun getMinimumHeightForVisibleOverlappingContent(): Int {
        val topInset = topInset
        val minHeight = ViewCompat.getMinimumHeight(this)
        if (minHeight != 0) {
            // If this layout has a min height, use it (doubled)
            return minHeight * 2 + topInset
        }

        val childCount = getChildCount()
        val lastChildMinHeight = if (childCount >= 1) {
            ViewCompat.getMinimumHeight(getChildAt(childCount - 1))
        } else 0

        return if (lastChildMinHeight != 0) {
            // If the last child has a min height, use it (doubled)
            lastChildMinHeight * 2 + topInset
        } else {
            // If reach here then there is no minimum height so we'll instead return a third
            // of this layout's height
            getHeight() / 3
        }
    }

    /**
     * 获取缩放阈值：累加所有带有[LayoutParams.SCROLL_FLAG_SCROLL]的子控件高度，
     * 带有[LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED]的子控件需减去其最小高度
     */
    fun getTotalScaleRange(): Int {
        if (totalScaleRangeCache != UNSET_RANGE) {
            return totalScaleRangeCache
        }

        var range = 0
        for (i in 0 until getChildCount()) {
            val child = getChildAt(i)
            val lp = child.layoutParams as LayoutParams
            val childHeight = child.measuredHeight
            val flags = lp.scrollFlags

            if (flags and LayoutParams.SCROLL_FLAG_SCROLL != 0) {
                // Add the child's height and its top and bottom margin to the range
                range += childHeight + lp.topMargin + lp.bottomMargin
                if (flags and LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED != 0) {
                    range -= ViewCompat.getMinimumHeight(child)
                }
            }
        }
        // Unlike getTotalScrollRange, this does not stop at a non-scrolling or
        // EXIT_UNTIL_COLLAPSED child. Children of 100 (SCROLL), 50 (no flags) and 200 with min 56
        // (SCROLL|EXIT), inset 24: 100 + 144 - 24 = 220.
        totalScaleRangeCache = Math.max(0, range - topInset)
        return totalScaleRangeCache
    }

    /**
     * 滚动需要的阀值,不代表整个View的高度
     */
    fun getTotalScrollRange(): Int {
        if (totalScrollRangeCache != UNSET_RANGE) {
            // If we already have a valid cache, return it
            return totalScrollRangeCache
        }

        var range = 0
        for (i in 0 until getChildCount()) {
            val child = getChildAt(i)
            val lp = child.layoutParams as LayoutParams
            val childHeight = child.measuredHeight
            val flags = lp.scrollFlags

            if (flags and LayoutParams.SCROLL_FLAG_SCROLL != 0) {
                // 判断子view是否存在滚动状态flag
                // Add the child's height to the range
                range += childHeight
                // And add any top and bottom margin too
                range += lp.topMargin + lp.bottomMargin

                if (flags and LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED != 0) {
                    // First, we need to remove any minimum height from the range (only if scroll
                    // is enabled)
                    range -= ViewCompat.getMinimumHeight(child)

                    // The current child has the EXIT_UNTIL_COLLAPSED flag so we should stop
                    // iterating since it will reach it's minimum height afterwards
                    break
                }
            } else {
                // If we've hit an non-scrollable child, we should stop processing here.
                break
            }
        }

        // The walk stops at the first non-scrolling child or after the first EXIT_UNTIL_COLLAPSED
        // child. Children of 100 (SCROLL), 200 with min 56 (SCROLL|EXIT) and 48 (no flags), inset
        // 24: 100 + 144 - 24 = 220.
        totalScrollRangeCache = Math.max(0, range - topInset)
        return totalScrollRangeCache
    }

    internal fun getUpNestedPreScrollRange(): Int {
        return getTotalScrollRange()
    }

    fun releaseBlur() {
        colorBlurUtil?.release()
    }

    fun dispatchOffsetChanged(offset: Int) {
        for (i in 0 until offsetListeners.size) {
            val listener = offsetListeners[i]
            listener.onOffsetChanged(this, offset)
        }
    }

    fun dispatchScaleRangeChanged(range: Float) {
        for (i in 0 until scaleRangeListeners.size) {
            val listener = scaleRangeListeners[i]
            listener.onScaleRangeChanged(this, range)
        }
    }

    fun addBlurView(view: View) {
        colorBlurUtil?.addBlurView(view)
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // A negative attribute marks the state as explicitly off. Collapsed is reported only while
        // the layout is also collapsible.
        extraStates[0] = if (collapsible == false) -R.attr.NXcolorStateCollapsible else R.attr.NXcolorStateCollapsible
        extraStates[1] = if (collapsible && collapsed) R.attr.NXcolorStateCollapsed else -R.attr.NXcolorStateCollapsed
        // Two extra slots are reserved so mergeStates can append both entries.
        val extraState = super.onCreateDrawableState(extraSpace + extraStates.size)
        return mergeStates(extraState, extraStates)
    }


    /**
     * The blur is drawn before super.onDraw, so it sits beneath this layout's own drawing. It
     * covers regionHeight pixels.
     */
    override fun onDraw(canvas: Canvas) {
        colorBlurUtil?.drawBlur(canvas, regionHeight)
        super.onDraw(canvas)
    }

    /**
     * Child bounds are final only after super.onLayout, so the caches are cleared and recomputed
     * lazily afterwards.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // Invalidate the completely scrolled offset since children may have changed bounds..
        resetCachedRanges()

        hasInterpolatedChild = false
        for (i in 0 until getChildCount()) {
            val child = getChildAt(i)
            val childLp = child.layoutParams as LayoutParams
            val interpolator = childLp.scrollInterpolator
            if (interpolator != null) {
                hasInterpolatedChild = true
                break
            }
        }

        refreshCollapsible()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Invalidate the completely scrolled offset since children may have changed bounds..
        resetCachedRanges()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Every size change resets regionHeight to the full height, replacing any value set by
        // setRegionHeight().
        regionHeight = getHeight()
    }

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return LayoutParams(getContext(), attrs)
    }

    override fun generateLayoutParams(p: ViewGroup.LayoutParams): LayoutParams {
        // Smart casts pick a different constructor in each branch, keeping as many fields as the
        // source type carries: weight and gravity, then margins, then only width and height.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && p is LinearLayout.LayoutParams) {
            LayoutParams(p)
        } else if (p is MarginLayoutParams) {
            LayoutParams(p)
        } else {
            LayoutParams(p)
        }
    }

    /**
     * Indicates whether this [AppBarLayout] has a child with an interpolated scroll Interpolator.
     *
     */
    fun hasInterpolatedChild(): Boolean {
        return hasInterpolatedChild
    }

    /**
     * Remove the previously added [OnOffsetChangedListener].
     *
     * @param listener The listener to remove.
     */
    fun removeOnOffsetChangedListener(listener: OnOffsetChangedListener?) {
        listener?.apply {
            offsetListeners.remove(listener)
        }
    }

    /**
     * Remove the previously added [ScaleRangeChangedListener].
     *
     * @param listener The listener to remove.
     */
    fun removeOnScaleRangeChangedListener(listener: ScaleRangeChangedListener?) {
        listener?.apply {
            scaleRangeListeners.remove(listener)
        }
    }

    /**
     * Goes through the cached scale range, so after the first call it returns without rescanning
     * children.
     */
    fun hasScaleRange(): Boolean {
        return getTotalScaleRange() != 0
    }

    fun setBlurView(view: View) {
        blurView = view
    }

    fun setBlurViewConfig(config: NearBlurConfig) {
        colorBlurUtil?.setBlurConfig(config)
    }

    fun setGaussianBlurEffect(toGaussianBlur: Boolean) {
        if (toGaussianBlur) {
            val mContext = context
            val featurePrefix = byteArrayOf((bytesSeed xor 0x65).toByte(), 112, 112, 111)
            // The feature name is assembled at runtime from a byte prefix and a fixed suffix. A
            // device that reports the feature never gets blur.
            val hasSystemFeature = mContext.packageManager.hasSystemFeature(String(featurePrefix,
                    StandardCharsets.UTF_8) + ".common.performance.animator.support")
            val osVersion: Int = NearDeviceUtil.getOsVersionCode()
            // Blur needs an OS version code of 11 or more and API 26 (O) or later. Otherwise the
            // call does nothing and colorBlurUtil stays as it was.
            if (osVersion < 11 || Build.VERSION.SDK_INT < Build.VERSION_CODES.O || hasSystemFeature) {
                return
            }
            // While system dark mode is on, enabling blur starts no task.
            if (!NearDarkModeUtils.isSystemDarkModeOpen(context)) {
                val task = BlurInitTask(this)
                task.start()
            }
        } else {
            // onDraw skips the blur once this is null, so the redraw removes it.
            colorBlurUtil = null
            invalidate()
        }
    }

    override fun setOrientation(orientation: Int) {
        // Any other orientation throws IllegalArgumentException. init sets VERTICAL through this
        // override.
        require(orientation == VERTICAL) { "AppBarLayout is always vertical and does not support horizontal orientation" }
        super.setOrientation(orientation)
    }

    fun setRegionHeight(height: Int) {
        regionHeight = height
    }

    class BlurInitTask(nearAppBarLayout: NearAppBarLayout) {
        private val layoutRef: SoftReference<NearAppBarLayout> = SoftReference(nearAppBarLayout)

        fun start() {
            layoutRef.get()?.apply {
                // The null check is repeated on the worker thread because another start() may have
                // installed a blur helper in the meantime. Work that finishes after the layout is
                // gone is dropped, and any exception is logged rather than left to end the thread.
                if (colorBlurUtil == null) Thread {
                    try {
                        if (layoutRef.get() != null && colorBlurUtil == null) {
                            val blurUtil = ColorBlurUtil(this)
                            if (layoutRef.get() == null) {
                                return@Thread
                            }
                            blurUtil.setBlurView(blurView)
                            colorBlurUtil = blurUtil
                            // The field is set on the worker thread, and the redraw is posted so
                            // that invalidate() runs on the UI thread.
                            post { invalidate() }
                        }
                    } catch (exception: Exception) {
                        ErrorLogger.logException(exception)
                    }
                }.start()
            }
        }

    }

    open class LayoutParams : LinearLayout.LayoutParams {
        /**
         * 获取在张合过程中的滚动行为: 0 （静止），或者由 [.SCROLL_FLAG_SCROLL], [.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED].
         */
        var scrollFlags: Int = 0

        var scrollInterpolator: Interpolator? = null

        constructor(c: Context, attrs: AttributeSet) : super(c, attrs) {
            val a = c.obtainStyledAttributes(attrs, R.styleable.NXColorAppBarLayout_Layout)
            // With no flags (0) the child is left out of every scroll range.
            scrollFlags = a.getInt(
                    R.styleable.NXColorAppBarLayout_Layout_nxColorLayoutScrollFlags, 0)
            // The interpolator is loaded only when the attribute is present; otherwise it stays
            // null.
            if (a.hasValue(R.styleable.NXColorAppBarLayout_Layout_NXcolorLayoutScrollInterpolator)) {
                val resId = a.getResourceId(R.styleable.NXColorAppBarLayout_Layout_NXcolorLayoutScrollInterpolator, 0)
                scrollInterpolator = AnimationUtils.loadInterpolator(c, resId)
            }
            a.recycle()
        }

        constructor(width: Int, height: Int) : super(width, height)

        constructor(width: Int, height: Int, weight: Float) : super(width, height, weight)

        constructor(p: ViewGroup.LayoutParams) : super(p)

        constructor(source: MarginLayoutParams) : super(source)

        @RequiresApi(Build.VERSION_CODES.KITKAT)
        constructor(source: LinearLayout.LayoutParams) : super(source)

        @RequiresApi(Build.VERSION_CODES.KITKAT)
        constructor(source: LayoutParams) : super(source) {
            scrollFlags = source.scrollFlags
            scrollInterpolator = source.scrollInterpolator
        }

        /**
         * Returns true if the scrollFlags contains [.SCROLL_FLAG_SCROLL] and any one of
         * [.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED] or [.SCROLL_FLAG_SNAP].
         */
        fun isSnappable(): Boolean {
            // SCROLL alone is not enough; EXIT_UNTIL_COLLAPSED or SNAP must also be set.
            return (scrollFlags and SCROLL_FLAG_SCROLL == SCROLL_FLAG_SCROLL
                    && scrollFlags and SNAP_FLAGS_MASK_VALUE != 0)
        }

        companion object LayoutParamsCompanion {
            /**
             * 滑动滚动标记：所有想要滚动的view，应设置这个标记。否则，视图将保持固定在顶部
             * 。
             */
            const val SCROLL_FLAG_SCROLL = 0x1

            /**
             * 当滚动时，视图在退出屏幕时始终是折叠的。
             */
            const val SCROLL_FLAG_EXIT_UNTIL_COLLAPSED = 0x2

            /**
             * 滚动时，当视图在屏幕下方时所有滚动。
             */
            const val SCROLL_FLAG_ENTER_ALWAYS = 0x4

            /**
             * 滚动时，入视图将始终从最小高度进入。此标志总是与
             *[.SCROLL_FLAG_ENTER_ALWAYS].
             */
            const val SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED = 0x10

            /**
             * 滑动滚动标记：视图在滑动事件中锁定自己的位置。停止滚动
             * 或者在快速滑动期间，当他们到达他们的静止点或从他们出来的点上，如果视图开始
             * 不在静止点上(如果他们到达在快速滑动事件相反方向的静止点，他们将继续滑动
             * 朝那个方向)。
             */
            const val SCROLL_FLAG_SNAP = 0x8

            /** 快照滚动免疫标志的掩码  */
            private var SNAP_FLAGS_MASK_VALUE = SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or SCROLL_FLAG_SNAP

            /** 滚动标记的默认值  */
            private var DEFAULT_SCROLL_FLAGS_VALUE = SCROLL_FLAG_SCROLL or SCROLL_FLAG_ENTER_ALWAYS

            /**
             * SCROLL | ENTER_ALWAYS_COLLAPSED = 0x11.
             */
            private var ALL_SCROLL_FLAGS = SCROLL_FLAG_SCROLL or SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED

            fun getSnapFlagsMask(): Int {
                return SNAP_FLAGS_MASK_VALUE
            }

            fun getDefaultScrollFlags(): Int {
                return DEFAULT_SCROLL_FLAGS_VALUE
            }

            fun getAllScrollFlags(): Int {
                return ALL_SCROLL_FLAGS
            }
        }
    }

    /**
     * Interface definition for a callback to be invoked when an [NearAppBarLayout]'s vertical
     * offset changes.
     */
    interface OnOffsetChangedListener {

        /**
         * 当[NearAppBarLayout]的布局更改，移动它的子view时调用回调。
         *
         * @param appBarLayout the [NearAppBarLayout] which offset has changed
         * @param verticalOffset   the vertical offset for the parent `CoordinatorLayout`, in px
         */
        fun onOffsetChanged(appBarLayout: NearAppBarLayout, verticalOffset: Int)
    }

    /**
     * Interface definition for a callback to be invoked when an [NearAppBarLayout] scale
     * range changes.
     */
    interface ScaleRangeChangedListener {
        /**
         * 当缩放范围变化时回调。
         *
         * @param nearAppBarLayout the [NearAppBarLayout] whose scale range has changed
         * @param range   the new scale range
         */
        fun onScaleRangeChanged(nearAppBarLayout: NearAppBarLayout, range: Float)
    }

    /**
     * Insets are kept only when this view fits system windows; otherwise topInset is 0. The insets
     * are returned unchanged, so they are not consumed.
     */
    fun applyWindowInsets(insets: WindowInsetsCompat): WindowInsetsCompat {
        var newInsets: WindowInsetsCompat? = null

        if (ViewCompat.getFitsSystemWindows(this)) {
            // If we're set to fit system windows, keep the insets
            newInsets = insets
        }

        // If our insets have changed, keep them and invalidate the scroll ranges...
        if (!ObjectsCompat.equals(lastInsets, newInsets)) {
            lastInsets = newInsets
            resetCachedRanges()
        }

        return insets
    }

    fun refreshBlur() {
        colorBlurUtil?.refresh()
    }

    /**
     * Clears any pending expand request, including its animate and force bits.
     */
    fun resetExpandState() {
        expandState = FLAG_NONE
    }

    /**
     * Returns true only when the value changed, which is also the only time the drawable state is
     * refreshed.
     */
    fun setCollapsed(collapsed: Boolean): Boolean {
        if (this.collapsed != collapsed) {
            this.collapsed = collapsed
            refreshDrawableState()
            return true
        }
        return false
    }

    @Deprecated("target elevation is now deprecated. AppBarLayout's elevation is now\n      controlled via a {@link android.animation.StateListAnimator}. This method now\n      always returns 0.")
    fun getTargetElevation(): Float {
        return 0f
    }

    @Deprecated("target elevation is now deprecated. AppBarLayout's elevation is now\n      controlled via a {@link android.animation.StateListAnimator}. If a target\n      elevation is set, either by this method or the {@code app:elevation} attribute,\n      a new state list animator is created which uses the given {@code elevation} value.")
    fun setTargetElevation(elevation: Float) {
        // Below API 21 this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ElevationUtil.setElevation(this, elevation)
        }
    }

    /**
     * True when at least one leading child scrolls by a positive amount once the inset is removed.
     */
    fun hasScrollRange(): Boolean {
        return getTotalScrollRange() != 0
    }

    companion object {
        private fun mergeStates(states: IntArray, extraStates: IntArray): IntArray {
            return View.mergeDrawableStates(states, extraStates)
        }

        val FLAG_NONE = 0x0

        val FLAG_EXPANDED = 0x1

        val FLAG_COLLAPSED = 0x2

        /**
         * 说明[.setExpanded]调用时应该显示动画。
         */
        val FLAG_ANIMATE = 0x4

        /**
         * 指示展开状态是由[.setExpanded]调用强制设置的。
         */
        val FLAG_FORCE = 0x8

        private val UNSET_RANGE = -1
    }
}
