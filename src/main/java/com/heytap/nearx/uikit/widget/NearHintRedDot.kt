/*
 * Shows a badge (a dot, a stroke circle, text or a number) and keeps its mode, text and number,
 * while a NearHintRedDotDelegate does the sizing and painting. onMeasure asks the delegate for a
 * size from pointMode and pointText unless a fixed size was set, and onDraw passes the full bounds
 * back to it. When a laid-out view gets a new number, a width animator starts that calls
 * requestLayout on each step. As it starts, it also starts a shorter alpha animator that
 * cross-fades the old and pending numbers. The pending number becomes pointNumber and pointText
 * only when that fade ends or is cancelled.
 */
package com.heytap.nearx.uikit.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.Delegates
import com.heytap.nearx.uikit.internal.widget.NearHintRedDotDelegate

open class NearHintRedDot @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = R.attr.NearHintRedDotStyle
) : View(context, attrs, defStyle) {

    /**
     * Supplies the widths, heights and drawing for each mode; onMeasure and onDraw call it with
     * the current state.
     */
    private val delegate: NearHintRedDotDelegate = Delegates.createNearHintRedDotDelegateDelegate()

    //外部设置的固定宽高
    private var fixedWidth = 0

    /**
     * Used only when fixedWidth is also non-zero; if either is zero, both are ignored and the
     * delegate sizes the view.
     */
    private var fixedHeight = 0

    /**
     * With textSize and radius both zero, onDraw uses drawRedPoint; a non-zero value in either
     * switches it to drawRedPointWithSize.
     */
    private var textSize = 0

    private var radius = 0

    /**
     * Holds the current width in pixels produced by numberAnimator, which onMeasure uses while
     * isNumberAnimating is true.
     */
    private var animatedNumber: Int = 0

    private var isNumberAnimating = false

    private var fadeAnimator: ValueAnimator? = null

    /**
     * Set by onLayout or markLaidOut and cleared on detach; while false, updatePointNumber applies
     * a number at once instead of animating.
     */
    private var isLaidOut: Boolean = false

    /**
     * Number waiting to replace pointNumber; it is committed and reset to 0 when fadeAnimator ends
     * or is cancelled.
     */
    private var pendingNumber: Int = 0

    /**
     * True from fade start until fade end or cancel; while set, onDraw may cross-fade instead of
     * drawing pointText.
     */
    private var isFading: Boolean = false

    private var numberAnimator: ValueAnimator? = null

    /**
     * Alpha of the outgoing number during the fade, from 255 down to 0; the incoming number is
     * drawn with 255 minus this value.
     */
    private var fadeAlpha = ALPHA_MAX

    /**
     * 文字
     */
    var pointText = ""
        private set

    /**
     * 模式
     */
    var pointMode: Int = 0
        private set

    /**
     * 数量
     */
    var pointNumber: Int = 0
        private set

    private var description: String? = null
    private var quantityDescRes: Int = 0
    private var strokeDrawable: Drawable? = null
    /**
     * Reused by each onDraw as the full view bounds.
     */
    private val rect = RectF()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.NearHintRedDot, defStyle, 0)
        pointMode = a.getInteger(R.styleable.NearHintRedDot_nxHintRedPointMode, MODE_NONE)
        // The number attribute is stored as is and does not fill pointText; only the text
        // attribute below does that.
        pointNumber = a.getInteger(R.styleable.NearHintRedDot_nxHintRedPointNum, 0)
        val idxText = R.styleable.NearHintRedDot_nxHintRedPointText
        if (a.hasValue(idxText)) {
            setPointText(a.getString(idxText).toString())
        }
        delegate.initAttributes(context, attrs, R.styleable.NearHintRedDot, defStyle, 0)
        description = resources.getString(R.string.nx_red_dot_description)
        quantityDescRes = R.plurals.nx_red_dot_with_number_description
        strokeDrawable = context.resources.getDrawable(R.drawable.nx_red_dot_stroke_circle)
        // MODE_ICON has the same value 4, so it also gets the stroke background.
        if (pointMode == MODE_STROKE_CIRCLE) {
            background = strokeDrawable
        }
        a.recycle()
    }

    fun getIsLaidOut(): Boolean {
        return isLaidOut
    }

    /**
     * Calls end, which jumps an animator to its final value and fires onAnimationEnd, so a running
     * fade commits pendingNumber before this returns.
     */
    private fun cancelAnimators() {
        if (numberAnimator?.isRunning == true) {
            numberAnimator?.end()
        }

        if (fadeAnimator?.isRunning == true) {
            fadeAnimator?.end()
        }
    }


    private fun startFadeAnimation() {
        // The fade animator is built once and restarted on each number change, while
        // numberAnimator is rebuilt for every change.
        if (fadeAnimator == null) {
            fadeAnimator = ValueAnimator.ofInt(ALPHA_MAX, ALPHA_MIN).apply {
                duration = DURATION_FADE
                addUpdateListener {
                    // Only stores the alpha; this listener does not invalidate the view.
                    fadeAlpha = it.animatedValue as Int
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationCancel(animation: Animator) {
                        isFading = false
                        // Commits the pending number; setPointNumber turns it into pointText and
                        // the content description.
                        pointNumber = pendingNumber
                        pendingNumber = 0
                        setPointNumber(pointNumber)
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        isFading = false
                        pointNumber = pendingNumber
                        pendingNumber = 0
                        setPointNumber(pointNumber)
                    }

                    override fun onAnimationStart(animation: Animator) {
                        isFading = true
                    }

                })
            }
        }
        fadeAnimator?.start()
    }

    private fun animateNumberChange(oldNum: Int, newNum: Int) {
        // Animates between the delegate widths of the old and new numbers as text, so going from 9
        // to 10 grows from a one-digit width to a two-digit width.
        numberAnimator = ValueAnimator.ofInt(
                delegate.getViewWidth(pointMode, oldNum.toString()),
                delegate.getViewWidth(pointMode, newNum.toString())).apply {
            duration = DURATION_NUMBER_CHANGE
            interpolator = INTERPOLATOR
            addUpdateListener {
                animatedNumber = it.animatedValue as Int
                requestLayout()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    isNumberAnimating = false
                }

                override fun onAnimationEnd(animation: Animator) {
                    isNumberAnimating = false
                }

                override fun onAnimationStart(animation: Animator) {
                    isNumberAnimating = true
                    // The 150 ms fade runs inside the 517 ms width change, so the digits swap
                    // early while the width keeps moving.
                    startFadeAnimation()
                }
            })
        }
        numberAnimator?.start()
    }

    override fun onDetachedFromWindow() {
        // Ending the animators here commits any pending number; clearing isLaidOut makes updates
        // before the next layout skip animation.
        cancelAnimators()
        super.onDetachedFromWindow()
        isLaidOut = false
    }

    override fun onDraw(canvas: Canvas) {
        rect.apply {
            left = 0f
            top = 0f
            right = width.toFloat()
            bottom = height.toFloat()
        }
        // Cross-fades only when at least one of the two numbers is below NUMBER_LIMIT; going from
        // 1200 to 1500 skips it and draws pointText, which still holds 1200 until the fade ends.
        if (isFading && (pointNumber < NUMBER_LIMIT || pendingNumber < NUMBER_LIMIT)) {
            delegate.drawFadeTransition(canvas, pointNumber, fadeAlpha, pendingNumber, ALPHA_MAX - fadeAlpha, rect)
            return
        }
        if (textSize == 0 && radius == 0)
            delegate.drawRedPoint(canvas, pointMode, pointText, rect)
        else {
            delegate.drawRedPointWithSize(canvas, pointMode, pointText, rect, textSize, radius)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        isLaidOut = true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w: Int
        // Width comes first from the animated width, then from fixedWidth when both fixed sizes
        // are set, and otherwise from the delegate; height follows the same fixed-size rule.
        if (isNumberAnimating) {
            w = animatedNumber
        } else {
            if (fixedWidth == 0 || fixedHeight == 0) {
                w = delegate.getViewWidth(pointMode, pointText)
            } else {
                w = fixedWidth
            }
        }
        if (fixedWidth != 0 && fixedHeight != 0) {
            setMeasuredDimension(w, fixedHeight)
            return
        }
        setMeasuredDimension(w, delegate.getViewHeight(pointMode, pointText))
    }


    /**
     * 更新数字
     *
     * @param num 新的数字
     */
    fun updatePointNumber(num: Int) {
        // Applies only to modes other than none, dot and stroke circle, and only when the view is
        // not GONE; MODE_ICON equals MODE_STROKE_CIRCLE, so it is excluded too.
        if (visibility != GONE && pointMode != MODE_NONE && pointMode != MODE_DOT &&
                pointMode != MODE_STROKE_CIRCLE) {
            // Repeated values and counts of zero or below are ignored, so clearing the number
            // needs setPointNumber(0).
            if (pointNumber == num || num <= 0) {
                return
            }
            // Ending first commits any pending number in flight: a fade from 3 to 5 interrupted by
            // 7 sets pointNumber to 5, then animates from 5 to 7.
            cancelAnimators()
            if (isLaidOut) {
                pendingNumber = num
                animateNumberChange(pointNumber, pendingNumber)
            } else {
                setPointNumber(num)
            }
        }
    }

    /**
     * 设置模式：类型或数字
     *
     * @param mode
     */
    fun setPointMode(mode: Int) {
        if (pointMode != mode) {
            pointMode = mode
            if (pointMode == MODE_STROKE_CIRCLE) {
                background = strokeDrawable
            }
            requestLayout()
            // Other modes keep their current content description; numbers set theirs in
            // setPointNumber.
            when (pointMode) {
                MODE_NONE -> contentDescription = ""
                MODE_DOT, MODE_STROKE_CIRCLE -> contentDescription = description
            }
        }
    }

    /**
     * {@link #updatePointNumber(int)} 方法调了此方法
     * 设置数字
     *
     * @param num 数字
     */
    fun setPointNumber(num: Int) {
        pointNumber = num
        // Zero clears the text; a positive number also sets a plural-aware content description
        // with a leading comma; a negative number changes only the text.
        setPointText(if (num != 0) num.toString() else "")
        if (num > 0) {
            contentDescription = "," + resources.getQuantityString(quantityDescRes, pointNumber, pointNumber)
        }
    }

    /**
     * 设置文字
     *
     * @param text
     */
    fun setPointText(text: String) {
        pointText = text
        requestLayout()
    }

    /**
     * 缩放动画
     *
     * @param show 是否显示，动画从缩小方向 0->1 或 1->0
     */
    open fun animateScale(show: Boolean) {
        // Each call starts a new animator from 0 to 1 to show, or from 1 to 0 to hide;
        // cancelAnimators does not track it.
        ValueAnimator.ofFloat(if (show) 0.0f else 1.0f, if (show) 1.0f else 0.0f).apply {
            duration = DURATION_SCALE.toLong()
            interpolator = INTERPOLATOR
            addUpdateListener {
                val value = it.animatedValue as Float
                // Scaling is skipped while the view is GONE, but the animator and its end actions
                // still run.
                if (visibility != View.GONE) {
                    scaleX = value
                    scaleY = value
                    invalidate()
                }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    if (show) {
                        requestLayout()
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Hiding finishes in MODE_NONE, which empties the content description; showing
                    // leaves pointMode unchanged.
                    if (!show) {
                        setPointMode(MODE_NONE)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    if (!show) {
                        setPointMode(MODE_NONE)
                    }
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }.start()
    }

    /**
     * Any non-zero value switches onDraw to drawRedPointWithSize.
     */
    fun setTextSizeAndRadius(textSize: Int, radius: Int) {
        this.textSize = textSize
        this.radius = radius
        requestLayout()
        invalidate()
    }

    /**
     * onMeasure uses the fixed sizes only when both are non-zero.
     */
    fun setSizeAndTextSize(fixedWidth: Int, fixedHeight: Int, textSize: Int, radius: Int) {
        this.fixedWidth = fixedWidth
        this.fixedHeight = fixedHeight
        setTextSizeAndRadius(textSize, radius)
    }

    /**
     * Lets a caller enable number animation before onLayout has run.
     */
    fun markLaidOut() {
        isLaidOut = true
    }

    companion object {

        /**
         * 更新数字动画的动画时长
         */
        const val DURATION_NUMBER_CHANGE = 517L

        /**
         * 超出的数字
         */
        const val NUMBER_LIMIT = 1000

        /**
         * 不显示
         */
        const val MODE_NONE = 0

        /**
         * 红点
         */
        const val MODE_DOT = 1

        /**
         * 显示数字或文字
         */
        const val MODE_TEXT = 2

        /**
         * 红点
         */
        const val MODE_POINT = MODE_DOT

        /**
         * 徽章
         */
        const val MODE_BADGE = MODE_TEXT

        /**
         * 数字
         */
        const val MODE_NUMBER = 3

        /**
         * Has the same value 4 as MODE_STROKE_CIRCLE, so no check in this class can tell the two
         * modes apart.
         */
        const val MODE_ICON = 4

        /**
         * 描边圆圈
         */
        const val MODE_STROKE_CIRCLE = 4

        /**
         * 数字
         */
        const val MODE_NUMBER_ALT = MODE_NUMBER

        /**
         * 改变大小的时长
         */
        const val DURATION_SCALE = 520

        /**
         * 不透明度的上限或下限
         */
        const val ALPHA_MAX = 255

        /**
         * End value of the fade, where the outgoing number is fully transparent.
         */
        const val ALPHA_MIN = 0

        /**
         * 文字渐隐动画的动画时长
         */
        const val DURATION_FADE: Long = 150

        /**
         * 动画插值器
         */
        val INTERPOLATOR: Interpolator = PathInterpolatorCompat.create(0.3f, 0.0f, 0.1f, 1.0f)
    }
}
