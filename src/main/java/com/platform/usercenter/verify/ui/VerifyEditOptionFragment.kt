/*
 * Shows a two-button confirmation dialog whose title, button labels and cancelability come from
 * string resource ids and a flag that newInstance stores in the fragment arguments. onCreateDialog
 * reads them back and forwards negative (left) and positive (right) button clicks to an
 * OptionListener set through setOptionListener.
 */
package com.platform.usercenter.verify.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog
import com.platform.usercenter.verify.R

class VerifyEditOptionFragment : DialogFragment() {

    companion object {

        val TAG: String? = VerifyFragment::class.java.simpleName

        fun newInstance(
            titleResId: Int,
            leftTextId: Int,
            rightTextId: Int,
            cancelable: Boolean
        ): VerifyEditOptionFragment? {
            val args = Bundle()
            val fragment = VerifyEditOptionFragment()

            // These literal keys must match the TITLE, LEFT_BTN_TEXT, RIGHT_BTN_TEXT and
            // CANCELABLE constants read in onCreateDialog; a key that does not match reads back as
            // 0 or false.
            args.putInt("title", titleResId)
            args.putInt("left_btn_text", leftTextId)
            args.putInt("right_btn_text", rightTextId)
            args.putBoolean("cancelable", cancelable)

            fragment.arguments = args
            return fragment
        }
    }

    class CustomAlertDialog(context: Context) : NearAlertDialog(context, R.style.VerifyColorAlertDailogStyle)

    /**
     * Held only in memory, not in the arguments, so a fragment recreated by the system has no
     * listener, and clicks do nothing until it is set again.
     */
    private var mListener: OptionListener? = null

    private val TITLE = "title"
    private val LEFT_BTN_TEXT = "left_btn_text"
    private val RIGHT_BTN_TEXT = "right_btn_text"
    private val CANCELABLE = "cancelable"

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val title = requireArguments().getInt(TITLE)
        val leftBtnText = requireArguments().getInt(LEFT_BTN_TEXT)
        val rightBtnText = requireArguments().getInt(RIGHT_BTN_TEXT)
        val cancelable = requireArguments().getBoolean(CANCELABLE)

        val dialog = CustomAlertDialog(requireContext())
        dialog.setTitle(title)
        isCancelable = cancelable
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(leftBtnText)) { _, _ ->
            mListener?.onLeftBtnClick()
        }
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(rightBtnText)) { _, _ ->
            mListener?.onRightBtnClick()
        }
        return dialog
    }

    fun setOptionListener(listener: OptionListener?) {
        this.mListener = listener
    }

    interface OptionListener {
        fun onLeftBtnClick()
        fun onRightBtnClick()
    }
}
