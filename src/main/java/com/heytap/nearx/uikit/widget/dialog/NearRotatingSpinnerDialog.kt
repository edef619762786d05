/*
 * Builds its own content in onCreate: a vertical, centred LinearLayout holding an indeterminate
 * ProgressBar above a TextView. That TextView becomes messageView and the layout becomes mView and
 * the dialog's view, all before super.onCreate. Both setTitle overloads end in storing the text in
 * spinnerTitle. A title set before onCreate is therefore applied when the TextView is made, and
 * one set afterwards goes straight to messageView.
 */
package com.heytap.nearx.uikit.widget.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * The kit's loading dialog: a turning spinner above the title, optionally cancelable.
 */
open class NearRotatingSpinnerDialog : SpinnerDialog {

    constructor(context: Context) : super(context)

    constructor(context: Context, theme: Int) : super(context, theme)

    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener
    ) : super(context, cancelable, cancelListener)

    private var spinnerTitle: CharSequence? = null

    override fun setTitle(titleId: Int) {
        setTitle(context.getText(titleId))
    }

    override fun setTitle(title: CharSequence?) {
        spinnerTitle = title
        // Before onCreate messageView is null, so at that point only spinnerTitle keeps the text.
        messageView?.text = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val density = context.resources.displayMetrics.density
        val body = LinearLayout(context)
        body.orientation = LinearLayout.VERTICAL
        body.gravity = Gravity.CENTER_HORIZONTAL
        // Values are in dp times density. For example, at density 2.0 the body padding is 48 px
        // and the title's top padding is 24 px.
        val padding = (24 * density).toInt()
        body.setPadding(padding, padding, padding, padding)
        body.addView(ProgressBar(context).apply { isIndeterminate = true })
        val title = TextView(context)
        title.gravity = Gravity.CENTER
        title.setPadding(0, (12 * density).toInt(), 0, 0)
        title.text = spinnerTitle
        body.addView(title)
        messageView = title
        mView = body
        setView(body)
        // The view and message fields are in place before super.onCreate runs, so the superclass
        // already sees them set.
        super.onCreate(savedInstanceState)
    }
}
