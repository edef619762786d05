/*
 * Declares a pre-processing hook for one JsApi, identified by the pair returned from
 * getJsApiProduct and getJsApiMethod; intercept receives the call's context, parameters and
 * callback and may throw.
 */
package com.heytap.webpro.jsbridge.interceptor;

import androidx.annotation.NonNull;

import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiContext;
import com.heytap.webpro.jsapi.JsApiParams;

public interface JsApiInterceptor {

    /**
     * 需要拦截的API product
     */
    @NonNull
    String getJsApiProduct();

    /**
     * 需要拦截的API method
     */
    @NonNull
    String getJsApiMethod();

    /**
     * 前置处理
     *
     * @param jsContext jsapi调用上下文
     * @param params    请求参数
     * @param callback  回调
     */
    boolean intercept(@NonNull JsApiContext jsContext, @NonNull JsApiParams params,
                      @NonNull JsApiCallback callback) throws Throwable;

}
