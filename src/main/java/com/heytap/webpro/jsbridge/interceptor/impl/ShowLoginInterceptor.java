/*
 * Handles the vip showLogin bridge call by first asking the getToken interceptor registered for
 * this product for the user LiveData. Once that LiveData reports success with non-null data while
 * the activity exists, it opens a login page through the abstract showLoginPage. If no
 * GetTokenInterceptor is registered, or it returns no LiveData, the call fails with
 * NotImplementException.
 */
package com.heytap.webpro.jsbridge.interceptor.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.heytap.webpro.common.exception.NotImplementException;
import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiContext;
import com.heytap.webpro.jsapi.JsParams;
import com.heytap.webpro.jsbridge.InterceptorManager;
import com.heytap.webpro.jsbridge.interceptor.BaseInterceptor;
import com.heytap.webpro.jsbridge.interceptor.JsApiInterceptor;

public abstract class ShowLoginInterceptor extends BaseInterceptor {

    public ShowLoginInterceptor() {
        super("vip", "showLogin");
    }

    private void onLoginResult(JsApiContext jsApiContext, JsApiCallback jsApiCallback, v3.Result result) {
        // A failed result, missing data or missing activity goes to onFailed, and showLoginPage is
        // not called.
        if (result.success && result.data != null && jsApiContext.getActivity() != null) {
            showLoginPage(jsApiContext.getActivity());
            onSuccess(jsApiCallback);
        } else {
            onFailed(jsApiCallback);
        }
    }


    @Override
    public boolean intercept(@NonNull JsApiContext jsApiContext, @NonNull JsParams jsParams, @NonNull JsApiCallback jsApiCallback) throws Throwable {
        JsApiInterceptor jsApiInterceptor = InterceptorManager.getInstance()
                .getInterceptor(jsApiContext.getProductId(), "vip", "getToken");
        // The instanceof test is also false for a null lookup, so that case falls through to the
        // exception below.
        if (jsApiInterceptor instanceof GetTokenInterceptor) {
            LiveData userEntity = ((GetTokenInterceptor) jsApiInterceptor).getUserEntity(jsApiContext.getActivity());
            if (userEntity != null) {
                userEntity.observe(jsApiContext.getActivity(),
                        (Observer<v3.Result>) result -> onLoginResult(jsApiContext, jsApiCallback, result));
                return true;
            }
        }
        throw new NotImplementException("GetTokenInterceptor not impl");
    }

    public abstract void showLoginPage(Context context);
}
