/*
 * A deprecated progress dialog that shows a horizontal progress bar inside the alert layout of
 * SpinnerDialog. Before onCreate, progress and max are kept in the base class fields progressValue
 * and maxValue. onCreate inflates the bar, applies colors and padding, sets the view, then lets
 * the base onCreate replay those stored values into the bar, which now exists. The title text or
 * resource is remembered so it can be applied again after the base onCreate. Only the constructor
 * that takes a cancel listener turns on the neutral cancel button.
 */
package com.heytap.nearx.uikit.widget.dialog

import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView

import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.widget.progress.NearCircleProgressBar
import com.heytap.nearx.uikit.widget.progress.NearHorizontalProgressBar

import java.text.NumberFormat

@Deprecated(message = "用 NearAlertDialogBuilder + R.style.NearAlertDialog_Progress 替换")
open class NearProgressSpinnerDialog : SpinnerDialog  {
    private lateinit var mBody: LinearLayout
    private var mProgressPattern: String? = null
    private var mSubTitle: AppCompatTextView? = null
    private var mTitle: CharSequence? = null
    private lateinit var mProgress: ProgressBar
    private var mNxProgressBar: NearHorizontalProgressBar? = null
    /**
     * Read when the cancel button is clicked; when false the click only notifies the listener and
     * resets progress, and the dialog stays open.
     */
    private var dismissOnClick = false
    private var mTitleId = 0
    private var numberFormat: NumberFormat? = null
    private var mSubTitleView: AppCompatTextView? = null
    private var mTitleView: AppCompatTextView? = null
    private var mNxCircleProgressBar: NearCircleProgressBar? = null

    /**
     * 设置进度条色值
     */
    @ColorInt
    var barColor = -1

    /**
     * 设置进度值色值
     */
    @ColorInt
    var progressColor = -1

    /**
     * Set only by the three-argument constructor; it decides both the bottom padding and whether
     * onCreate adds a cancel button.
     */
    private var mCancelable = false
    private var mCancelListener: DialogInterface.OnCancelListener? = null

    /**
     * Applies the last stored title again, preferring text over a resource id; a resource id of 0
     * counts as unset.
     */
    private fun applyTitle() {
        if (mTitle != null) {
            super.setTitle(mTitle)
        } else if (mTitleId != 0) {
            super.setTitle(mTitleId)
        }
    }


    fun setDismissOnClick(isDismiss : Boolean){
        dismissOnClick = isDismiss
    }


    /**
     * Before onCreate the horizontal bar does not exist yet, so the value is kept in progressValue
     * and the base onCreate replays it if it is above 0.
     */
    override fun setProgress(value: Int) {
        if (mNxProgressBar != null) {
            mNxProgressBar?.progress = value
        } else {
            progressValue = value
        }
    }
    /**
     * Before onCreate this falls back to the stored value, so a value set early reads back
     * unchanged.
     */
    override fun getProgress(): Int {
        return if (mNxProgressBar != null) {
            mNxProgressBar!!.progress
        } else progressValue
    }

    /**
     * Remembered so applyTitle can set it again once the base onCreate has run.
     */
    override fun setTitle(titleId: Int) {
        mTitleId = titleId
        super.setTitle(titleId)
    }

    override fun setTitle(title: CharSequence?) {
        mTitle = title
        super.setTitle(title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val myView: View =
            LayoutInflater.from(context).inflate(R.layout.nx_progress_dialog_horizatal, null)
        mNxProgressBar = myView.findViewById(R.id.progress)
        // A value of -1 keeps the bar's own color; both colors are read only here, so they must be
        // set before the dialog is first shown.
        if (barColor != -1) {
            mNxProgressBar?.setBarColor(barColor)
        }
        if (progressColor != -1) {
            mNxProgressBar?.progressColor = progressColor
        }
        mBody = myView.findViewById<LinearLayout>(R.id.body)!!
        val resources: Resources = getContext().resources
        // The cancelable case uses its own bottom padding dimension to go with the neutral cancel
        // button added below the body.
        if (mCancelable) {
            mBody.setPadding(
                0,
                resources.getDimensionPixelSize(R.dimen.nx_color_loading_dialog_padding_top),
                0,
                resources.getDimensionPixelSize(R.dimen.nx_color_loading_cancelable_dialog_padding_bottom)
            )
        } else {
            mBody.setPadding(
                0,
                resources.getDimensionPixelSize(R.dimen.nx_color_loading_dialog_padding_top),
                0,
                resources.getDimensionPixelSize(R.dimen.nx_loading_dialog_padding_bottom)
            )
        }
        setView(myView)
        if (mCancelable) {
            // A click notifies the cancel listener and resets the bar to 0, so a dialog at 40 of
            // 100 reads 0 afterwards; it closes only if setDismissOnClick(true) was called.
            setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(android.R.string.cancel),
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        mCancelListener?.onCancel(dialog)
                        setProgress(0)
                        if (dismissOnClick) {
                            dismiss()
                        }
                    }
                })
        }
        // Runs after the bar exists, so the base replay of maxValue and progressValue reaches the
        // bar through setMax and setProgress; applyTitle then restores the stored title.
        super.onCreate(savedInstanceState)
        applyTitle()
    }

    override fun getMax(): Int {
        return if (mNxProgressBar != null) {
            mNxProgressBar!!.max

        } else maxValue
    }

    /**
     * Same pattern as progress: setMax(200) called before onCreate goes to maxValue and is applied
     * to the bar when the base onCreate sees 200 > 0.
     */
    override fun setMax(max: Int) {
        if (mNxProgressBar != null)
            mNxProgressBar?.max = max

         else maxValue = max
    }

    @Deprecated("")
     fun setMaxAndProgress(max: Int, progress: Int) {
     }

    @Deprecated("")
    fun updateProgress(max: Int, progress: Int) {
    }

    @Deprecated(message = "用 NearAlertDialogBuilder + R.style.NearAlertDialog_Progress 替换")
    constructor(context: Context) : super(context) {}

    @Deprecated(message = "用 NearAlertDialogBuilder + R.style.NearAlertDialog_Progress 替换")
    constructor(
        context: Context,
        theme: Int
    ) : super(context, theme) {
    }

    /**
     * The only constructor that stores cancelable and the listener here, so only dialogs built
     * through it get the cancel button.
     */
    @Deprecated(message = "用 NearAlertDialogBuilder + R.style.NearAlertDialog_Progress 替换")
    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener
    ) : super(context, cancelable, cancelListener) {
        mCancelable = cancelable
        mCancelListener = cancelListener
    }
}
