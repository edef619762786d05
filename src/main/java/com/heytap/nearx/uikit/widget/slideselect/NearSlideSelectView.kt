/*
 * A pop-up list of strings that opens beside a separate trigger view and writes the chosen string
 * back into it. Items come from the nxDataArray attribute, wrapped in a SlideSelectorAdapter, and
 * are handed to the inner NearSelectListView only on the first window-focus change. setClickView
 * must be called before the list can open: a tap on the trigger, or a move after a 500 ms hold,
 * runs showList, which places the list with top padding and fades it in. When the list reports a
 * finger-up through onItemSelected, the trigger's text and the listener are updated and the list
 * fades out.
 */
package com.heytap.nearx.uikit.widget.slideselect

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView

import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.slideselect.OnFingerUpListener
import com.heytap.nearx.uikit.internal.widget.slideselect.OnSelectChangeListener
import com.heytap.nearx.uikit.internal.widget.slideselect.SimpleAnimationListener
import com.heytap.nearx.uikit.internal.widget.slideselect.SlideSelectorAdapter
import com.heytap.nearx.uikit.utils.DrawableUtil
import com.heytap.nearx.uikit.utils.NearThemeColorUtils

import logging.ErrorLogger

import java.util.Calendar

class NearSlideSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle), OnFingerUpListener {

    /**
     * Trigger view set by setClickView; its window position decides where the list is placed, and
     * its color_statusText_select TextView receives the chosen string.
     */
    private var clickView: View? = null
    private var adapter: ArrayAdapter<String>? = null
    /**
     * Adapter position of the current choice; showList colors this row with the theme's primary
     * color and every other row with the default color.
     */
    private var selectIndex = 0
    private var itemHeight = 0
    private var animating = false
    /**
     * Subtracted from the top padding in applyTopPadding; initView sets it to the item height.
     */
    private var offsetHeight = 0
    /**
     * True from the first drag move after a long press until onItemSelected; while set, showList
     * only repositions.
     */
    private var dragging = false
    private var clickViewHeight = 0
    private var dataItems: List<String> = emptyList()
    private var longPressReady = false
    /**
     * Set by attachAdapter so that onWindowFocusChanged binds the adapter to the list only once.
     */
    private var adapterBound = false
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Time of the last ACTION_DOWN on the trigger, compared with the release time to tell a tap
     * from a hold.
     */
    private var downTime = 0L
    private var longPressRunnable = LongPressRunnable()

    var onSelectChangeListener: OnSelectChangeListener? = null

    init {
        // dataItems must be filled here before initView runs, because initView builds the adapter
        // from it.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NearSlideSelectView)
        val indexCount = typedArray.indexCount

        for (i in 0 until indexCount) {
            val attr = typedArray.getIndex(i)
            when {
                attr == R.styleable.NearSlideSelectView_nxDataArray -> {
                    val arrayId = typedArray.getResourceId(attr, 0)
                    val array = resources.getStringArray(arrayId)
                    dataItems = array.toList()
                }
                attr == R.styleable.NearSlideSelectView_nxSelectedIndex -> {
                    selectIndex = typedArray.getInt(attr, 0)
                }
            }
        }
        typedArray.recycle()
        initView(context)
    }

    /**
     * Reads the platform's status_bar_height dimension; returns 0 when the lookup finds no
     * resource.
     */
    private fun getStatusBarHeight(): Int {
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    /**
     * Sets the top padding so the list sits next to the trigger. For example, with itemHeight 100,
     * five items, height 2000 and status bar 80, centerY is 990. A trigger at y 1900 is below
     * centre and has only 180 px left, so offset is 1 and the padding is 1900-100-300 = 1500. A
     * trigger at y 150 takes the second branch with offset 0 and padding 150. A trigger at y 600
     * falls to the else branch, giving 600-200 = 400.
     */
    private fun updatePosition() {
        val location = IntArray(2)
        val statusBarHeight = getStatusBarHeight()
        val screenHeight = height + statusBarHeight

        clickView?.let {
            it.getLocationInWindow(location)
            clickViewHeight = it.height
        }

        val slideAdapter = adapter
        if (slideAdapter is SlideSelectorAdapter) {
            slideAdapter.setItemHeight(itemHeight)
        }

        val ownLocation = IntArray(2)
        getLocationInWindow(ownLocation)

        val centerY = screenHeight / 2 - itemHeight / 2
        val adapterCount = adapter?.count ?: 0
        val remainingItems = adapterCount / 2
        val remainingHeight = remainingItems * itemHeight

        when {
            // The trigger is below the centre line, so the list is shifted up. It is lifted
            // further when fewer than half the items' height remains below the trigger.
            location[1] - clickViewHeight / 2 > centerY -> {
                val remaining = screenHeight - location[1]
                if (remaining < remainingHeight) {
                    val offset = remaining / itemHeight
                    val paddingTop = location[1] - itemHeight - (adapterCount - offset - 1) * itemHeight
                    applyTopPadding(paddingTop)
                } else {
                    applyTopPadding(location[1] - remainingItems * itemHeight)
                }
            }
            // The trigger is too close to the top to fit half the list above it.
            location[1] - itemHeight - statusBarHeight < remainingHeight -> {
                val offset = (location[1] - itemHeight) / itemHeight
                val paddingTop = location[1] - offset * itemHeight
                applyTopPadding(paddingTop)
            }
            else -> applyTopPadding(location[1] - remainingItems * itemHeight)
        }
    }

    /**
     * The padding is reduced by offsetHeight only when it is larger than that, and 30 px is then
     * added. For example, 1500 with offsetHeight 100 gives 1430, and 150 gives 80.
     */
    private fun applyTopPadding(minHeight: Int) {
        val space = Space(context).apply { minimumHeight = minHeight }
        val paddingTop = (if (minHeight > offsetHeight) {
            minHeight - offsetHeight
        } else {
            minHeight
        }) + 30
        setPadding(0, paddingTop, 0, 0)
    }

    /**
     * The listener sets animating and calls setAnimationPregress on the list while the alpha runs
     * from 1 to 0 over ANIMATION_DURATION ms.
     */
    private fun hideWithFade() {
        val animation = AlphaAnimation(1f, 0f).apply {
            duration = ANIMATION_DURATION.toLong()
            interpolator = DecelerateInterpolator()
            setAnimationListener(object : SimpleAnimationListener() {
                override fun onAnimationStart(animation: Animation) {
                    animating = true
                    findViewById<NearSelectListView>(R.id.list_view).setAnimationPregress(true)

                }

                override fun onAnimationEnd(animation: Animation) {
                    animating = false
                    findViewById<NearSelectListView>(R.id.list_view).setAnimationPregress(false)
                }
            })
        }
        startAnimation(animation)
    }

    private fun initView(context: Context) {
        // All three sizes are read from the same dimension resource.
        itemHeight = resources.getDimensionPixelSize(R.dimen.NXcolor_slide_selector_item_height)
        clickViewHeight = resources.getDimensionPixelSize(R.dimen.NXcolor_slide_selector_item_height)
        offsetHeight = resources.getDimensionPixelSize(R.dimen.NXcolor_slide_selector_item_height)

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.nx_secletor_slide_select_list_view, this, true)

        findViewById<NearSelectListView>(R.id.list_view).setOnFingerUpListener(this)
        // The adapter is only stored here; attachAdapter passes it to the list later.
        setAdapter(SlideSelectorAdapter(context, R.layout.nx_list_item, dataItems, itemHeight, 16))
    }

    /**
     * Compares screen coordinates with the event's raw coordinates. The bounds are inclusive on
     * all sides, and a null view never matches.
     */
    private fun isPointInView(view: View?, x: Int, y: Int): Boolean {
        if (view == null) return false
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        val right = left + view.measuredWidth
        val bottom = top + view.measuredHeight
        return y in top..bottom && x in left..right
    }

    /**
     * updatePosition runs before the dragging check, so each drag move still repositions the list
     * without recoloring or fading it in again.
     */
    private fun showList() {
        updatePosition()
        if (dragging) return

        findViewById<NearSelectListView>(R.id.list_view).isEnabled = true
        findViewById<NearSelectListView>(R.id.list_view).setBackgroundDrawable(
            DrawableUtil.getDrawable(context, R.color.NXcolor_slide_selector_color_listview_bg)
        )
        visibility = VISIBLE

        if (findViewById<NearSelectListView>(R.id.list_view).adapter != null) {
            val adapter = findViewById<NearSelectListView>(R.id.list_view).adapter
            // Rows are looked up with getChildAt, which indexes visible child views, so only rows
            // that currently have a view are recolored.
            for (index in 0 until adapter.count) {
                if (index == selectIndex) continue
                (findViewById<NearSelectListView>(R.id.list_view)?.getChildAt(index) as? FrameLayout)?.let { frameLayout ->
                    (frameLayout.getChildAt(0) as? TextView)?.setTextColor(
                        resources.getColor(R.color.NXcolor_select_prefernce_default_tv_color)
                    )
                }
            }

            // getChildAt returns null when selectIndex is past the visible rows, and no background
            // is set then.
            findViewById<NearSelectListView>(R.id.list_view).getChildAt(selectIndex)?.setBackgroundResource(android.R.color.transparent)
            (findViewById<NearSelectListView>(R.id.list_view)?.getChildAt(selectIndex) as? FrameLayout)?.let { frameLayout ->
                (frameLayout.getChildAt(0) as? TextView)?.apply {
                    setTextColor(NearThemeColorUtils.getAttrColor(context, R.attr.nxColorPrimary))
                }
            }

            showWithFade()
        }
    }

    private fun showWithFade() {
        val animation = AlphaAnimation(0f, 1f).apply {
            duration = ITEM_SHOW_DURATION.toLong()
            interpolator = AccelerateInterpolator()
            setAnimationListener(object : SimpleAnimationListener() {
                override fun onAnimationStart(animation: Animation) {
                    animating = true
                    findViewById<NearSelectListView>(R.id.list_view).setAnimationPregress(true)
                }

                override fun onAnimationEnd(animation: Animation) {
                    animating = false
                    findViewById<NearSelectListView>(R.id.list_view).setAnimationPregress(false)
                }
            })
        }
        startAnimation(animation)
    }

    /**
     * Called by the list on finger-up and by dispatchTouchEvent with -10. Only a real index
     * updates the trigger text, selectIndex and the listener. Any exception there is logged, and
     * the fade-out runs in every case.
     */
    override fun onItemSelected(selectItem: Int) {
        findViewById<NearSelectListView>(R.id.list_view).isEnabled = false
        dragging = false
        visibility = INVISIBLE

        try {
            val view = clickView
            if (view != null && selectItem != -10) {
                view.findViewById<TextView>(R.id.color_statusText_select)?.apply {
                    text = adapter?.getItem(selectItem)
                }
                selectIndex = selectItem
                onSelectChangeListener?.onSelectChange(selectItem, adapter?.getItem(selectItem))
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }

        hideWithFade()
    }

    /**
     * Touches inside the list go through normal dispatch. Every other event is consumed with true,
     * so children outside the list never receive it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val listView = findViewById<NearSelectListView>(R.id.list_view)
        if (isPointInView(listView, ev.rawX.toInt(), ev.rawY.toInt())) {
            return super.dispatchTouchEvent(ev)
        }
        // A touch released outside the list closes it without changing the selection
        if (ev.action == MotionEvent.ACTION_UP) {
            onItemSelected(-10)
        }
        return true
    }

    /**
     * Binding waits for a focus change because attachAdapter first calls updatePosition, which
     * reads window locations.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (!adapterBound) attachAdapter()
    }

    /**
     * Does nothing while no adapter is set. Once adapterBound is true, later setAdapter calls do
     * not reach the list unless this is called again.
     */
    fun attachAdapter() {
        adapter?.let {
            updatePosition()
            val listView = findViewById<NearSelectListView>(R.id.list_view)
            listView.setAdapter(it)
            adapterBound = true
        }
    }

    fun setAdapter(mAdapter: ArrayAdapter<String>) {
        adapter = mAdapter
    }

    fun setClickView(colorClickView: View) {
        clickView = colorClickView
        // Because the touch listener below always returns true, this click listener runs only when
        // performClick is invoked directly.
        colorClickView.setOnClickListener {
            findViewById<NearSelectListView>(R.id.list_view).setTriggerSource(1)
            showList()
        }

        colorClickView.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                // Schedules LongPressRunnable for 500 ms later; a move after it has run is treated
                // as a drag.
                MotionEvent.ACTION_DOWN -> {
                    mainHandler.postDelayed(longPressRunnable, 500)
                    downTime = Calendar.getInstance().timeInMillis
                    findViewById<NearSelectListView>(R.id.list_view).isEnabled = true
                }
                MotionEvent.ACTION_MOVE -> {
                    if (longPressReady) {
                        // The first drag move sets trigger source 0 and the first-down flag on the
                        // list before it is shown.
                        if (!dragging) {
                            findViewById<NearSelectListView>(R.id.list_view).setTriggerSource(0)
                            findViewById<NearSelectListView>(R.id.list_view).setFirstDown(true)
                        }
                        showList()
                        dragging = true
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // A release within 500 ms of the press counts as a tap: the pending long press
                    // is cancelled and the list opens with trigger source 1.
                    if (Calendar.getInstance().timeInMillis - downTime <= 500) {
                        mainHandler.removeCallbacks(longPressRunnable)
                        findViewById<NearSelectListView>(R.id.list_view).setTriggerSource(1)
                        showList()
                    }
                }
            }

            val listView = findViewById<NearSelectListView>(R.id.list_view)
            // While the trigger source is 0, every trigger event is also passed to the list's
            // onTouchEvent, so a drag begun on the trigger moves through the list.
            if (listView.triggerSource == 0) {
                if (!dragging && motionEvent.action == MotionEvent.ACTION_MOVE) {
                    listView.setFirstDown(true)
                }
                listView.onTouchEvent(motionEvent)
            }
            true
        }
    }

    fun setColorSlideView(colorClickView: View) {
        setClickView(colorClickView)
    }

    /**
     * Only stores the index; the row colors change the next time showList runs.
     */
    fun setSelectIndex(selectIndex: Int) {
        this.selectIndex = selectIndex
    }

    companion object {
        /**
         * Fade-out length in ms used by hideWithFade; ITEM_SHOW_DURATION is the fade-in length
         * used by showWithFade.
         */
        const val ANIMATION_DURATION = 200
        const val ITEM_SHOW_DURATION = 200
        private const val DOUBLE_TAP_INTERVAL = 500L
    }

    /**
     * Posted on the main looper by ACTION_DOWN; setting longPressReady lets ACTION_MOVE open the
     * list and start a drag.
     */
    inner class LongPressRunnable : Runnable {
        override fun run() {
            longPressReady = true
        }
    }
}
