/*
 * Drives one verification flow for a host fragment and reacts to captcha results. onCreate creates
 * a VerifyCaptchaObserver, adds it to the same host lifecycle, asks
 * SelectVerifyTypeStrategyFactory for a strategy built on the shared view models, messenger and
 * web-view observer, and registers a fragment-result listener. startWork then runs the strategy
 * with an empty captcha code. When the captcha observer later posts a result, the listener either
 * reports a cancel and finishes the activity or runs the strategy again with the returned code.
 * Calling startWork before onCreate does nothing, because the strategy is still null.
 */
package com.platform.usercenter.sdk.verifysystembasic.observer

import android.os.Bundle
import android.os.Messenger

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.platform.usercenter.sdk.verifysystembasic.data.InnerVerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.observer.strategy.IStrategyType
import com.platform.usercenter.sdk.verifysystembasic.observer.strategy.SelectVerifyTypeStrategyFactory
import com.platform.usercenter.sdk.verifysystembasic.utils.SendMsgUtil
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel
import com.platform.usercenter.tools.log.UCLogUtil

class SelectActionTypeObserver(
    private val mHostFragment: Fragment,
    private val mMessenger: Messenger?,
    private val mWebViewObserver: WebViewObserver,
    private val mVerifySysBasicViewModel: VerifySysBasicViewModel,
    private val mSessionViewModel: SessionViewModel,
    private val defaultToDeviceProtectedStorage: Boolean
) : DefaultLifecycleObserver {

    companion object {
        private const val TAG = "SelectActionTypeObserver"

    }

    /**
     * Assigned in onCreate; touching it earlier throws.
     */
    private lateinit var mVerifyCaptchaObserver: VerifyCaptchaObserver

    /**
     * Stays null until onCreate; both startWork and the result listener skip their work while it
     * is null.
     */
    private var mStrategyType: IStrategyType? = null


    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The captcha observer must share the host lifecycle, because its onResume is what posts
        // the captcha result that the listener below receives.
        mVerifyCaptchaObserver = VerifyCaptchaObserver(mHostFragment)
        mHostFragment.lifecycle.addObserver(mVerifyCaptchaObserver)
        mStrategyType = SelectVerifyTypeStrategyFactory.createInstance(
            mHostFragment,
            mMessenger,
            mWebViewObserver,
            mVerifySysBasicViewModel,
            mSessionViewModel,
            mVerifyCaptchaObserver
        )
        initListener()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    /**
     * 注册captcha检验回调
     */
    private fun initListener() {
        // parentFragmentManager throws when the fragment is not attached, so registration is
        // skipped; the strategy still exists, but captcha results will then never reach it.
        if (!mHostFragment.isAdded) {
            UCLogUtil.w(TAG, "mHostFragment is not add")
            return
        }
        // Bound to the host fragment's lifecycle, so results are delivered only while it is at
        // least started and the listener is removed when it is destroyed.
        mHostFragment.parentFragmentManager.setFragmentResultListener(
            "verify_captcha_result",
            mHostFragment
        ) { requestKey: String, result: Bundle ->
            val captchaCode = result.getString("verify_captcha_result", "")
            mStrategyType?.apply {
                UCLogUtil.i(TAG, "doVerifySysWork start for captchaCode")
                // Both failure strings are compared ignoring case and lead to the same cancel and
                // finish; any other value, including an empty one, is passed on to the strategy as
                // the captcha code.
                when {
                    "captcha_fail".equals(
                        captchaCode,
                        ignoreCase = true
                    ) -> {
                        UCLogUtil.i(
                            TAG,
                            "doVerifySysWork start for captchaCode fail return "
                        )
                        // The cancel message goes out before the activity finishes, so the
                        // messenger's receiver gets a result.
                        sendCancelMsg()
                        // 不展示错误信息，直接关闭activity
                        finishActivity()
                    }
                    "CAPTCHA_VERIFY_FAIL_REASON_CANCLE".equals(
                        captchaCode,
                        ignoreCase = true
                    ) -> {
                        UCLogUtil.i(
                            TAG,
                            "doVerifySysWork start for captchaCode fail KEY_CAPTCHA_VERIFY_FAIL_REASON_CANCLE "
                        )
                        sendCancelMsg()
                        // 不展示错误信息，直接关闭activity
                        finishActivity()
                    }
                    else -> {
                        doVerifySysWork(captchaCode, defaultToDeviceProtectedStorage)
                    }
                }
            }
        }
    }

    /**
     * Does nothing when the fragment is detached or has no activity.
     */
    private fun finishActivity() {
        if (mHostFragment.isAdded) {
            mHostFragment.activity?.finish()
        }

    }

    /**
     * 发消息
     */
    private fun sendCancelMsg() {
        // Nothing is sent when mVerifyBusinessParamConfig is null; otherwise the result carries
        // that config's businessId, requestCode and operateType.
        mSessionViewModel.mVerifyBusinessParamConfig?.apply {
            SendMsgUtil.sendVerifyResultMessage(
                mMessenger, InnerVerifyResultData(
                    null, null, InnerVerifyResultData.Data(
                        null, true
                    )
                ), businessId, requestCode, operateType
            )
        }
    }

    fun startWork() {
        mStrategyType?.apply {
            UCLogUtil.i(TAG, "doVerifySysWork start and defaultToDeviceProtectedStorage=$defaultToDeviceProtectedStorage")
            // The empty code marks the first run, before any captcha has been solved.
            doVerifySysWork("", defaultToDeviceProtectedStorage)
        }
    }
}
