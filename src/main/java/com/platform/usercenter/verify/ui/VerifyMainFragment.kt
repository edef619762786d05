/*
 * Routes a user into real-person verification. On creation it asks VerifyViewModel whether the
 * user, identified by the token held in the activity-shared SessionViewModel, is already verified.
 * A verified user goes straight to the success screen with their certificate status, name and ID
 * number. Otherwise, or when the status check fails, it loads the authentication config list. If
 * that list has an enabled ADD-REALNAME entry, it starts the agent SDK, whose result comes back
 * through a main-looper Handler; every other path opens the verification page directly.
 */
package com.platform.usercenter.verify.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import com.platform.usercenter.sdk.verifysystembasic.opensdk.AccountVerifyAgent
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.ui.CustomToast
import com.platform.usercenter.verify.R
import com.platform.usercenter.verify.data.ProgressBean
import com.platform.usercenter.verify.data.VerifySdkResult
import com.platform.usercenter.verify.data.request.AuthenticationConfigListBean
import com.platform.usercenter.verify.data.request.CheckUserVerifyStatusBean
import com.platform.usercenter.verify.di.base.BaseInjectFragment
import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils
import com.platform.usercenter.verify.viewmodel.SessionViewModel
import com.platform.usercenter.verify.viewmodel.VerifyViewModel
import javax.inject.Inject

/**
 * 实人验证入口类
 */
class VerifyMainFragment : BaseInjectFragment() {
    companion object {
        private val TAG: String = VerifyMainFragment::class.java.simpleName

        const val AUTH_REAL_TAG = "auth_real"
    }

    /**
     * Injected in onAttach; both view model delegates below read it lazily, so neither may be
     * touched before onAttach runs.
     */
    @Inject
    lateinit var mFactory: ViewModelProvider.Factory

    /**
     * Activity-scoped, so it is shared with other fragments of the same activity; it supplies the
     * user token, device ID and the progress LiveData.
     */
    private val mViewModel: SessionViewModel by activityViewModels { mFactory }

    /**
     * Fragment-scoped, so it lives only as long as this fragment.
     */
    private val mVerifyViewModel: VerifyViewModel by viewModels { mFactory }

    private val BUSINESSNAME_ADD_REALNAME: String = "ADD-REALNAME"

    /**
     * Passed to AccountVerifyAgent as the result channel; bound to the main looper so navigation
     * and finish() in this callback run on the UI thread.
     */
    private val weakHandler: Handler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
        //解析agentsdk返回的bundle
        var bundle: Bundle? = msg.data
        // Reads the agent's JSON result from the message bundle; a missing bundle or key leaves
        // json null.
        var json: String? =
            bundle?.getString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT")
        //序列化成为agent返回的内容
        var verifySdkResult = JsonUtils.stringToClass(json, VerifySdkResult::class.java)

        //校验agent端返回的参数正确性并仅通过ticketNo跳转其余参数使用本地变量保存
        if (verifySdkResult != null && verifySdkResult.code == "VERIFY_RESULT_CODE_SUCCESS"
            && !TextUtils.isEmpty(verifySdkResult.ticket)
        ) {
            // The TextUtils.isEmpty check above already rejects a null ticket, so the assertion
            // holds here.
            var ticketNo = verifySdkResult.ticket!!
            jumpVerifyPage(ticketNo)
        } else {
            // Any non-success code, empty ticket or unparsed result ends the whole activity.
            activity?.finish()
        }
        return@Callback false
    })


    private fun getAuthenticationConfigList() {
        mVerifyViewModel.authenticationConfigList()
            .observe(this, getConfigListObserver())
    }

    /**
     * Loading emissions are ignored here, and a success that carries null data does nothing at
     * all.
     */
    private fun getConfigListObserver(): Observer<Resource<AuthenticationConfigListBean.Result>> {
        return Observer {
            if (Resource.isSuccessed(it.status) && it.data != null) {
                getConfigListObserverSuccess(it)
            } else if (Resource.isError(it.status)) {
                // Posts the same progress state as the success path, with the second flag false
                // where the loading branch passes true, before showing the error and finishing.
                mViewModel.mProgressLiveData.setValue(
                    ProgressBean.create(
                        R.string.NXcolor_loading_view_access_string,
                        false,
                        true
                    )
                )
                CustomToast.showToast(requireActivity(), it.message.toString())
                requireActivity().finish()
            }
        }
    }

    private fun getConfigListObserverSuccess(result: Resource<AuthenticationConfigListBean.Result>) {
        mViewModel.mProgressLiveData.setValue(
            ProgressBean.create(
                R.string.NXcolor_loading_view_access_string,
                false,
                true
            )
        )

        // Takes the first entry that is both ADD-REALNAME and enabled; for example, in
        // [ADD-REALNAME disabled, ADD-REALNAME enabled] the second one wins. A null list or no
        // match gives null.
        result.data!!.validateSystemConfigList
            ?.firstOrNull { it.businessName == BUSINESSNAME_ADD_REALNAME && it.validateSystemEnable }
            .apply {
                if (this != null)
                    startOperateVerify(this)
                else {
                    // An empty ticket opens the verification page without any agent ticket.
                    jumpVerifyPage("")
                }
            }
    }

    /**
     * 注入
     *
     * @param context
     */
    override fun onAttach(context: Context) {
        // Injection must happen here, before onCreate first reads the view models; the cast
        // requires the host to be VerifyMainActivity.
        super.onAttach(context)
        (activity as VerifyMainActivity).mVerifyBasicComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //判断该用户是否已实名
        mVerifyViewModel.checkRealNameVerifyStatus(mViewModel.mUserToken).observe(
            this
        ) {
            if (Resource.isSuccessed(it.status)) {
                // Expects non-null data on success; isVerified() is unwrapped with !!.
                if ((it.data as CheckUserVerifyStatusBean.UserVerifyStatusResponse?)?.isVerified()!!) {
                    mViewModel.mProgressLiveData.setValue(
                        ProgressBean.create(
                            R.string.NXcolor_loading_view_access_string,
                            false,
                            true
                        )
                    )
                    UCLogUtil.i(TAG, "VerifyMainToFragmentVerifySuccess")
                    // The success screen needs non-null certificateStatus, realName and idNumber,
                    // all asserted here.
                    findNavController().navigate(
                        VerifyMainFragmentDirections.verifyActionFragmentVerifyMainToFragmentVerifySuccess(
                            it.data!!.certificateStatus!!,
                            it.data!!.realName!!,
                            it.data!!.idNumber!!
                        )
                    )
                } else {
                    UCLogUtil.i(TAG, "FragmentVerifyMainToNavigationVerify")
                    getAuthenticationConfigList()
                }
            } else if (Resource.isLoading(it.status)) {
                // While the status check is pending, the progress state is posted with the second
                // flag true.
                mViewModel.mProgressLiveData.setValue(
                    ProgressBean.create(
                        R.string.NXcolor_loading_view_access_string,
                        true,
                        true
                    )
                )
            } else if (Resource.isError(it.status)) {
                // A failed status check takes the same path as an unverified user.
                UCLogUtil.i(TAG, "FragmentVerifyMainToNavigationVerify")
                //获取实人服务数据异常，跳转实名界面
                getAuthenticationConfigList()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending agent result so the callback never navigates from a destroyed
        // fragment.
        weakHandler.removeCallbacksAndMessages(null)
    }

    /*或跳转到实名界面*/
    fun jumpVerifyPage(ticketNo: String) {
        // Passes AUTH_REAL_TAG as the route argument and sets ticketNo, which may be empty.
        findNavController().navigate(
            VerifyMainFragmentDirections.verifyActionFragmentVerifyMainToNavigationVerify(
                AUTH_REAL_TAG
            ).setTicketNo(ticketNo)
        )
    }

    /**
     * Merges the server config's appId, keys and businessId with the session's token and device
     * ID. The agent later reports its result to weakHandler.
     */
    fun startOperateVerify(config: AuthenticationConfigListBean.ValidateSystemConfig) {
        //验证业务参数配置
        val verifyBusinessParamConfig = VerifyBusinessParamConfig.Builder()
            .appId(config.appId)
            .addUserToken(mViewModel.mUserToken)
            .bizk(config.mspBizK)
            .bizs(config.mspBizSec)
            .businessId(config.businessId)
            .deviceId(mViewModel.mDeviceId)
            .create()

        //启动agent验证页面
        AccountVerifyAgent.startOperateVerify(
            requireActivity(),
            verifyBusinessParamConfig,
            weakHandler
        )
    }
}
