/*
 * Declares one boolean hook that receives a JS API method name, its host, its parameters and its
 * callback; @Keep keeps it through code shrinking.
 */
package com.platform.account.webview.api;

import androidx.annotation.Keep;

import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiHost;
import com.heytap.webpro.jsapi.JsApiParam;

@Keep
public interface IJsApiInterceptor {
    boolean intercept(String method, JsApiHost jsApi, JsApiParam webChromeClient, JsApiCallback callBackFunction);
}
