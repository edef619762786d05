/*
 * Builds a bottom-anchored alert dialog: each constructor installs an AlertController as mAlert.
 * NearAlertBuilder creates the dialog, then copies its collected parameters P into that controller
 * and sets the dialog's listeners. The delete option decides both which controller constructor is
 * used and whether a touch outside cancels the dialog.
 */
package com.heytap.nearx.uikit.widget.dialog

import android.content.Context
import android.content.DialogInterface.OnCancelListener
import android.view.Gravity

@Deprecated(message = "用 NearAlertDialogBuilder 替换")
open class NearAlertDialog : AlertDialog {

    @Deprecated(message = "用 NearAlertDialogBuilder 替换")
    @JvmOverloads
    constructor(
        context: Context,
        nx_theme: Int = 0,
        createThemeContextWrapper: Boolean = true,
        mDeleteDialogOption: Int = 0
    ) : super(context, nx_theme, createThemeContextWrapper, mDeleteDialogOption) {
        createDialogInternal(mDeleteDialogOption)
    }

    @Deprecated(message = "用 NearAlertDialogBuilder 替换")
    constructor(context: Context, cancelable: Boolean, cancelListener: OnCancelListener) : super(
        context,
        cancelable,
        cancelListener
    ) {
        // Unlike the other constructor, this one skips createDialogInternal, so it neither sets
        // cancel-on-outside-touch nor moves the window to the bottom.
        mAlert = AlertController(context, this, window)
    }

    override fun createDialog(deleteDialogOption: Int) {
        createDialogInternal(deleteDialogOption)
    }

    internal open fun createDialogInternal(deleteDialogOption: Int) {
        // Any positive option, e.g. 1, picks the option-aware controller and lets an outside touch
        // cancel. Zero or a negative value, e.g. -1, keeps the plain controller and turns
        // outside-touch cancel off.
        if (deleteDialogOption > 0) {
            mAlert = AlertController(context, this, window, deleteDialogOption)
            setCanceledOnTouchOutside(true)
        } else {
            mAlert = AlertController(context, this, window)
            setCanceledOnTouchOutside(false)
        }
        val window = window
        // The safe calls skip the gravity change when the dialog has no window.
        val lp = window?.attributes
        // Anchored at the bottom, stretched across the full width
        lp?.gravity = Gravity.BOTTOM or Gravity.FILL_HORIZONTAL
    }

    open class NearAlertBuilder : BaseBuilder {

        constructor(context: Context) : super(context)

        override fun create(): AlertDialog {
            val dialog =
                NearAlertDialog(
                    P.context,
                    mTheme,
                    createThemeContextWrapper = false,
                    mDeleteDialogOption = mDeleteDialogOption
                )
            // This runs after construction because mAlert is only assigned inside the constructor.
            // The key listener below is set only when one was given.
            P.applyTo(dialog.mAlert)
            dialog.setCancelable(P.cancelable)
            dialog.setOnCancelListener(P.onCancelListener)
            dialog.setOnDismissListener(P.onDismissListener)
            P.onKeyListener?.let {
                dialog.setOnKeyListener(it)
            }
            applyDismissIfClick(dialog)
            return dialog
        }

        constructor(context: Context, nx_theme: Int) : super(context, nx_theme)
    }

}
