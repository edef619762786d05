/*
 * Shows a captcha dialog for a fragment and hands its outcome back to that fragment's parent
 * FragmentManager. startCaptcha parses the JSON page and opens the dialog activity with a handler
 * bound to this object; handleMessage stores the result that arrives on it. The result is held
 * until the next onResume, which runs once the dialog activity has closed. onResume then turns it
 * into a string under "verify_captcha_result" and clears it, so each result is posted once.
 * onDestroy drops pending handler messages.
 */
package com.platform.usercenter.sdk.verifysystembasic.observer

import android.os.Bundle
import android.os.Handler
import android.os.Message

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.platform.usercenter.sdk.captcha.CaptchaPageResponse
import com.platform.usercenter.sdk.captcha.UCVerifyCaptcha
import com.platform.usercenter.sdk.verifysystembasic.utils.WeakHandler
import com.platform.usercenter.tools.log.UCLogUtil

/**
 * 宿主Fragment 通信（setFragmentResultListener）
 */
class VerifyCaptchaObserver(private val mTargetFragment: Fragment?) : DefaultLifecycleObserver,
    Handler.Callback {

    companion object {
        private val TAG = VerifyCaptchaObserver::class.java.canonicalName
    }
    /**
     * Pending result between handleMessage and the next onResume; null when nothing is waiting.
     */
    private var mResult: UCVerifyCaptcha.UCCaptchaVerifyResult? = null

    // 处理msg问题
    private var mWeakHandler: WeakHandler? = null

    /**
     * CS认证入口，参数獲取
     *
     * @param json
     */

    fun startCaptcha(json: String?, canceledOnTouchOutside:Boolean = false) {
        // Created on first use and shared by both overloads, so every dialog reports to the same
        // handler.
        if (mWeakHandler == null) {
            mWeakHandler = WeakHandler(this)
        }
        // When parsing yields null, no dialog is opened and no result is ever posted; the failure
        // is only logged.
        val entity = CaptchaPageResponse.parserJson(json)
        if (entity != null) {
            // Throws if mTargetFragment is null or not attached to a context, because of the !!
            // and requireContext.
            UCVerifyCaptcha.getVerifyCaptcha().startCaptchaDialogActivity(
                mTargetFragment!!.requireContext(),
                mWeakHandler?.handler,
                entity.dialogSize,
                entity.html,
                true,
                    canceledOnTouchOutside
            )
        } else {
            UCLogUtil.e(TAG, "captchaHtmlEntity is null check CaptchaHTML content")
        }
    }

    /**
     * CS认证入口，参数獲取
     *
     * @param json
     */
    fun startCaptcha(json: String?) {
        if (mWeakHandler == null) {
            mWeakHandler = WeakHandler(this)
        }
        val entity = CaptchaPageResponse.parserJson(json)
        if (entity != null) {
            UCVerifyCaptcha.getVerifyCaptcha().startCaptchaDialogActivity(
                mTargetFragment!!.requireContext(),
                mWeakHandler?.handler,
                entity.dialogSize,
                entity.html,
                true
            )
        } else {
            UCLogUtil.e(TAG, "captchaHtmlEntity is null check CaptchaHTML content")
        }
    }
    override fun handleMessage(msg: Message): Boolean {
        // Messages with other what values are ignored; the cast throws if obj is not a
        // UCCaptchaVerifyResult.
        if (msg.what == 111) {
            mResult = msg.obj as UCVerifyCaptcha.UCCaptchaVerifyResult
        }
        // Returning false lets the Handler also run its own handleMessage.
        return false
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Removes queued messages so that no result is stored after the fragment is gone.
        mWeakHandler?.removeCallbacksAndMessages(null)
    }

    override fun onResume(owner: LifecycleOwner) {
        // Mapping: success posts result; a failure whose reason matches the cancel string,
        // ignoring case, posts that reason; any other failure posts "captcha_fail", which
        // SelectActionTypeObserver treats as a cancel.
        if (mResult != null) {
            // 返回结果
            val result = Bundle()
            if (mResult?.success == true) {
                UCLogUtil.i(TAG, "mResult is true")
                result.putString("verify_captcha_result", mResult?.result)
            } else {
                UCLogUtil.i(TAG, "mResult is false")
                // 如果是用户主动取消，通知到下游
                if ("CAPTCHA_VERIFY_FAIL_REASON_CANCLE".equals(
                        mResult?.failReson,
                        ignoreCase = true
                    )
                ) {
                    result.putString(
                        "verify_captcha_result", mResult?.failReson
                    )
                } else {
                    result.putString(
                        "verify_captcha_result", "captcha_fail"
                    )
                }
            }
            // 发送结果
            mTargetFragment?.parentFragmentManager
                ?.setFragmentResult("verify_captcha_result", result)
            // Cleared so the same result is not posted again on a later resume.
            mResult = null
        }
    }
}
