/*
 * Lets a registered listener claim touch gestures that start over the main floating button, before
 * the parent's normal interception runs. It also remembers child views looked up by id in a map
 * that is created on first use and kept until clearViewCache empties it.
 */
package com.heytap.nearx.uikit.widget.floatingbutton

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class NearFeedbackFloatingButton : NearFloatingButton {

    interface OnInterceptTouchEventListener {
        fun onIntercept(ev: MotionEvent): Boolean

    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var mOnInterceptTouchEventListener: OnInterceptTouchEventListener? = null

    private fun isPointInsideMainButton(x: Int, y: Int): Boolean {
        return getMainFloatingButton()?.let {
            // The right and bottom edges are exclusive, so x equal to right counts as outside, and
            // an empty bounding box never matches.
            if (it.left < it.right
                && it.top < it.bottom
                && x >= it.left && x < it.right
                && y >= it.top && y < it.bottom
            ) {
                return true
            } else {
                return false
            }
        } ?: false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (isPointInsideMainButton(ev.x.toInt(), ev.y.toInt())) {
            mOnInterceptTouchEventListener?.let {
                // If the listener returns false, the event falls through to the parent's handling.
                if (it.onIntercept(ev)) {
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * 视图缓存字典
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * 创建 findViewById 的缓存版本
     *
     * @param id The view identifier.
     * @return The view associated with the id.
     */
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        // 首先尝试从缓存中获取
        var view: View? = viewCache!![id]
        // 如果缓存没有，直接索引View
        if (view == null) {
            // 找到view
            view = findViewById(id)
            // 暂存起来
            viewCache!![id] = view
        }
        return view
    }

    /**
     * 清空 findViewById 缓存
     */
    fun clearViewCache() {
        // Call this after the children change, or views looked up earlier keep being returned.
        viewCache?.clear()
    }

}
