/*
 * Shows a rotating-style alert dialog whose title is a string resource id and whose cancelability
 * both come from the fragment arguments. Cancelling it finishes the host activity only when that
 * host is a VerifySystemBasicMainActivity.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.support.dialog.R

class VerifyRotatingFragment : DialogFragment() {

    companion object {
        val TAG: String = VerifyRotatingFragment::class.java.simpleName

        const val IS_CANCEL = "isCancel"
        const val TITLE = "title"

        /**
         * Packs the title resource id and cancel flag into the arguments so they survive fragment
         * recreation.
         */
        fun newInstance(title: Int, isCancel: Boolean): VerifyRotatingFragment {
            val args = Bundle()
            val fragment = VerifyRotatingFragment()
            args.putInt(TITLE, title)
            args.putBoolean(IS_CANCEL, isCancel)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val isCancel = requireArguments().getBoolean(IS_CANCEL, false)
        // The fragment's own flag and cancel listener are the ones its dialog keeps.
        isCancelable = isCancel
        val dialog = COUIAlertDialogBuilder(requireContext(), R.style.COUIAlertDialog_Rotating).apply {
            this.setCancelable(isCancel)
        }.create()
        if (arguments != null) {
            dialog.setTitle(requireArguments().getInt(TITLE))
        }
        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // In any other host, for example TeenageAuthActivity, the cancel only closes this dialog.
        if (activity is VerifySystemBasicMainActivity) {
            activity?.finish()
        }
    }
}
