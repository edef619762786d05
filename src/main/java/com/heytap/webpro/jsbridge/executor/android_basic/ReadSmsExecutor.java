/*
 * Serves onStartSmsCode by registering a one-shot listener with the shared SmsCodeHelper and
 * answering the page once an incoming code arrives. Registrations are keyed by the host's
 * hashCode, so a repeat call from the same page first drops the earlier listener and then replaces
 * it. The listener removes itself after either outcome, and a lifecycle observer on the activity
 * clears the helper's callbacks when the page is destroyed.
 */
package com.heytap.webpro.jsbridge.executor.android_basic;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.heytap.basic.utils.log.LogUtils;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiHost;
import com.heytap.webpro.jsapi.JsApiParam;
import com.heytap.webpro.score.JsApiScore;
import com.heytap.webpro.utils.BaseLifecycleObserver;
import com.heytap.webpro.utils.SmsCodeHelper;

import org.json.JSONException;
import org.json.JSONObject;

import com.heytap.webview.extension.jsapi.JsApi;

/**
 * JsApi: 监听短信获取验证码
 *
 */
@JsApiScore(permissionType = 4, score = 80)
@JsApi(method = "onStartSmsCode", product = "vip")
@Keep
public final class ReadSmsExecutor extends BaseJsApiExecutor {

    @Override
    protected void handleJsApi(@NonNull JsApiHost jsContext, @NonNull JsApiParam param,
                               @NonNull JsApiCallback callback) throws Throwable {

        if (null == jsContext) {
            this.invokeFailed(callback);
            return;
        }

        // codeLength is passed to the helper with the registration, and 6 is given as the fallback
        // for when the page omits it.
        final int codeLength = param.getInt("codeLength", 6);
        final int hashCode = jsContext.hashCode();
        SmsCodeHelper smsCodeHelper = SmsCodeHelper.getInstance(jsContext.getActivity());
        smsCodeHelper.removeCallback(hashCode); //清空之前的callback
        smsCodeHelper.registerCallback(hashCode, codeLength, (callbackHashCode, smsCode) -> {
            // Success needs both a non-empty code and a matching key; a notification for another
            // host or an empty code fails this page's callback and drops its registration.
            if (!TextUtils.isEmpty(smsCode) && (hashCode == callbackHashCode)) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("smsCode", smsCode);
                    this.invokeSuccess(callback, jsonObject);
                } catch (JSONException e) {
                    LogUtils.e(ReadSmsExecutor.class.getSimpleName(), e);
                    this.invokeFailed(callback);
                } finally {
                    // Removal in finally makes the listener one-shot whether the JSON reply
                    // succeeded or failed.
                    smsCodeHelper.removeCallback(hashCode);
                }
            } else {
                this.invokeFailed(callback);
                smsCodeHelper.removeCallback(hashCode); //清空之前的callback
            }
        });

        //页面销毁时清空下之前的无用的验证码回调
        jsContext.getActivity().getLifecycle().addObserver(new SmsHelperLifecycleObserver(smsCodeHelper));
    }

    private static class SmsHelperLifecycleObserver extends BaseLifecycleObserver {
        private static final String TAG = "SmsHelperLifecycleObserver";
        private SmsCodeHelper smsCodeHelper;

        public SmsHelperLifecycleObserver(SmsCodeHelper smsCodeHelper) {
            this.smsCodeHelper = smsCodeHelper;
        }

        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            LogUtils.d(TAG, "onDestroy smsCodeHelper is %s", smsCodeHelper);
            // The field is nulled after clearing, so a second destroy event does nothing.
            if (null != smsCodeHelper) {
                smsCodeHelper.clearCallbacks();
                smsCodeHelper = null;
            }
        }
    }

}
