/*
 * Handles only getHeaderJson. Every such call is answered with success and the JSONObject that
 * getH5HeaderInfo builds, even when no URL is known.
 */
package com.heytap.fennevex.jsbridge.interceptor.impl;

import android.content.Context;
import android.webkit.WebView;

import com.heytap.webpro.core.FenneVexFragment;
import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiHost;
import com.heytap.webpro.jsapi.JsApiParam;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.platform.account.webview.api.IJsApiInterceptor;

import org.json.JSONObject;

/** Answers the pages' "getHeaderJson" with the headers the host builds for the page's url. */
public abstract class H5HeaderInterceptor implements IJsApiInterceptor {
    public static final String METHOD_GET_HEADER_JSON = "getHeaderJson";

    public abstract JSONObject getH5HeaderInfo(Context context, String url);

    @Override
    public boolean intercept(String method, JsApiHost jsApi, JsApiParam param, JsApiCallback callback) {
        if (!METHOD_GET_HEADER_JSON.equals(method) || jsApi == null) {
            return false;
        }
        String url = null;
        // The URL is read only when the host is a FenneVexFragment with a web view. Otherwise
        // getH5HeaderInfo gets null for the URL and must handle it.
        if (jsApi instanceof FenneVexFragment) {
            WebView webView = ((FenneVexFragment) jsApi).getWebView(WebView.class);
            url = webView == null ? null : webView.getUrl();
        }
        // A null result from getH5HeaderInfo is still sent as a success, and true marks the call
        // as handled.
        JsApiResponse.invokeSuccess(callback, getH5HeaderInfo(jsApi.getActivity(), url));
        return true;
    }
}
