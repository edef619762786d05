/*
 * A deprecated base dialog built on AlertDialog that holds progress, max and message values until
 * a subclass has views to show them. onCreate passes any stored max or progress above 0, and any
 * stored message, through the overridable setters before calling the base onCreate. The base
 * setters for progress and max do nothing, and the getters return -1. isStarted is true while the
 * dialog is between onStart and onStop.
 */
package com.heytap.nearx.uikit.widget.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.heytap.nearx.uikit.R

/**
 * SpinnerDialog
 *
 * <p>
 * Dialog style loading window
 */
@Deprecated(message = "已过时")
open class SpinnerDialog : AlertDialog {

    protected var mView: View? = null
    private var mMessageView: TextView? = null
    protected var maxValue: Int = 0
    protected var progressValue: Int = 0
    protected var mMessage: CharSequence? = null
    protected var isStarted: Boolean = false

    protected var messageView: TextView?
        get() = mMessageView
        set(messageView) {
            mMessageView = messageView
        }

    constructor(context: Context) : super(context) {

    }

    constructor(context: Context, theme: Int) : super(context, theme) {
    }

    /**
     * Resolves the default dialog theme, applies cancelable and the listener to the dialog, then
     * builds its AlertController.
     */
    constructor(
            context: Context, cancelable: Boolean,
            cancelListener: DialogInterface.OnCancelListener
    ) : super(context, AlertDialog.resolveDialogTheme(context, 0)) {
        this.setCancelable(cancelable)
        this.setOnCancelListener(cancelListener)
        mAlert = AlertController(context, this, window!!)
    }

    /**
     * Builds the controller, stops touches outside the dialog from cancelling it, and applies the
     * dialog window animation.
     */
    internal override fun createDialog(deleteDialogOption: Int) {
        mAlert = AlertController(context, this, window!!)
        setCanceledOnTouchOutside(false)
        window!!.setWindowAnimations(R.style.NXColorDialogAnimation)
    }

    fun setButtonTextColor(color: Int) {
        mAlert.button?.setTextColor(color)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Only positive values are replayed, so a stored 0 leaves the subclass defaults in place.
        if (maxValue > 0) setMax(maxValue)
        if (progressValue > 0) setProgress(progressValue)
        mMessage?.let { setMessage(it) }
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        isStarted = true
    }

    override fun onStop() {
        super.onStop()
        isStarted = false
    }

    /**
     * A return of -1 signals that this class tracks no progress; subclasses override these getters
     * to report real values.
     */
    open fun getMax(): Int {
        return -1
    }

    open fun getProgress(): Int {
        return -1
    }

    open fun setProgress(value: Int) {
    }

    open fun setMax(max: Int) {
    }

    override fun setMessage(message: CharSequence) {
        // Without a view the message is kept in mMessage, and onCreate passes it on.
        if (mView != null) {
            mMessageView?.text = message

        } else {
            mMessage = message
        }
    }

}
