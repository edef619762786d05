/*
 * Draws a horizontal track with a background bar, a row of divider marks and a thumb, and turns
 * horizontal drags into a progress value or a selected mark index. The constructor reads the
 * drawables and sizes, onMeasure runs layout() to work out the widths and the gap between
 * dividers, and onDraw places the dividers and writes their x ranges into mTouchingRange. The
 * touch handlers, findOffsetFinger and clampToRange read those ranges, so touch hit testing relies
 * on a draw having filled them. Progress and index changes go to the two listener interfaces.
 * Accessibility exposes a single virtual view over the whole control and announces progress after
 * a short delay.
 */
package com.heytap.nearx.uikit.widget.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.ProgressBar

import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.customview.widget.ExploreByTouchHelper

import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.progress.ItemFinger
import com.heytap.nearx.uikit.utils.DrawableUtil

/**
 * 轨道型进度条，给外部提供更简易的使用接口
 * */
class NearScaleProgressBar @JvmOverloads constructor(
        private val mContext: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = R.attr.NearScaleProgressBarStyle
) : View(mContext, attrs, defStyle) {

    // --------------外部可通过XML布局自定义参数--------------
    private val mBackground: Drawable?
    private val mDivider: Drawable?
    private val mThumbDrawable: Drawable?

    private var mBackgroundHeight: Int = 0
    private var mThumbWidth: Int = 0
    private var mThumbHeight: Int = 0
    private var mDividerWidth: Int = 0
    private var mDividerHeight: Int = 0
    /**
     * Track length in pixels that progress is mapped across: 252dp by default, replaced by nxWidth
     * in init or by a positive setViewWidth value when layout() runs.
     */
    private var mTrackLength: Int = 0

    /**
     * -1 means not set; only positive values from setViewWidth are stored, and layout() copies
     * them into mTrackLength.
     */
    private var mRequestWidth = -1
    /**
     * 滑块向右移动的偏移量
     */
    private var mOffsetStart = 0f

    /**
     * Measured width, which layout() sets to track length plus mOffsetStart on each side; init
     * first loads nxWidth into it.
     */
    private var mWidth: Int = 0
    /**
     * From nxHeight; mDefaultHeight is passed as a raw pixel default, so the fallback is 150 px.
     */
    private var mHeight: Int = 0
    /**
     * 当前选中位置，对应间隔数量
     */
    private var mThumbId = -1

    /**
     * 当前设定的间隔数量
     */
    private var mNumber = -1

    /**
     * Number of intervals; layout() replaces it with mNumber whenever mNumber is 0 or more.
     */
    private var mSegmentNote: Int = 3

    private var mOnPositionChangeListener: OnPositionChangeListener? = null
    /**
     * Pixel gap between neighbouring dividers, computed by layout() for the current mode and track
     * position.
     */
    private var mSpacing: Float = 0f
    private var mOnProgressChangeListener: OnProgressChangeListener? = null

    // --------------内部自带默认变量--------------
    private val mDefaultHeight = 150

    /**
     * 默认进度条类型，正常模式
     */
    private var NEAR_trackMode = MODE_NORMAL

    /**
     * 默认轨道位置，第一个或最后一个都关联轨道
     */
    private var NEAR_trackPosition = TRACKBAR_POSITION_START

    /**
     * Kept in 0..mMax by the touch path through setProgressLimt; the progress setter only rejects
     * negatives.
     */
    private var mProgress = 0
    private var mMax: Int = 100

    /**
     * 手指触摸的范围
     */
    private val mTouchingRange: ArrayList<ItemFinger> = ArrayList()

    /**
     * 按钮所在的范围
     */
    private var mThumbRange: Rect = Rect()

    /**
     * 滑动距离偏差
     */
    private var mOffset: Float = -1f

    /**
     * Set false when findOffsetFinger snaps to a divider and true when the thumb follows the
     * finger freely.
     */
    private var mTouchMode: Boolean = false


    private var mTouchSlop: Int = 0

    /**
     * -1 means unset; setAdsorbValue stores a pixel distance here, and layout() copies it into
     * mOffset as the snap distance.
     */
    private var mAdsorbValue = -1f
    // 是否响应触控
    private val isTouchable = true

    //标志是否正在拖动
    private var isTracking = false

    private val mAccessibilityHelper: AccessibilityHelper

    /**
     * Checked before posting spoken progress announcements during drags.
     */
    private val mManager: AccessibilityManager

    /**
     * Inserts mSegmentNote + 1 fresh entries at the front on each call, so indices 0..mSegmentNote
     * exist for the divider loops in onDraw and for updateThumbFromMove.
     */
    private fun initThumbRange() {
        for (i in 0..mSegmentNote) {
            mTouchingRange.add(0, ItemFinger())
        }
    }

    /**
     * Turns a divider's left edge into a track position and then a progress value: touchX = leftX
     * - mOffsetStart + mDividerWidth / 2 (integer halving). With leftX 130, mOffsetStart 10,
     * divider width 4, track 252 and max 100: touchX = 122, progress = round(48.41) = 48. In RTL
     * the distance is measured from the track end instead.
     */
    private fun moveThumbTo(id: Int) {

        val touchX: Float = mTouchingRange[id].leftX - mOffsetStart + mDividerWidth / 2

        if (isRtl) {
            mProgress = Math.round((this.mTrackLength - touchX) / this.mTrackLength.toFloat() * this.mMax)
        } else {
            mProgress = Math.round(touchX / this.mTrackLength.toFloat() * this.mMax)
        }

        mOnPositionChangeListener?.onPositionChanged(this, id)
    }


    /**
     * The stored width only takes effect when layout() next runs from onMeasure.
     */
    fun setViewWidth(viewWidth: Int) {
        if (viewWidth > 0) {
            this.mRequestWidth = viewWidth
        }
    }

    /**
     * Derives thumb size, start offset, total width and divider spacing. Example, normal mode,
     * track 252, thumb 24, divider 4, 3 intervals: mOffsetStart = 10, dividers take 4 * 4 = 16,
     * mWidth = 272, remainWidth = 272 - 16 - 20 = 236, spacing = 78.67, so dividers start at 10,
     * 92.67, 175.33, 258 and the last ends at 262, exactly track end.
     */
    private fun layout() {

        if (mRequestWidth > 0) {
            mTrackLength = mRequestWidth
        }

        if (mNumber >= 0) {
            this.mSegmentNote = mNumber
        }

        if (mThumbDrawable != null) {
            mThumbWidth = mThumbDrawable.intrinsicWidth
            mThumbHeight = mThumbDrawable.intrinsicHeight
        }

        // Half the width difference, so a thumb placed at leftX - mOffsetStart is centred over a
        // divider.
        mOffsetStart = (mThumbWidth - mDividerWidth) / 2f
        var tempTrackWidth = 0
        when (NEAR_trackMode) {
            // Normal mode draws mSegmentNote + 1 dividers, the adsorb mode draws mSegmentNote.
            MODE_NORMAL -> tempTrackWidth = mDividerWidth * (mSegmentNote + 1)
            MODE_ADSORB -> tempTrackWidth = mDividerWidth * mSegmentNote
        }
        mWidth = (mTrackLength + 2 * mOffsetStart).toInt()
        // Equals mTrackLength minus the space the dividers take, i.e. the total of all gaps.
        val remainWidth = mWidth - tempTrackWidth - 2 * mOffsetStart

        // Adsorb example with 3 intervals and the same sizes: dividers take 12, remainWidth 240;
        // END position gives 240 / 4 = 60 (gaps at both ends, dividers at 70, 134, 198); START
        // gives 240 / 2 = 120 (dividers at 10, 134, 258). With zero intervals the whole remainder
        // is one gap.
        if (mSegmentNote > 0) {
            if (NEAR_trackMode == MODE_NORMAL) {
                mSpacing = remainWidth / mSegmentNote
            } else if (NEAR_trackMode == MODE_ADSORB) {
                if (mSegmentNote >= 1 && NEAR_trackPosition == TRACKBAR_POSITION_END) {
                    mSpacing = remainWidth / (mSegmentNote + 1)
                } else if (mSegmentNote == 1 && NEAR_trackPosition == TRACKBAR_POSITION_START) {
                    mSpacing = remainWidth / mSegmentNote
                } else if (mSegmentNote > 1) {
                    mSpacing = remainWidth / (mSegmentNote - 1)
                }
            }
        } else if (mSegmentNote == 0) {
            mSpacing = remainWidth
        }

        initThumbRange()

        // A snap distance from setAdsorbValue wins; otherwise mOffset keeps its first value, half
        // the thumb width, because -1 is only replaced once.
        if (mAdsorbValue >= 0) {
            mOffset = mAdsorbValue
        }
        if (mOffset == -1f) {
            mOffset = (mThumbWidth / 2).toFloat()
        }
    }


    /**
     * x is in view coordinates. The loop keeps the last index i whose divider, or the gap after it
     * up to divider i + 1, contains x, mirrored in RTL. The thumb then snaps to divider i + 1 or i
     * when x is within mOffset of that divider's centre, to the first or last divider near the
     * ends in END position, or otherwise follows x freely.
     */
    private fun findOffsetFinger(x: Float) {
        var index = -1
        for (i in 0 until mSegmentNote - 1) {
            // --------------阿拉伯方向--------------
            val inRange = if (isRtl) {
                (x <= mTouchingRange[i].rightX && x >= mTouchingRange[i].leftX)
                        || (x <= mTouchingRange[i].leftX && x >= mTouchingRange[i + 1].rightX)
            } else {
                (x >= mTouchingRange[i].leftX && x <= mTouchingRange[i].rightX)
                        || (x >= mTouchingRange[i].rightX && x <= mTouchingRange[i + 1].leftX)
            }
            if (inRange) {
                index = i
            }
        }

        if (index >= 0) {
            val next = index + 1
            // |leftX - rightX| / 2 + leftX is the divider's centre. Divider 134..138 has centre
            // 136; with mOffset 12, x = 145 is 9 away and snaps to it.
            if (Math.abs(x - Math.abs(mTouchingRange[next].leftX - mTouchingRange[next].rightX) / 2 - mTouchingRange[next].leftX) <= mOffset) {
                // 最后响应的按钮id，有可能左/右两个范围都满足，以right来补位
                mThumbId = next
                mTouchMode = false
                moveThumbTo(next)
                return
            }
        }

        if (index >= 0 && Math.abs(x - Math.abs(mTouchingRange[index].leftX - mTouchingRange[index].rightX) / 2 - mTouchingRange[index].leftX) <= mOffset) {
            mThumbId = index
            mTouchMode = false
            moveThumbTo(index)
        } else if (NEAR_trackPosition == TRACKBAR_POSITION_END && x >= 0 && x <= mTouchingRange[0].leftX) {
            // 两头决断
            if (mTouchingRange[0].leftX - x <= mOffset) {
                // END position, x between the view start and the first divider: snaps to index 0
                // only if within mOffset of its left edge, otherwise nothing changes here.
                mThumbId = 0
                mTouchMode = false
                moveThumbTo(0)
            }
        } else if (NEAR_trackPosition == TRACKBAR_POSITION_END && x >= mTouchingRange[mSegmentNote - 1].rightX && x <= mWidth) {
            // Mirror case for the stretch between the last divider and the view's right edge.
            if (x - mTouchingRange[mSegmentNote - 1].rightX <= mOffset) {
                mThumbId = mSegmentNote - 1
                mTouchMode = false
                moveThumbTo(mSegmentNote - 1)
            }
        } else {
            // Free movement: callers pass x shifted right by half the thumb, so x - mThumbWidth /
            // 2 restores the finger position before adding half a divider. Finger at 126 with
            // track 252, max 100, divider 4: round(128 / 252 * 100) = 51.
            mTouchMode = true
            mThumbRange.left = (x - mThumbWidth / 2).toInt()
            /**
             * 这里的 move事件响应对准按钮中心位置，
             */
            if (isRtl) {
                mProgress = Math.round((mTrackLength - (x - mThumbWidth / 2 + mDividerWidth / 2)) / mTrackLength.toFloat() * mMax)
            } else {
                mProgress = Math.round((x - mThumbWidth / 2 + mDividerWidth / 2) / mTrackLength.toFloat() * mMax)
            }
        }

    }

    fun setOnPositionChangeListener(listener: OnPositionChangeListener) {
        this.mOnPositionChangeListener = listener
    }

    fun setOnProgressChangeListener(l: OnProgressChangeListener) {
        this.mOnProgressChangeListener = l
    }

    /**
     * Both values are used on the next layout(); the position should be positionStart or
     * positionEnd and picks the spacing formula and divider placement.
     */
    fun setNumberAndPosition(number: Int, trackBarPosition: Int) {
        this.mNumber = number
        this.NEAR_trackPosition = trackBarPosition//将开关放在轨道的那头
    }

    /**
     * The measure specs are not consulted; the size is mWidth by mHeight from layout().
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        layout()
        setMeasuredDimension(mWidth, mHeight)
    }


    /**
     * Drops a pending announcement so none runs after the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        if (announcer != null) {
            removeCallbacks(announcer)
        }
        super.onDetachedFromWindow()
    }

    /**
     * Besides drawing, this stores each divider's left and right x into mTouchingRange, which
     * every touch path reads.
     */
    override fun onDraw(canvas: Canvas) {

        //把底板放在中间，标识对齐
        val top = ((mHeight - mThumbHeight) / 2f).toInt()
        // All divider and background positions are offset by mOffsetStart so the thumb can
        // overhang the first and last divider.
        val offsetLeft = mOffsetStart
        //增加轨道布局
        if (null != mDivider && NEAR_trackMode == MODE_NORMAL) {
            // Left edge is i * (divider + spacing) + offset; in RTL the same distance is taken
            // from mWidth and the divider width subtracted, mirroring the layout.
            for (i in 0..mSegmentNote) {
                //判断方向布局
                val dividerLeft = if (isRtl) {
                    mWidth - (i * (mDividerWidth + mSpacing) + offsetLeft) - mDividerWidth
                } else {
                    i * (mDividerWidth + mSpacing) + offsetLeft
                }
                val dividerRight = mDividerWidth + dividerLeft
                // Centres the divider vertically within the thumb's row.
                val dividerTop = top + (mThumbHeight - mDividerHeight) / 2

                mTouchingRange[i].apply {
                    leftX = dividerLeft
                    rightX = dividerRight
                }

                val bounds = mTouchingRange[i]
                mDivider?.setBounds(bounds.leftX.toInt(), dividerTop,
                        bounds.rightX.toInt(), dividerTop + mDividerHeight)

                mDivider?.draw(canvas)
            }
        } else if (null != mDivider && NEAR_trackMode == MODE_ADSORB) {

            // Zero intervals: no dividers, only the thumb is drawn.
            if (mSegmentNote == 0) {
                // 只有滑动按钮

            } else if (mSegmentNote >= 1 && NEAR_trackPosition == TRACKBAR_POSITION_END) {
                // END position insets every divider by one spacing: (i + 1) * spacing + offset + i
                // * divider, e.g. 70, 134, 198 in the layout() example.
                for (i in 0 until mSegmentNote) {
                    //判断方向布局
                    val dividerLeft = if (isRtl) {
                        mWidth - ((i + 1) * mSpacing + offsetLeft + i * mDividerWidth) - mDividerWidth
                    } else {
                        (i + 1) * mSpacing + offsetLeft + i * mDividerWidth
                    }

                    val dividerRight = mDividerWidth + dividerLeft
                    val dividerTop = top + (mThumbHeight - mDividerHeight) / 2
                    mTouchingRange[i].run {
                        leftX = dividerLeft
                        rightX = dividerRight
                    }

                    mDivider?.setBounds(mTouchingRange[i].leftX.toInt(), dividerTop,
                            mTouchingRange[i].rightX.toInt(), dividerTop + mDividerHeight)

                    mDivider?.draw(canvas)
                }
            } else {
                // Adsorb START, or any count not caught above: mSegmentNote dividers starting
                // right at the offset.
                for (i in 0 until mSegmentNote) {
                    //判断方向布局
                    val dividerLeft = if (isRtl) {
                        mWidth - (i * (mDividerWidth + mSpacing) + offsetLeft) - mDividerWidth
                    } else {
                        i * (mDividerWidth + mSpacing) + offsetLeft
                    }

                    val dividerRight = mDividerWidth + dividerLeft
                    val dividerTop = top + (mThumbHeight - mDividerHeight) / 2
                    mTouchingRange[i].run {
                        leftX = dividerLeft
                        rightX = dividerRight
                    }

                    mDivider?.setBounds(mTouchingRange[i].leftX.toInt(), dividerTop,
                            mTouchingRange[i].rightX.toInt(), dividerTop + mDividerHeight)

                    mDivider?.draw(canvas)
                }
            }
        }


        // Track end x, later used as the right limit for the thumb.
        var offsetRight = offsetLeft.toInt() + mTrackLength
        mBackground?.run {
            val backgroundLeft = offsetLeft.toInt()
            val backgroundTop = top + (mThumbHeight - mBackgroundHeight) / 2
            // offsetRight is the track end, with or without a background drawable.
            offsetRight = backgroundLeft + mTrackLength
            val backgroundBottom = backgroundTop + mBackgroundHeight
            this.setBounds(backgroundLeft, backgroundTop, offsetRight, backgroundBottom)
            this.draw(canvas)
        }

        if (mThumbDrawable != null) {
            val thumbLeft: Int

            // 没有刻度模式中thumb位置
            if (mSegmentNote <= 0) {

                // Without marks the thumb is placed by ratio: progress 50 of 100 on a 252 px track
                // gives left 126.
                val scale = if (mMax > 0) mProgress / mMax.toFloat() else 0f

                thumbLeft = if (!isRtl) {
                    (mTrackLength * scale).toInt()
                } else {
                    mWidth - (mTrackLength * scale).toInt() - mThumbWidth
                }

            } else {

                //如果是刻度模式，计算progress所在比例位置
                val thumbIdx = this.mThumbId
                // Stays 0 when no mark is selected in normal mode.
                var left = 0
                //正常模式
                if (thumbIdx >= 0 && NEAR_trackMode == MODE_NORMAL) {
                    // Centres the thumb on the selected divider: leftX 92.67 - 10 gives 82, so the
                    // 24 px thumb spans 82..106.
                    left = (mTouchingRange[thumbIdx].leftX - mOffsetStart).toInt()
                }
                // 吸附轨道模式
                if (mProgress >= 0 && NEAR_trackMode == MODE_ADSORB) {

                    // Adsorb mode ignores mThumbId and places the thumb from progress, just like
                    // the unmarked case.
                    val scale: Float = if (mMax > 0) mProgress / mMax.toFloat() else 0f

                    left = if (!isRtl) {
                        //从左到右排列
                        (mTrackLength * scale).toInt()
                    } else {
                        mWidth - (mTrackLength * scale).toInt() - mThumbWidth
                    }
                }
                thumbLeft = left
            }

            // Clamps left to 0..offsetRight - divider - mOffsetStart; with the example numbers
            // that is 262 - 4 - 10 = 248, so a 24 px thumb ends at 272, the view width.
            val newLeft = if (thumbLeft >= 0) thumbLeft else 0
            val horizontalEndMaxValue = offsetRight - mDividerWidth - mOffsetStart
            val actualLeft = if (newLeft > horizontalEndMaxValue.toInt()) horizontalEndMaxValue.toInt() else newLeft

            val right = actualLeft + mThumbWidth
            val bottom = top + mThumbHeight

            mThumbDrawable.setBounds(actualLeft, top, right, bottom)
            mThumbDrawable.draw(canvas)

            // Keeps the drawable's own bounds rect, not a separate copy made here.
            mThumbRange = mThumbDrawable.bounds
        }
    }

    /**
     * layoutDirection is only consulted above JELLY_BEAN; older releases are treated as left to
     * right.
     */
    val isRtl: Boolean
        get() = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            View.LAYOUT_DIRECTION_RTL == layoutDirection
        } else false

    /**
     * 进度状态改变时触发的回调(NOTE:外部监听辅助方法)
     */
    interface OnProgressChangeListener {
        /**
         * 进度发生改变
         * */
        fun onProgressChanged(seekBar: NearScaleProgressBar, progress: Int)

        /**
         * 开始拖动
         * */
        fun onStartTracking(seekBar: NearScaleProgressBar)

        /**
         * 结束拖动
         * */
        fun onStopTracking(seekBar: NearScaleProgressBar)
    }

    /**
     * Receives a divider index, from moveThumbTo and updateThumbFromMove.
     */
    interface OnPositionChangeListener {
        fun onPositionChanged(progress: NearScaleProgressBar, getIndex: Int)

    }

    /**
     * Keeps a stateful thumb drawable in step with the view's pressed, enabled and other states.
     */
    override fun drawableStateChanged() {
        super.drawableStateChanged()
        if (mThumbDrawable != null && mThumbDrawable.isStateful) {
            mThumbDrawable.state = drawableState
        }
    }

    /**
     * While enabled every event is consumed; UP and CANCEL call stopTracking and so notify
     * onStopTracking each time.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {

        if (isTouchable && isEnabled) {
            val x = event.x
            val y = event.y

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchDownX = event.x
                    isPointInView(touchDownX, y)
                }

                MotionEvent.ACTION_UP -> {
                    stopTracking()
                    invalidate()
                }

                MotionEvent.ACTION_CANCEL -> {
                    stopTracking()
                    invalidate()
                }

                MotionEvent.ACTION_MOVE -> {

                    when (NEAR_trackMode) {

                        // Normal mode limits x to the span between the first and last divider and
                        // only changes the selected index; progress and tracking callbacks are not
                        // touched here.
                        MODE_NORMAL -> updateThumbFromMove(clampToRange(x))

                        MODE_ADSORB -> {

                            // The first adsorb move opens tracking, which fires onStartTracking
                            // once until the next UP or CANCEL.
                            if (!this.isTracking) {
                                startTracking()
                            }

                            mTouchMode = true
                            mThumbRange.left = x.toInt()

                            if (isRtl) {
                                // Raw progress from the finger position, e.g. x = 126 on a 252 px
                                // track with max 100 gives 50; findOffsetFinger may replace it.
                                mProgress = Math.round((this.mTrackLength - x) / this.mTrackLength.toFloat() * this.mMax)
                            } else {
                                mProgress = Math.round(x / this.mTrackLength.toFloat() * this.mMax)
                            }

                            if (mSegmentNote > 0) {
                                var dragX = x
                                // Shifted by half the thumb width; findOffsetFinger subtracts it
                                // again in its free-movement branch.
                                dragX = dragX + mThumbWidth / 2

                                // Only START clamps to the dividers; END leaves x free so the
                                // end-of-track snap cases in findOffsetFinger can be reached.
                                if (NEAR_trackPosition == TRACKBAR_POSITION_START) {
                                    dragX = clampToRange(dragX)
                                }

                                findOffsetFinger(dragX)

                            }

                            //限制进度范围
                            setProgressLimt(mProgress)

                            // Progress was just limited to 0..mMax; the spoken announcement is
                            // only queued when accessibility is on.
                            if (mManager.isEnabled && NEAR_trackMode == MODE_ADSORB) {
                                postAnnounce()
                            }
                            //回调监听函数
                            mOnProgressChangeListener?.onProgressChanged(this, mProgress)
                        }
                    }
                    // Each move redraws, which also refreshes the divider ranges used by the next
                    // move.
                    invalidate()
                }
            }
            return true
        }
        return false
    }

    /**
     * Each divider owns a window one spacing wide centred on it, open at both ends. Divider
     * 92.67..96.67 has centre 94.67; with spacing 78.67 leftOut = 55 and rightOut = 133, so x from
     * 56 to 132 selects it. If no window matches, mThumbId is unchanged, yet the listener is still
     * called.
     */
    private fun updateThumbFromMove(x: Float) {
        val left = x.toInt()
        for (i in 0..mSegmentNote) {
            val leftOut = (mTouchingRange[i].leftX + (mTouchingRange[i].rightX - mTouchingRange[i].leftX) / 2f - mSpacing / 2f).toInt()
            val rightOut = leftOut + mSpacing.toInt()
            if (left in (leftOut + 1)..(rightOut - 1)) {
                mThumbId = i
                break
            }
        }

        mOnPositionChangeListener?.onPositionChanged(this, mThumbId)
    }


    /**
     * Tests against the full width but only the thumb's height from the top.
     */
    private fun isPointInView(touchX: Float, touchY: Float): Boolean {
        val right = mWidth
        val bottom = mThumbHeight
        return touchX >= 0 && touchX <= right.toFloat() && touchY >= 0 && touchY <= bottom

    }

    private var touchDownX: Float = 0.toFloat()

    //关闭拖动标识
    fun stopTracking() {

        // onStopTracking is sent even if startTracking was never called.
        this.isTracking = false

        mOnProgressChangeListener?.onStopTracking(this)

    }

    /**
     * Clamps mProgress by the value passed in; callers pass mProgress itself, giving a result
     * within 0..mMax.
     */
    private fun setProgressLimt(progress: Int) {
        if (progress <= 0) mProgress = 0

        if (progress >= mMax) mProgress = mMax
    }

    /**
     * Created on first use by postAnnounce and reused afterwards.
     */
    private var announcer: ProgressAnnouncer? = null

    private inner class ProgressAnnouncer : Runnable {
        override fun run() {
            // Speaks the progress number as plain text.
            announceForAccessibility("" + mProgress)
        }
    }

    /**
     * 加入单次工作
     */
    private fun postAnnounce() {
        // Cancelling the pending run before reposting means a burst of moves yields one
        // announcement 100 ms after the last; moves at 0, 50 and 90 ms announce once at 190 ms.
        if (announcer == null) {
            announcer = ProgressAnnouncer()
        } else {
            removeCallbacks(announcer)
        }
        postDelayed(announcer, 100)
    }

    /**
     * endIndex is the last divider drawn: mSegmentNote - 1 in adsorb mode, mSegmentNote in normal
     * mode. In left-to-right layout x ends up between the right edge of the first divider and the
     * left edge of the last; RTL uses the mirrored edges.
     */
    private fun clampToRange(x: Float): Float {
        var x = x
        val endIndex: Int

        if (NEAR_trackMode == MODE_ADSORB) {
            endIndex = mSegmentNote - 1
        } else if (NEAR_trackMode == MODE_NORMAL) {
            endIndex = mSegmentNote
        } else {
            endIndex = 0
        }

        if (isRtl) {
            if (x <= mTouchingRange[endIndex].rightX)
                x = mTouchingRange[endIndex].rightX
            if (x >= mTouchingRange[0].leftX)
                x = mTouchingRange[0].leftX
        } else {
            if (x >= mTouchingRange[endIndex].leftX)
                x = mTouchingRange[endIndex].leftX
            if (x <= mTouchingRange[0].rightX)
                x = mTouchingRange[0].rightX
        }
        return x
    }

    /**
     * Hover events reach the accessibility helper only in adsorb mode.
     */
    override fun dispatchHoverEvent(event: MotionEvent): Boolean {
        if (NEAR_trackMode == MODE_ADSORB && mAccessibilityHelper != null
                && mAccessibilityHelper.dispatchHoverEvent(event)) {
            return true
        }
        return super.dispatchHoverEvent(event)
    }
    //--------------外部辅助函数--------------

    //标记开始拖动
    fun startTracking() {

        // Flag is read by the adsorb move path so onStartTracking fires once per drag.
        this.isTracking = true
        if (mOnProgressChangeListener != null) {
            mOnProgressChangeListener?.onStartTracking(this)
        }
    }


    /**
     * 当前选中的刻度位置
     */
    var thumbIndex: Int
        get() = mThumbId
        set(value) {
            // Negative indices are ignored; no redraw is requested here.
            if (value >= 0) this.mThumbId = value
        }


    var max: Int
        get() = mMax
        set(max) {
            // Negative values become 0; only a real change redraws and pulls progress down to the
            // new max.
            var value = max
            if (value < 0) {
                value = 0
            }
            if (value != this.mMax) {
                this.mMax = value
                postInvalidate()

                if (mProgress > value) {
                    mProgress = value
                }
            }
        }

    var progress: Int
        get() = mProgress
        set(value) {
            // Negatives are ignored and values above max are stored as given; onDraw clamps the
            // thumb position on screen.
            if (value >= 0) {
                this.mProgress = value
                invalidate()
            }
        }

    fun setNumber(number: Int) {
        // Applied when layout() next runs.
        this.mNumber = number
    }

    /**
     * 设置松手后吸附特定位置模式
     *
     * @param value 吸附位置数值
     */
    fun setAdsorbValue(value: Int) {
        // Converts a progress value into a pixel snap distance: round(min(value, max) / max *
        // trackLength). Value 10, max 100, track 252 gives 25 px. It uses the current track length
        // and takes effect at the next layout().
        if (value >= 0) {
            this.mAdsorbValue = Math.round((if (value > mMax) mMax else value) / mMax.toFloat() * mTrackLength).toFloat()
        }
    }

    init {
        val a = mContext.obtainStyledAttributes(attrs, R.styleable.NearScaleProgressBar, defStyle, 0)

        // Default track length; nxWidth, if set, replaces it below.
        mTrackLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 252f, resources.displayMetrics).toInt()

        // Divider height is fixed at 8dp, not taken from the divider drawable.
        mDividerHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()

        mBackground = DrawableUtil.getDrawable(mContext, a, R.styleable.NearScaleProgressBar_nxBackground)

        mDivider = DrawableUtil.getDrawable(mContext, a, R.styleable.NearScaleProgressBar_nxDivider)

        mThumbDrawable = DrawableUtil.getDrawable(mContext, a, R.styleable.NearScaleProgressBar_nxThumbDrawable)

        // Background and divider sizes come from the drawables' intrinsic sizes.
        if (null != mBackground) {
            mBackgroundHeight = mBackground.intrinsicHeight
        }

        if (null != mDivider) {
            mDividerWidth = mDivider.intrinsicWidth
        }

        mHeight = a.getDimensionPixelSize(R.styleable.NearScaleProgressBar_nxHeight, mDefaultHeight)

        mWidth = a.getDimensionPixelSize(R.styleable.NearScaleProgressBar_nxWidth, 0)

        // 模式选择，默认正常模式
        NEAR_trackMode = a.getInteger(R.styleable.NearScaleProgressBar_nxScaleProgressMode, MODE_NORMAL)

        a.recycle()

        val configuration = ViewConfiguration.get(mContext)
        mTouchSlop = configuration.scaledTouchSlop

        // Gives the thumb its starting state before the first draw.
        if (mThumbDrawable!!.isStateful) {
            mThumbDrawable.state = drawableState
        }

        // 指定宽度时以其作为轨道长度
        if (mWidth != 0) {
            mTrackLength = mWidth
        }

        // Registers the virtual-view helper as the accessibility delegate and marks the view as
        // important so services query it.
        mAccessibilityHelper = AccessibilityHelper(this)
        ViewCompat.setAccessibilityDelegate(this, mAccessibilityHelper)
        ViewCompat.setImportantForAccessibility(this, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES)
        mAccessibilityHelper.invalidateRoot()
        mManager = mContext
                .getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

    }

    /**
     * Public getters expose the mode and position constants that setNumberAndPosition and the XML
     * mode value expect.
     */
    companion object {
        val positionStart: Int
            get() = TRACKBAR_POSITION_START

        val positionEnd: Int
            get() = TRACKBAR_POSITION_END

        val modeNormal: Int
            get() = MODE_NORMAL

        val modeAdsorb: Int
            get() = MODE_ADSORB

        private val MODE_NORMAL = 0
        private var MODE_ADSORB = 1

        private val TRACKBAR_POSITION_START = 0
        private var TRACKBAR_POSITION_END = 1
    }

    /**
     * 虚拟布局视图
     */
    private inner class AccessibilityHelper
    /**
     * Constructs a new helper that can expose a [View]'s virtual
     * descendants using accessibility services.
     *
     * @param forView The view whose descendants are exposed through this helper.
     */
    (forView: View) : ExploreByTouchHelper(forView) {

        // Reused for every bounds request instead of allocating a new rect.
        private val mBounds: Rect = Rect()

        // Any point inside the view maps to virtual view 0; points outside return -1.
        override fun getVirtualViewAt(x: Float, y: Float): Int {
            if (x >= 0 && x <= mWidth && y >= 0 && y <= mHeight) {
                // 手势触碰到虚拟根View降维到挂载View
                return 0
            }
            return -1
        }

        // Exposes exactly one virtual view, id 0.
        override fun getVisibleVirtualViews(virtualViewIds: MutableList<Int>) {
            for (i in 0..0) {
                virtualViewIds.add(i)
            }
        }


        // Offers scroll backward only when progress is above 0 and scroll forward only when it is
        // below max.
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            // Call super, which will populate view ids.
            super.onInitializeAccessibilityNodeInfo(host, info)
            if (this@NearScaleProgressBar.isEnabled) {

                if (progress > 0)
                    info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD)
                if (progress < max)
                    info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD)
            }
        }


        // Reports a selection event for the view and returns false, so no action is treated as
        // handled.
        override fun onPerformActionForVirtualView(virtualViewId: Int, action: Int,
                                                   arguments: Bundle?): Boolean {

            this@AccessibilityHelper.sendEventForVirtualView(virtualViewId, AccessibilityEvent.TYPE_VIEW_SELECTED)
            return false
        }

        override fun onPopulateAccessibilityEvent(host: View, event: AccessibilityEvent) {
            super.onPopulateAccessibilityEvent(host, event)
        }


        // Event text carries the helper's simple class name; item count and current index carry
        // max and progress.
        override fun onPopulateEventForVirtualView(virtualViewId: Int, event: AccessibilityEvent) {

            val c = this.javaClass.simpleName
            event.text.add(c)
            event.itemCount = max
            event.currentItemIndex = mProgress
            if (event.text.isEmpty() && event.contentDescription == null) {
                event.contentDescription = c
            }
        }


        // Describes the node by its progress number and as a ProgressBar class, with bounds
        // covering the whole control.
        override fun onPopulateNodeForVirtualView(virtualViewId: Int, node: AccessibilityNodeInfoCompat) {
            node.setContentDescription("" + mProgress)
            node.setClassName(ProgressBar::class.java.name)
            node.setBoundsInParent(getVirtualViewBounds(virtualViewId))


        }

        /**
         * 虚拟视图的范围覆盖整个控件
         */
        private fun getVirtualViewBounds(virtualViewId: Int): Rect {
            // The single virtual view covers the control from its origin to mWidth by mHeight.
            mBounds.left = 0
            mBounds.top = 0
            mBounds.right = mWidth
            mBounds.bottom = mHeight

            return mBounds
        }
    }
}
