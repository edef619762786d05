/*
 * Fetches the verification client config from the server and, once it arrives, turns the response
 * into one outcome: a result message carrying a ticket, a web view opened on the verification URL,
 * a captcha, or a failure message. The flow runs doVerifySysWork to queryVerifyClientConfig, whose
 * LiveData observer calls skipVerifyWork and then doVerifyWork. Outcomes are reported back through
 * the Messenger with the session's business id, request code and operate type. Every path that
 * sends a result message then finishes the host activity. Progress text is pushed through the
 * session view model's progress LiveData.
 */
package com.platform.usercenter.sdk.verifysystembasic.observer.strategy

import android.os.Handler
import android.os.Looper
import android.os.Messenger
import android.text.TextUtils

import androidx.fragment.app.Fragment

import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.basic.core.mvvm.Status
import com.platform.usercenter.sdk.verifysystembasic.R
import com.platform.usercenter.sdk.verifysystembasic.data.InnerVerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import com.platform.usercenter.sdk.verifysystembasic.data.VerifySysProgressBean
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyConfigBean
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifyCaptchaObserver
import com.platform.usercenter.sdk.verifysystembasic.observer.WebViewObserver
import com.platform.usercenter.sdk.verifysystembasic.biometric.AuthenticateUtil
import com.platform.usercenter.sdk.verifysystembasic.utils.SendMsgUtil
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel
import com.platform.usercenter.tools.ApkInfoHelper
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.ui.CustomToast

/**
 * Strategy bound to one host fragment; all work is driven by the server response observed with the
 * fragment as lifecycle owner.
 */
class VerifyStrategy(
    private val mHostFragment: Fragment,
    private val mMessenger: Messenger?,
    private val mWebViewObserver: WebViewObserver,
    private val mVerifySysBasicViewModel: VerifySysBasicViewModel,
    private val mSessionViewModel: SessionViewModel,
    private val mCaptchaObserver: VerifyCaptchaObserver?
) : IStrategyType {

    /**
     * Set to a main-looper Handler on each observer callback, and used only to delay the face-only
     * success path.
     */
    private lateinit var mHandler: Handler

    /**
     * 执行实名认证工作
     */
    private fun doVerifyWork(
        messenger: Messenger?,
        mVerifyBusinessParamConfig: VerifyBusinessParamConfig,
        resource: Resource<out VerifyConfigBean.Result?>
    ) {
        // Stores the face provider type before checking the URL, so AuthenticateUtil is updated
        // even when verification then fails here.
        setAuthenticateData(resource)
        val url = resource.data?.let { it.verificationUrl }
        if (!TextUtils.isEmpty(url)) {
            mWebViewObserver.startWebView(url)
        } else {
            UCLogUtil.i("VerifySysMainFragment", "verificationUrl is null or empty")
            // An empty or null URL is reported as a failure with the server message, because there
            // is nothing to open.
            SendMsgUtil.sendVerifyResultMessage(
                messenger,
                InnerVerifyResultData(
                    "VERIFY_RESULT_CODE_FAILED",//错误打底
                    resource.message
                ), mVerifyBusinessParamConfig
                    .businessId, mVerifyBusinessParamConfig
                    .requestCode, mVerifyBusinessParamConfig
                    .operateType
            )
            // Called after the message is sent, so the result goes out before the activity closes.
            finishActivity()
        }
    }

    /**
     * 结束整个认证activity
     */
    private fun finishActivity() {
        // A fragment that is not added may have no activity, so finishing is skipped in that
        // state.
        if (mHostFragment.isAdded) {
            mHostFragment.activity?.finish()
        }
    }

    /**
     * 从服务端拉取认证的配置信息
     */
    private fun queryVerifyClientConfig(defaultCaptchaHtml: String?, defaultToDeviceProtectedStorage: Boolean) {
        // If no business config is in the session, no query is made and no result message is ever
        // sent.
        val currentVerifyBusinessParamConfig =
            mSessionViewModel.mVerifyBusinessParamConfig
        currentVerifyBusinessParamConfig?.let {
            // Besides the session fields, this sends the shared device id, the environment string
            // and the host app version code as a string.
            mVerifySysBasicViewModel.queryVerifyClientConfig(
                it.mk,
                it.MS,
                it.appId,
                it.businessId,
                AuthenticateUtil.deviceId,
                it.ssoId,
                it.userToken,
                it.processToken,
                defaultCaptchaHtml,
                mSessionViewModel.mEnvStr,
                ApkInfoHelper.getVersionCode(mHostFragment.requireContext()).toString()
            ).observe(mHostFragment) { resource ->
                val businessParamConfig = it
                // True when defaultCaptchaHtml is null or empty; it selects the delayed path and
                // is passed on to the progress bean.
                val onlyFace = TextUtils.isEmpty(defaultCaptchaHtml)
                mHandler = Handler(Looper.getMainLooper())
                when (resource.status) {
                    // Loading emissions are ignored; the UI only changes on success or error.
                    Status.LOADING -> {
                    }
                    Status.SUCCESS -> {
                        mSessionViewModel.mProgressLiveData.value = VerifySysProgressBean.create(
                            R.string.verify_sys_check_env_safe_str,
                            onlyFace,
                            true,
                            "show_check_type"
                        )
                        // For example, with no default captcha HTML, the skip check and verify
                        // flow run 2200 ms after the success emission instead of at once.
                        if (onlyFace) { // 只检测人脸，添加 2.2 秒延时
                            mHandler.postDelayed({
                                // This return only leaves the delayed runnable; a ticket means the
                                // result has already been sent and the activity finished.
                                if (skipVerifyWork(mMessenger, businessParamConfig, resource)) {
                                    return@postDelayed
                                }
                                // 正常的认证流程
                                doVerifyWork(mMessenger, businessParamConfig, resource)
                            }, 2200L)
                        } else {
                            // Leaves only this observer callback; later emissions are still
                            // observed.
                            if (skipVerifyWork(mMessenger, businessParamConfig, resource)) {
                                return@observe
                            }
                            // 正常的认证流程
                            doVerifyWork(mMessenger, businessParamConfig, resource)
                        }
                    }
                    Status.ERROR -> {
                        UCLogUtil.i("VerifySysMainFragment", "code=" + resource.code + "\t message = " + resource.message)
                        // Code 1117001 selects the high-risk text; every other error code reuses
                        // the safe-environment text.
                        val tipStrId =
                            if (resource.code == 1117001) R.string.verify_sys_check_env_high_risk_str else R.string.verify_sys_check_env_safe_str
                        mSessionViewModel.mProgressLiveData.value =
                            VerifySysProgressBean.create(
                                tipStrId,
                                onlyFace,
                                true,
                                "show_check_type"
                            )
                        when (resource.code) {
                            // The captcha starts with HTML from the error payload; no result is
                            // sent and the activity stays open. If mCaptchaObserver is null, this
                            // case does nothing.
                            11205 -> {
                                UCLogUtil.i(
                                    "VerifySysMainFragment",
                                    "startCaptcha " + "defaultToDeviceProtectedStorage = " + defaultToDeviceProtectedStorage
                                )
                                mCaptchaObserver?.startCaptcha(
                                    resource.data?.errorData?.captchaHtml,
                                    defaultToDeviceProtectedStorage
                                )
                            }
                            // Unlike the generic branch, this shows the server message as a toast
                            // before reporting the code and closing.
                            11207 -> {
                                CustomToast.showToast(mHostFragment.requireContext(), resource.message)
                                SendMsgUtil.sendVerifyResultMessage(
                                    mMessenger,
                                    InnerVerifyResultData(
                                        resource.code.toString(),
                                        resource.message
                                    ), businessParamConfig
                                        .businessId, businessParamConfig
                                        .requestCode, businessParamConfig
                                        .operateType
                                )
                                finishActivity()
                            }
                            else -> {
                                // Any other error code is passed to the caller as its decimal
                                // string along with the server message.
                                SendMsgUtil.sendVerifyResultMessage(
                                    mMessenger,
                                    InnerVerifyResultData(
                                        resource.code.toString(),
                                        resource.message
                                    ), businessParamConfig
                                        .businessId, businessParamConfig
                                        .requestCode, businessParamConfig
                                        .operateType
                                )
                                finishActivity()
                            }
                        }
                    }
                    else -> {
                        // Statuses other than loading, success and error are only logged.
                        UCLogUtil.i("VerifySysMainFragment", "else code=" + resource.code + "\t message = " + resource.message)
                    }
                }
            }
        }
    }

    /**
     * Set to null when the response has no data, replacing any earlier value.
     */
    private fun setAuthenticateData(resource: Resource<out VerifyConfigBean.Result?>) {
        AuthenticateUtil.faceSupplier = resource.data?.faceProviderType
    }

    /**
     * 判断是否可以跳过验证，可以回调当前的验证结果
     */
    private fun skipVerifyWork(
        messenger: Messenger?,
        currentVerifyBusinessParamConfig: VerifyBusinessParamConfig,
        resource: Resource<out VerifyConfigBean.Result?>
    ): Boolean {
        // A non-empty ticket number means verification can be skipped. The ticket is returned in
        // the result data, and true tells the caller not to start the web view. It returns false
        // with no side effects otherwise.
        if (!TextUtils.isEmpty(resource.data?.ticketNo)) {
            UCLogUtil.i("VerifySysMainFragment", "can pass verify")
            SendMsgUtil.sendVerifyResultMessage(
                messenger,
                InnerVerifyResultData(
                    resource.code.toString(),
                    resource.message,
                    InnerVerifyResultData.Data(
                        resource.data?.ticketNo
                    )
                ), currentVerifyBusinessParamConfig
                    .businessId, currentVerifyBusinessParamConfig
                    .requestCode, currentVerifyBusinessParamConfig
                    .operateType
            )
            finishActivity()
            return true
        }
        return false
    }

    /**
     * Entry point for the strategy; all later steps happen asynchronously in the config observer.
     */
    override fun doVerifySysWork(defaultCaptchaHtml: String?, defaultToDeviceProtectedStorage: Boolean) {
        queryVerifyClientConfig(defaultCaptchaHtml, defaultToDeviceProtectedStorage)
    }
}
