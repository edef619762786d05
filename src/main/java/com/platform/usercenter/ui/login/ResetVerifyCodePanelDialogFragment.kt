/*
 * A bottom sheet that cannot be cancelled lists the ways a verification code can be sent for the
 * session's country, and it passes the user's choice to the parent fragment manager. onCreate gets
 * the activity-scoped GetOtpTypeViewModel. onCreateDialog builds the sheet, sets up the help link
 * and the adapter's click listener, then observes getOtpType and turns each returned type into an
 * AgreementResult with a localized label. A choice and the help link both need a network
 * connection. Each one sets a fragment result under a key that matches the constants below,
 * uploads a trace event and dismisses the sheet.
 */
package com.platform.usercenter.ui.login

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.heytap.nearx.uikit.widget.NearRecyclerView
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog
import com.platform.usercenter.ac.utils.NoNetworkUtil
import com.platform.usercenter.account.LoginFullTrace
import com.platform.usercenter.account.R
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.dialog.BottomDialogType
import com.platform.usercenter.dialog.IDialog
import com.platform.usercenter.tools.ui.CustomToast
import com.platform.usercenter.trace.rumtime.AutoTrace
import com.platform.usercenter.ui.BaseInjectDialogFragment
import com.platform.usercenter.viewmodel.GetOtpTypeViewModel
import com.platform.usercenter.viewmodel.SessionViewModel
import javax.inject.Inject

/**
 * These are result keys for parent listeners. The fragment passes the same text as string
 * literals.
 */
const val RESET_VERIFY_CODE_PANEL_RESULT: String = "RESET_VERIFY_CODE_PANEL_RESULT"
const val RESET_VERIFY_CODE_H5_MORE_RESULT: String = "RESET_VERIFY_CODE_H5_MORE_RESULT"

class ResetVerifyCodePanelDialogFragment : BaseInjectDialogFragment() {

    @Inject
    lateinit var mFactory: ViewModelProvider.Factory

    /**
     * Activity-scoped, so mCountryCode comes from the login session shared across that activity's
     * screens.
     */
    private val mSessionViewModel: SessionViewModel by activityViewModels { mFactory }
    private lateinit var mGetOtpTypeViewModel: GetOtpTypeViewModel
    private lateinit var mResetVerifyCodeView: NearRecyclerView
    private lateinit var mResetVerifyCodeAdapter: ResetVerifyCodeAdapter

    private var mAgreementResults: MutableList<AgreementResult> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so other fragments in it share this instance and it outlives the
        // dialog.
        mGetOtpTypeViewModel = ViewModelProviders.of(requireActivity(), mFactory)[GetOtpTypeViewModel::class.java]
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogType: IDialog = BottomDialogType()
        val dialog = dialogType.getDialog(requireContext(), R.layout.dialog_reset_verify_code_panel)
        dialogType.setWindow(R.dimen.uc_320_dp, 0)
        // Back presses, taps outside and dragging are all disabled. The sheet closes only through
        // the close button, a choice or the help link.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        if (dialog is NearBottomSheetDialog) {
            dialog.behavior.setDraggable(false)
        }

        // If the arguments or the SCENE key are missing, the scene falls back to "login". It is
        // used only to tag trace events.
        val scene = arguments?.getString("SCENE", "login") ?: "login"
        dialog.findViewById<TextView>(R.id.ac_account_help).setOnClickListener {
            if (NoNetworkUtil.isConnectNet(requireContext())) {
                // An empty bundle is enough, because the listener only needs to know that help was
                // chosen.
                parentFragmentManager.setFragmentResult("RESET_VERIFY_CODE_H5_MORE_RESULT", Bundle.EMPTY)
                AutoTrace.get().upload(LoginFullTrace.notReceiveCodePageBtn("help", scene))
                dismiss()
            } else {
                CustomToast.showToast(requireContext(), R.string.ac_account_boot_no_network)
            }
        }

        (dialog.findViewById<TextView>(R.id.title_tv)).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        (dialog.findViewById<ImageButton>(R.id.iBtnClose)).setOnClickListener {
            // Closing this way sets no fragment result, so parent listeners receive nothing.
            dialog.dismiss()
        }

        mResetVerifyCodeView = dialog.findViewById(R.id.rv_reset_verify_code)
        mResetVerifyCodeAdapter = ResetVerifyCodeAdapter(requireActivity())
        mResetVerifyCodeAdapter.onItemClickListener = object : ResetVerifyCodeAdapter.OnItemClickListener {
            override fun onClick(agreementResult: AgreementResult?) {
                if (NoNetworkUtil.isConnectNet(requireContext())) {
                    if (agreementResult != null) {
                        val bundle = Bundle()
                        // The result carries the raw type string, for example "VOICE", not the
                        // shown label. A null entry does nothing and leaves the sheet open.
                        bundle.putString("KEY_RESET_LOGIN_PANEL", agreementResult.type)
                        parentFragmentManager.setFragmentResult("RESET_VERIFY_CODE_PANEL_RESULT", bundle)
                        AutoTrace.get()
                            .upload(LoginFullTrace.notReceiveCodePageBtn(agreementResult.str, scene))
                        dismiss()
                    }
                } else {
                    CustomToast.showToast(requireContext(), R.string.ac_account_boot_no_network)
                }
            }
        }

        mResetVerifyCodeView.layoutManager = LinearLayoutManager(requireContext())
        mResetVerifyCodeView.adapter = mResetVerifyCodeAdapter

        // The fragment is the lifecycle owner here. Statuses other than success leave the current
        // rows unchanged.
        mGetOtpTypeViewModel.getOtpType(null, null, mSessionViewModel.mCountryCode).observe(this) {
            if (Resource.isSuccessed(it.status)) {
                // The list is rebuilt from scratch on each success, so repeated emissions do not
                // duplicate rows. A null data or otpTypes gives an empty list.
                mAgreementResults.clear()
                it.data?.otpTypes?.forEach { t ->
                    val message = when {
                        // For example, ["WHATSAPP", "VOICE", "X"] gives three rows: the WhatsApp
                        // label, the voice label and the SMS label. Any type other than these two
                        // gets the SMS label.
                        t.equals("WHATSAPP") -> getString(R.string.ac_ui_whatsapp_verify_label)
                        t.equals("VOICE") -> getString(R.string.ac_ui_voice_verify_label)
                        else -> getString(R.string.ac_ui_send_sms_code_label)
                    }.also { message -> mAgreementResults.add(AgreementResult(t, message)) }
                }

                // The adapter clears its own list and copies these entries into it.
                mResetVerifyCodeAdapter.updateList(mAgreementResults)
            }
        }

        return dialog
    }

    companion object {
        var TAG = "ResetVerifyCodePanelDialogFragment"

    }
}
