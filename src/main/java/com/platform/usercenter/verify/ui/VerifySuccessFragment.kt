/*
 * Shows the user's verified real name and ID number and lets them remove that real-name record.
 * The toolbar menu opens a bottom dialog, which fetches the third-party verification config list.
 * An enabled "DEL-REALNAME" entry sends the user through AccountVerifyAgent, whose result comes
 * back to weakHandler; a success ticket is then sent to clearRealNameInfo and its observer
 * navigates to the result screen or shows a dialog or toast. With no such entry the user is sent
 * to the verify screen instead. The activity-scoped SessionViewModel supplies the user token and
 * device id for both requests.
 */
package com.platform.usercenter.verify.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.launcher.ARouter
import com.heytap.nearx.uikit.widget.NearToolbar
import com.heytap.nearx.uikit.widget.dialog.AlertDialog
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import com.platform.usercenter.sdk.verifysystembasic.opensdk.AccountVerifyAgent
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.ui.CustomToast
import com.platform.usercenter.tools.ui.DisplayUtil
import com.platform.usercenter.utils.AccountConfigManagerUtil
import com.platform.usercenter.verify.R
import com.platform.usercenter.setting.realname.AuthResultType
import com.platform.usercenter.verify.data.VerifySdkResult
import com.platform.usercenter.verify.data.request.AddRealNameInfoBean
import com.platform.usercenter.verify.data.request.AuthenticationConfigListBean
import com.platform.usercenter.verify.data.request.ClearRealNameInfoBean
import com.platform.usercenter.verify.data.request.DeleteVerifyRealNameBean
import com.platform.usercenter.third.helper.DoubleClickHelper
import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils
import com.platform.usercenter.verify.viewmodel.SessionViewModel
import com.platform.usercenter.verify.viewmodel.VerifyViewModel
import javax.inject.Inject

/**
 * Needs a VerifyMainActivity host, because onAttach casts the activity to it to run injection.
 */
class VerifySuccessFragment : Fragment() {
    companion object {
        private val TAG = VerifySuccessFragment::class.java.simpleName
    }

    /**
     * Set by the injection in onAttach; both view model delegates read it lazily, so neither may
     * be touched before onAttach runs.
     */
    @Inject
    lateinit var mFactory: ViewModelProvider.Factory

    /**
     * Scoped to the activity, so its mUserToken and mDeviceId are shared with the activity's other
     * fragments.
     */
    private val mViewModel by activityViewModels<SessionViewModel> { mFactory }
    private val mVerifyViewModel by viewModels<VerifyViewModel> { mFactory }
    /**
     * Compared against each config entry's businessName to find the removal flow.
     */
    private val BUSINESSNAME_DEL_REALNAME = "DEL-REALNAME"
    /**
     * Receives the AccountVerifyAgent result on the main thread. The message bundle carries a JSON
     * string that is parsed into VerifySdkResult; returning false lets the Handler's own
     * handleMessage run as well, and it does nothing for a plain Handler.
     */
    private val weakHandler =
        Handler(Looper.getMainLooper()) { msg ->
            val bundle = msg.data
            val data = JsonUtils.stringToClass(
                bundle?.getString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT"),
                VerifySdkResult::class.java
            )
            //验证通过，携带Ticket进行二次校验
            if (data != null && data.code == "VERIFY_RESULT_CODE_SUCCESS") {
                // A success result with an empty or null ticket ends here without any request.
                if (!TextUtils.isEmpty(data.ticket)) {
                    clearRealNameInfo(data.ticket!!)
                }
            }
            false
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as VerifyMainActivity).mVerifyBasicComponent.inject(this)
        // Bound to this fragment's lifecycle, so system back finishes the whole activity instead
        // of popping the navigation back stack.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true /** enabled by default  */) {
                override fun handleOnBackPressed() {
                    requireActivity().finish()
                }
            }
        )
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        UCLogUtil.i(TAG, "onCreateView")
        return inflater.inflate(
            R.layout.verify_fragment_verify_real_name_success,
            container,
            false
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops queued results so a late verification reply cannot call clearRealNameInfo, which
        // needs viewLifecycleOwner.
        weakHandler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<NearToolbar>(R.id.toolbar)
            .setTitle(R.string.ac_vefity_auth_realname_title)
        requireView().findViewById<NearToolbar>(R.id.toolbar)
            .setNavigationIcon(R.drawable.verify_color_actionbar_back_white)
        // The toolbar back arrow matches the back-press callback and finishes the activity.
        requireView().findViewById<NearToolbar>(R.id.toolbar).setNavigationOnClickListener {
            requireActivity().finish()
        }
        requireView().findViewById<NearToolbar>(R.id.toolbar).inflateMenu(R.menu.verify_menu_realname)
        requireView().findViewById<NearToolbar>(R.id.toolbar)
            .setOnMenuItemClickListener { menuItem: MenuItem ->
                if (menuItem.itemId == R.id.setting) {
                    // When isDouble() returns true the tap falls through to false and no dialog
                    // opens.
                    if (!DoubleClickHelper.isDouble()) {
                        showClearRealNameAction()
                        return@setOnMenuItemClickListener true
                    }
                }
                false
            }

        // The name and ID number are shown exactly as passed in the navigation arguments.
        val args = VerifySuccessFragmentArgs.fromBundle(requireArguments())
        requireView().findViewById<TextView>(R.id.fus_et_name).text = args.realName
        requireView().findViewById<TextView>(R.id.fus_et_idcard).text = args.idNumber

        setQuestionButton()
    }

    /**
     * 清除用户实名信息
     */
    private fun clearRealNameInfo(ticketNo: String) {
        // Each call creates a new LiveData observed with the view lifecycle, so every ticket
        // produces its own request and observer.
        mVerifyViewModel.clearRealNameInfo(ticketNo, mViewModel.mUserToken)
            .observe(viewLifecycleOwner, clearRealNameInfoObserver())
    }

    /**
     * 清除用户实名信息
     */
    private fun clearRealNameInfoObserver(): Observer<Resource<ClearRealNameInfoBean.AuthRealNameDeleteResult>> {
        return Observer { clearRealNameInfoBeanResource: Resource<ClearRealNameInfoBean.AuthRealNameDeleteResult> ->
            if (Resource.isSuccessed(clearRealNameInfoBeanResource.status)) {
                // Success passes an empty data string to the result screen.
                navigation(AuthResultType.REMOVE_AUTH_INFO_SUCCESS, "")
            } else if (Resource.isError(clearRealNameInfoBeanResource.status)) {
                val code = clearRealNameInfoBeanResource.code
                // Codes 1112610 and 1112613 go to result screens, 1112608 and 1112609 open a
                // dialog, and any other error code shows the server message as a toast.
                if (code == ClearRealNameInfoBean.AUTH_1112610) {
                    //未绑定手机
                    navigation(AuthResultType.REMOVE_AUTH_INFO_FAIL_UNBIND_MOBILE, "")
                } else if (code == DeleteVerifyRealNameBean.AUTH_1112613) {
                    //应用方错误
                    navigation(AuthResultType.REMOVE_AUTH_INFO_FAIL_DEVELOPER, "")
                } else if (code == ClearRealNameInfoBean.AUTH_1112608 ||
                    code == ClearRealNameInfoBean.AUTH_1112609
                ) {
                    showDialog(clearRealNameInfoBeanResource.code)
                } else {
                    CustomToast.showToast(
                        requireActivity(),
                        clearRealNameInfoBeanResource.message.toString()
                    )
                }
            }
        }
    }

    /**
     * 获取三方配置
     */
    private fun getAuthenticationConfigList() {
        // A fresh config request is made on each tap of the removal option.
        mVerifyViewModel.authenticationConfigList()
            .observe(viewLifecycleOwner, getConfigListObserver())
    }

    /**
     * 获取三方配置 监听
     */
    private fun getConfigListObserver(): Observer<Resource<AuthenticationConfigListBean.Result>> {
        return Observer { result: Resource<AuthenticationConfigListBean.Result> ->
            if (Resource.isSuccessed(result.status) && result.data != null) {
                getConfigListObserverSuccess(result, BUSINESSNAME_DEL_REALNAME)
            } else if (Resource.isError(result.status)) {
                CustomToast.showToast(requireActivity(), result.message.toString())
            }
        }
    }

    private fun getConfigListObserverSuccess(
        result: Resource<AuthenticationConfigListBean.Result>,
        businessnameDelRealname: String?
    ) {
        // The first entry whose businessName matches and whose validateSystemEnable is true wins.
        // A matching but disabled entry is skipped and the search continues.
        var delRealNameItem: AuthenticationConfigListBean.ValidateSystemConfig? = null
        //获取校验三方
        val validateSystemConfigList = result.data!!.validateSystemConfigList
        // A null or empty list leaves delRealNameItem null, which leads to jumpToVerify.
        if (!validateSystemConfigList.isNullOrEmpty()) {
            for (validateSystemConfig in validateSystemConfigList) {
                if (validateSystemConfig.businessName == businessnameDelRealname) {
                    if (validateSystemConfig.validateSystemEnable) {
                        delRealNameItem = validateSystemConfig
                        break
                    }
                }
            }
        }
        //获取三方成功: 调用openSdk  获取ticket  提交清除认证信息
        //获取三方失败：走多类型验证并清除信息的流程
        if (delRealNameItem != null) {
            // The config's app id and keys drive the SDK verification, whose ticket later arrives
            // in weakHandler.
            startOperateVerify(delRealNameItem)
        } else {
            // With no enabled entry, removal goes through the in-app verify flow instead.
            jumpToVerify()
        }
    }

    fun jumpToVerify() {
        // Passes VerifyFragment.AUTH_CLEAR_TAG as the argument of the verify navigation action.
        val directions =
            VerifySuccessFragmentDirections.verifyActionFragmentVerifySuccessToNavigationVerify(
                VerifyFragment.AUTH_CLEAR_TAG
            )
        findNavController().navigate(directions)
    }

    private fun navigation(type: AuthResultType, data: String) {
        // The result screen receives the outcome type plus a data string, which is empty for every
        // caller here.
        val directions = VerifySuccessFragmentDirections.actionFragmentVerifyRealNameResult(type, data)
        findNavController().navigate(directions)
    }

    private fun setQuestionButton() {
        // Both config values must hold for the help link to appear. For example, "TRUE" parses as
        // true because parseBoolean ignores case, "yes" parses as false, and an empty URL hides
        // the link either way.
        val realNameH5Url =
            AccountConfigManagerUtil.getValue("verifyRealNameH5URL", "")
        val isShowH5 = java.lang.Boolean.parseBoolean(
            AccountConfigManagerUtil.getValue(
                "showVerifyRealNameH5",
                "false"
            )
        )
        UCLogUtil.i(TAG, "setQuestionButton: $isShowH5,${realNameH5Url.isNotEmpty()}")
        if (isShowH5 && realNameH5Url.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.afas_tv_question)
                .setVisibility(View.VISIBLE)
            requireView().findViewById<TextView>(R.id.afas_tv_question).setOnClickListener {
                // Opens the configured URL in the in-app browser route through ARouter.
                ARouter.getInstance().build("/webloading/innerbrowser")
                    .withString("extra_url", realNameH5Url)
                    .navigation(context)
            }
        } else {
            requireView().findViewById<TextView>(R.id.afas_tv_question).setVisibility(View.GONE)
        }
    }

    private fun showClearRealNameAction() {
        // A bottom-anchored dialog with a remove button and a cancel button.
        val builder = NearAlertDialog.NearAlertBuilder(
            requireActivity()
        )
            .setDeleteDialogOption(2)
            .setWindowGravity(Gravity.BOTTOM)
            .setNeutralButton(
                R.string.ac_vefity_auth_remove_realname_info
            ) { dialog: DialogInterface, which: Int ->
                dialog.dismiss()
                // The dialog is dismissed before the config request starts, which begins the whole
                // removal chain.
                getAuthenticationConfigList()
            }
            .setNegativeButton(
                DisplayUtil.getString(requireActivity(), R.string.cancel)
            ) { dialog: DialogInterface, which: Int -> dialog.dismiss() }
        builder.create().show()
    }

    /**
     * Picks the title and message by code. For a code matching none of the four branches, the
     * dialog shows only the acknowledge button.
     */
    private fun showDialog(code: Int) {
        val builder = AlertDialog.Builder(requireActivity())
        if (ClearRealNameInfoBean.AUTH_1112608 == code) {
            builder.setTitle(R.string.ac_vefity_auth_title_remove_realname_fail)
            builder.setMessage(R.string.ac_vefity_auth_realname_not_match)
        } else if (ClearRealNameInfoBean.AUTH_1112609 == code) {
            builder.setTitle(R.string.ac_vefity_auth_title_remove_realname_fail)
            builder.setMessage(R.string.ac_vefity_auth_time_limit)
        } else if (AddRealNameInfoBean.AUTH_2010003 == code) {
            builder.setTitle(R.string.ac_vefity_auth_fail).setMessage(R.string.ac_vefity_auth_realname_not_match)
        } else if (AddRealNameInfoBean.AUTH_1112603 == code) {
            builder.setTitle(R.string.ac_vefity_auth_fail).setMessage(R.string.ac_vefity_auth_time_limit)
        }
        // The single positive button only dismisses the dialog, and no navigation follows.
        builder.setPositiveButton(R.string.ac_vefity_know) { dialog: DialogInterface, which: Int -> dialog.dismiss() }
            .create()
            .show()
    }

    fun startOperateVerify(config: AuthenticationConfigListBean.ValidateSystemConfig) {
        // Combines the app id, business keys and business id from the config entry with the
        // session's user token and device id.
        val param = VerifyBusinessParamConfig.Builder()
            .appId(config.appId)
            .addUserToken(mViewModel.mUserToken)
            .bizk(config.mspBizK)
            .bizs(config.mspBizSec)
            .businessId(config.businessId)
            .deviceId(mViewModel.mDeviceId)
            .create()
        // Hands weakHandler to the SDK, which is how the verification result reaches this
        // fragment.
        AccountVerifyAgent.startOperateVerify(requireActivity(), param, weakHandler)
    }
}
