/*
 * Shows a non-cancelable dialog that explains why the account token is frozen, using the query
 * response held by the activity-scoped RefreshTokenViewModel. onCreate reads that response into
 * bean and closes the host activity if the link, title or cause is empty. Otherwise it listens for
 * DefaultResultData events and moves to the refresh-token dispatch destination when the message is
 * "success". onCreateDialog then builds the dialog from bean, so onCreate must run first. The
 * positive button opens the link page through the account core provider, and the negative button
 * marks a logout on the shared view model.
 */
package com.platform.usercenter.ui.freezetoken

import android.os.Bundle
import android.app.Dialog
import android.text.TextUtils
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder
import com.platform.usercenter.ac.webview.data.DefaultResultData
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider
import com.platform.usercenter.data.QueryUserinfoTokenBean
import com.platform.usercenter.diff.com.FreezeDialogTrace
import com.platform.usercenter.diff.com.R
import com.platform.usercenter.liveeventbus.LiveEventBus
import com.platform.usercenter.tech_support.visit.UcVisitAgent
import com.platform.usercenter.tech_support.visit.annotation.VisitPage
import com.platform.usercenter.tools.json.JsonUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.trace.rumtime.AutoTrace
import com.platform.usercenter.ui.base.BaseDiffInjectDialogFragment
import com.platform.usercenter.viewmodel.RefreshTokenViewModel
import javax.inject.Inject
import org.json.JSONObject

private const val TAG = "FrozenTokenFragment"

/**
 * Dialog type code passed to each FreezeDialogTrace upload in this fragment: the page view and
 * both buttons.
 */
private const val DIALOG_TYPE = "2"

@VisitPage(pid = "FrozenTokenFragment")
class FrozenTokenFragment : BaseDiffInjectDialogFragment() {
    @Inject
    lateinit var mFactory: ViewModelProvider.Factory

    /**
     * Scoped to the host activity, so the query response and the logout flags are shared with that
     * activity's other fragments; mFactory must be injected before first access.
     */
    private val mViewModel: RefreshTokenViewModel by activityViewModels { mFactory }
    var bean: QueryUserinfoTokenBean.Response? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Snapshot taken at creation; later changes to mQueryTokenResponse do not update bean.
        bean = mViewModel?.mQueryTokenResponse?.value
        // One empty field is enough to close the activity, e.g. a response with linkUrl and
        // expiredCauseTitle but an empty expiredCause.
        if (TextUtils.isEmpty(bean?.linkUrl) || TextUtils.isEmpty(bean?.expiredCauseTitle) || TextUtils.isEmpty(
                bean?.expiredCause
            )
        ) {
            UCLogUtil.i(TAG, "error::finish")
            activity?.finish()
            return
        }

        // The observer is bound to this fragment's lifecycle; resultData is parsed as JSON, and
        // JSONObject throws if it is not valid JSON.
        LiveEventBus.get(DefaultResultData::class.java).observe(this) { defaultResultData ->

            val optString = JsonUtil.getjsonString(JSONObject(defaultResultData.resultData), "msg")

            UCLogUtil.i(TAG, "DefaultResultData::$optString")
            // Any other msg value, including an absent one, leaves the dialog showing.
            if ("success" == optString) {
                findNavController().navigate(R.id.action_freeze_token_to_refresh_token_dispatch)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = NearAlertDialogBuilder(requireContext())
        // onCreate finishes the activity whenever bean or these fields are missing, so the dialog may
        // still be built without them while the activity closes.
        builder.setTitle(bean?.expiredCauseTitle)
        builder.setMessage(bean?.expiredCause)
        builder.setPositiveButton(R.string.ac_com_unfreeze_button) { _, _ ->
            AutoTrace.get().upload(FreezeDialogTrace.unfreezeBtn(DIALOG_TYPE))

            try {
                (ARouter.getInstance()
                    .build("/account_core/account_base_main")
                    .navigation() as? IAccountCoreProvider)?.let {
                    it.startWebExtActivity(requireContext(), bean!!.linkUrl)
                }
            } catch (e: Exception) {
                // failures while opening the unfreeze page are ignored
            }
        }
        builder.setNegativeButton(R.string.ac_diff_uc_logout_cloud_guide_title1) { dialog, _ ->
            mViewModel.isFrozenAccountLogout = true
            // Observers of the shared view model react to this value; the fragment itself only
            // dismisses the dialog.
            mViewModel.mExistLiveData.value = true
            AutoTrace.get().upload(FreezeDialogTrace.cancelQuitBtn(DIALOG_TYPE))
            dialog.dismiss()
        }
        builder.setCancelable(false)
        // The page visit is reported when the dialog is built, not in onResume.
        UcVisitAgent.getInstance().onResumePage(this)
        AutoTrace.get().upload(FreezeDialogTrace.page(DIALOG_TYPE))

        val mDialog = builder.create()
        mDialog.setCanceledOnTouchOutside(false)
        // Together with setCancelable and setCanceledOnTouchOutside, this leaves the two buttons
        // as the only way to close the dialog.
        isCancelable = false

        return mDialog
    }
}
