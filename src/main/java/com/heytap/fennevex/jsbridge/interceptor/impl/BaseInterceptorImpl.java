/*
 * Handles a getToken call only when it comes with a host activity and getUserEntity returns a
 * non-null LiveData; otherwise it returns false to report the call as not handled. It observes
 * that LiveData with the activity as lifecycle owner and answers the page exactly once.
 */
package com.heytap.fennevex.jsbridge.interceptor.impl;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiHost;
import com.heytap.webpro.jsapi.JsApiParam;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.platform.account.webview.api.IJsApiInterceptor;

import org.json.JSONObject;

import v3.ResultWrapper;

/**
 * Answers the pages' "getToken" with the signed-in user the host looks up in getUserEntity; the
 * first result it delivers is the answer.
 */
public abstract class BaseInterceptorImpl implements IJsApiInterceptor {
    public static final String METHOD_GET_TOKEN = "getToken";

    public abstract LiveData<ResultWrapper<JSONObject>> getUserEntity(Context context);

    @Override
    public boolean intercept(String method, JsApiHost jsApi, JsApiParam param, JsApiCallback callback) {
        if (!METHOD_GET_TOKEN.equals(method) || jsApi == null || jsApi.getActivity() == null) {
            return false;
        }
        FragmentActivity activity = jsApi.getActivity();
        LiveData<ResultWrapper<JSONObject>> entity = getUserEntity(activity);
        if (entity == null) {
            return false;
        }
        // With the activity as owner, nothing is delivered while it is not started, and the
        // observer goes away when it is destroyed. A LiveData that already holds a value answers
        // as soon as the activity is active.
        entity.observe(activity, new Observer<ResultWrapper<JSONObject>>() {
            @Override
            public void onChanged(ResultWrapper<JSONObject> result) {
                // The observer is removed before answering, so later values are ignored and the
                // callback runs at most once.
                entity.removeObserver(this);
                if (result != null && result.success) {
                    JsApiResponse.invokeSuccess(callback, result.data);
                } else {
                    // A null or failed result answers with failure. The message is null when the
                    // result itself is null.
                    JsApiResponse.invokeFailed(callback, result == null ? null : result.message);
                }
            }
        });
        return true;
    }
}
