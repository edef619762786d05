/*
 * Shows a captcha dialog activity and returns its outcome to the parent fragment manager under
 * CAPTCHA_RESULT. startCaptcha parses the captcha page JSON and starts the dialog with a
 * WeakHandler whose callback is this object. A message with what 111 stores the verify result, and
 * onResume posts it as the result string or CAPTCHA_FAIL, then clears it. onResume and onDestroy
 * run only if the caller registers this object as a lifecycle observer, because the constructor
 * does not.
 */
package com.platform.usercenter.observer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.platform.usercenter.sdk.captcha.CaptchaPageResponse;
import com.platform.usercenter.sdk.captcha.UCVerifyCaptcha;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.handler.WeakHandler;

public class VerifyCaptchaObserver implements DefaultLifecycleObserver, Handler.Callback {

    private static final String TAG = "VerifyCaptchaObserver";


    public static final String CAPTCHA_RESULT = "captcha_result";

    public static final String CAPTCHA_FAIL = "captcha_fail";


    private final Fragment mTargetFragment;

    private final int mDialogType;

    /**
     * Pending result set by handleMessage and consumed by the next onResume; null means there is
     * nothing to post.
     */
    private UCVerifyCaptcha.UCCaptchaVerifyResult mResult;

    private WeakHandler mWeakHandler;


    public VerifyCaptchaObserver(Fragment target, int dialogType) {
        mTargetFragment = target;
        mDialogType = dialogType;
    }


    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            // Only what 111 is acted on; any other message is ignored.
            case 111:
                mResult = (UCVerifyCaptcha.UCCaptchaVerifyResult) msg.obj;
                UCLogUtil.e(TAG, "handleMessage result is error");
                break;
            default:
        }
        return false;
    }


    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (mWeakHandler != null) {
            // Drops pending messages so no result is stored after the owner is destroyed.
            mWeakHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        if (mResult != null) {
            Bundle bundle = new Bundle();
            if (mResult.success) {
                //验证成功
                bundle.putString(CAPTCHA_RESULT, mResult.result);
            } else {
                //失败
                bundle.putString(CAPTCHA_RESULT, CAPTCHA_FAIL);
            }
            //返回数据
            mTargetFragment.getParentFragmentManager().setFragmentResult(CAPTCHA_RESULT, bundle);
            // Cleared after posting so a later resume does not post the same result again.
            mResult = null;
        }
    }

    
    public void startCaptcha(String captchaHtml) {
        // The handler is created on the first call and reused by later ones.
        if (mWeakHandler == null) {
            mWeakHandler = new WeakHandler(this);
        }

        CaptchaPageResponse captchaHtmlEntity = CaptchaPageResponse.parserJson(captchaHtml);
        if (captchaHtmlEntity != null) {
            String vCaptchaConfig  = captchaHtmlEntity.dialogSize;
            String vHtml = captchaHtmlEntity.html;
            UCVerifyCaptcha.getVerifyCaptcha().startCaptchaDialogActivity(mTargetFragment.requireContext(),
                    mWeakHandler.getHandler(), vCaptchaConfig, vHtml, true, mDialogType);
        } else {
            // When parsing gives null this only logs, so no dialog starts and no result is posted.
            UCLogUtil.e(TAG, "captchaHtmlEntity is null check CaptchaHTML content");
        }
    }

}
