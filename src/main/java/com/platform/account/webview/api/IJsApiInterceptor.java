package com.platform.account.webview.api;

import androidx.annotation.Keep;

import com.heytap.webpro.jsapi.b_2;
import com.heytap.webpro.jsapi.d_2;
import com.heytap.webpro.jsapi.h;

/**
 * Kept so the method signature survives shrinking; implementations decide per JS call whether to
 * handle it themselves.
 */
@Keep
public interface IJsApiInterceptor {
    /**
     * Returning true claims the call, so the default handling must not run; reply through
     * callBackFunction.
     */
    boolean intercept(String method, d_2 jsApi, h webChromeClient, b_2 callBackFunction);
}
