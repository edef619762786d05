/*
 * Runs the "complete verification info" step. It sends the session config to completeVerifyInfo
 * and reacts to the LiveData result observed on the host fragment. An error updates the progress
 * state, then either starts a captcha or sends the error code to the caller and finishes. A
 * success updates progress, then either opens the returned verification URL through
 * WebViewObserver, which reports and finishes on its own, or sends EXIST/SUCCESS straight away.
 * Nothing happens when the session has no business config.
 */
package com.platform.usercenter.sdk.verifysystembasic.observer.strategy

import android.os.Messenger
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.basic.core.mvvm.Status
import com.platform.usercenter.sdk.verifysystembasic.R
import com.platform.usercenter.sdk.verifysystembasic.data.InnerVerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import com.platform.usercenter.sdk.verifysystembasic.data.VerifySysProgressBean
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyCompleteBean
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifyCaptchaObserver
import com.platform.usercenter.sdk.verifysystembasic.observer.WebViewObserver
import com.platform.usercenter.sdk.verifysystembasic.utils.SendMsgUtil
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel
import com.platform.usercenter.tools.log.UCLogUtil

class CompleteStrategy(
    private val mHostFragment: Fragment,
    private val mMessenger: Messenger?,
    private val mWebViewObserver: WebViewObserver,
    private val mVerifySysBasicViewModel: VerifySysBasicViewModel,
    private val mSessionViewModel: SessionViewModel,
    private val mCaptchaObserver: VerifyCaptchaObserver?
) : IStrategyType {


    /**
     * 请求接口
     */
    private fun startCompleteInfo(apkHashValue: String?, isPanel: Boolean) {
        // With no config, the method returns silently: no request is made, no message is sent and
        // the activity stays open.
        val config = mSessionViewModel.mVerifyBusinessParamConfig ?: return

        // Observing with mHostFragment as owner ties delivery to that fragment's lifecycle, and
        // the observer is removed when the fragment is destroyed.
        mVerifySysBasicViewModel.completeVerifyInfo(
            config.mk,
            config.MS,
            config.appId,
            config.businessId,
            config.deviceId,
            config.userToken,
            config.processToken,
            apkHashValue,
            mSessionViewModel.mEnvStr
        ).observe(mHostFragment, { resource: Resource<VerifyCompleteBean.Result> ->
            val isResetPassword = TextUtils.isEmpty(apkHashValue)
            // isResetPassword is true when apkHashValue is null or empty, and it is passed into
            // each progress bean. LOADING and the other statuses do nothing, so only ERROR and
            // SUCCESS move the flow forward.
            when (resource.status) {
                Status.ERROR -> {
                    val msg = "code=" + resource.code + "\t message = " + resource.message
                    UCLogUtil.i("VerifySysMainFragment", msg)
                    // Only code 1117001 shows the high-risk text. Any other error code, such as
                    // 11205 or 500, shows the safe text.
                    val res = if (resource.code == 1117001) {
                        R.string.verify_sys_check_env_high_risk_str
                    } else {
                        R.string.verify_sys_check_env_safe_str
                    }
                    mSessionViewModel.mProgressLiveData.value = VerifySysProgressBean.create(res, isResetPassword, true, "show_check_type")

                    // For 11205, the captcha HTML goes to the captcha observer and the method
                    // returns without sending a result or finishing. If mCaptchaObserver is null,
                    // the flow simply stays open.
                    if (resource.code == 11205) {
                        val captchaHtml = resource.data?.errorData?.captchaHtml
                        mCaptchaObserver?.let { observer ->
                            observer.startCaptcha(captchaHtml, isPanel)
                        }
                        return@observe
                    }
                    // The numeric code becomes the result code string; for example, code 40001 is
                    // sent as "40001" along with the server message.
                    SendMsgUtil.sendVerifyResultMessage(
                        mMessenger,
                        InnerVerifyResultData(resource.code.toString(), resource.message),
                        config.businessId,
                        config.requestCode,
                        config.operateType
                    )
                    finishActivity()
                }
                Status.SUCCESS -> {
                    mSessionViewModel.mProgressLiveData.value = VerifySysProgressBean.create(
                        R.string.verify_sys_check_env_safe_str,
                        isResetPassword,
                        true,
                        "show_check_type"
                    )
                    doCompleteWorkDone(config, resource)
                }
                Status.LOADING -> {
                }
                else -> {
                }
            }
        })
    }

    private fun doCompleteWorkDone(config: VerifyBusinessParamConfig, resource: Resource<VerifyCompleteBean.Result>) {
        val completeUrl = resource.data?.verificationUrl
        // A non-empty URL opens the web page. No message is sent here because WebViewObserver
        // reports the page's result and finishes the activity itself.
        if (!TextUtils.isEmpty(completeUrl)) {
            // 跳转校验页面
            mWebViewObserver.startWebView(completeUrl)
        } else {
            UCLogUtil.i("CompleteStrategy", "completeUrl is null or empty")
            // 不跳转 webview，直接返回结果码：已完成过则返回 EXIST，否则返回 SUCCESS
            val hasComplete = !TextUtils.isEmpty(resource.data?.completeExistCode)
            UCLogUtil.i("CompleteStrategy", "hasComplete:$hasComplete")
            // hasComplete is true only when completeExistCode is non-empty; a null or empty value
            // gives COMPLETE_RESULT_CODE_SUCCESS.
            val result = if (hasComplete) {
                "COMPLETE_RESULT_CODE_EXIST"
            } else {
                "COMPLETE_RESULT_CODE_SUCCESS"
            }
            SendMsgUtil.sendVerifyResultMessage(
                mMessenger,
                InnerVerifyResultData(result, resource.message),
                config.businessId,
                config.requestCode,
                config.operateType
            )
            finishActivity()
        }
    }

    private fun finishActivity() {
        // A detached fragment leaves its activity open.
        if (mHostFragment.isAdded) {
            mHostFragment.activity?.finish()
        }
    }

    /**
     * apkHashValue may be null or empty; that only changes the isResetPassword flag in the
     * progress updates, and the request is still sent.
     */
    override fun doVerifySysWork(apkHashValue: String?, isPanel: Boolean) {
        startCompleteInfo(apkHashValue, isPanel)
    }

}
