/*
 * Shows a non-cancelable alert dialog for a frozen account, titled with the content passed to
 * newInstance. The unfreeze button dismisses the dialog and looks up the account core provider
 * through ARouter. It asks the provider to open the stored link in its web activity, then uploads
 * an unfreeze trace event. The cancel button only dismisses and uploads a cancel event. A page
 * trace event is uploaded every time the dialog is built. newInstance is the way to set both
 * argument keys the dialog reads.
 */
package com.platform.usercenter.ui.freeze

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.heytap.nearx.uikit.widget.dialog.AlertDialog
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog
import com.platform.usercenter.diff.com.FreezeDialogTrace
import com.platform.usercenter.account.R
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider
import com.platform.usercenter.tech_support.visit.annotation.VisitPage
import com.platform.usercenter.trace.rumtime.AutoTrace
import com.platform.usercenter.ui.BaseInjectDialogFragment

@VisitPage(pid = "FrozenFragment")
class FrozenFragment : BaseInjectDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = NearAlertDialog.NearAlertBuilder(requireContext())
        // A missing title argument gives an empty title instead of null.
        val title = arguments?.getString(DATA_KEY) ?: ""
        builder.setTitle(title)
            .setPositiveButton(R.string.ac_ui_unfreeze_button) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                val url = arguments?.getString(URL_KEY)
                // With no URL the provider is never looked up, but the unfreeze trace below is
                // still uploaded.
                url?.let {
                    // Any failure in the lookup or launch is swallowed, so the trace upload after
                    // this block always runs.
                    try {
                        val iAccountProvider = ARouter.getInstance()
                            .build("/account_core/account_base_main")
                            .navigation() as? IAccountCoreProvider
                        iAccountProvider?.startWebExtActivity(requireContext(), it)
                    } catch (exception: Exception) {
                        // opening the unfreeze page is best effort
                    }
                }
                AutoTrace.get().upload(FreezeDialogTrace.unfreezeBtn(DIALOG_TYPE))

            }
            .setNegativeButton(R.string.cancel) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                AutoTrace.get().upload(FreezeDialogTrace.cancelQuitBtn(DIALOG_TYPE))

            }
            .setCancelable(false)

        AutoTrace.get().upload(FreezeDialogTrace.page(DIALOG_TYPE))

        val alertDialog: AlertDialog = builder.create()
        // Outside taps are ignored by the dialog, and the fragment's isCancelable stops the back
        // key from dismissing it, so only the two buttons close it.
        alertDialog.setCanceledOnTouchOutside(false)
        isCancelable = false
        return alertDialog
    }


    companion object {
        const val DATA_KEY = "DATA_KEY"
        const val URL_KEY = "URL_KEY"
        const val TAG = "FrozenFragment"
        /**
         * Dialog type value passed with every trace event from this dialog.
         */
        private const val DIALOG_TYPE = "1"

        fun newInstance(content: String, linkUrl: String): FrozenFragment {
            val fragment = FrozenFragment()

            val args = Bundle()
            args.putString(DATA_KEY, content)
            args.putString(URL_KEY, linkUrl)
            fragment.setArguments(args)

            return fragment
        }
    }
}
