/*
 * Base for handlers that take a JS call before any executor does. Its product and method form the
 * key JsApiRegister uses, both to replace an interceptor of the same call on registration and to
 * find one by "product.method".
 */
package com.heytap.webpro.jsbridge.interceptor;

import androidx.annotation.NonNull;

import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiHost;
import com.heytap.webpro.jsapi.JsApiParam;

/**
 * Answers one JS call ("product.method") of the FenneVex containers before their executors do;
 * registered with JsApiRegister.addInterceptor.
 */
public abstract class BaseInterceptor {
    /**
     * Fixed at construction, so an interceptor's registry key never changes after it is added.
     */
    private final String product;
    private final String method;

    protected BaseInterceptor(@NonNull String product, @NonNull String method) {
        this.product = product;
        this.method = method;
    }

    @NonNull
    public String getJsApiProduct() {
        return product;
    }

    @NonNull
    public String getJsApiMethod() {
        return method;
    }

    /** True when the call is answered here and no executor runs. */
    public abstract boolean intercept(@NonNull JsApiHost jsApi, @NonNull JsApiParam request,
                                      @NonNull JsApiCallback callback);
}
