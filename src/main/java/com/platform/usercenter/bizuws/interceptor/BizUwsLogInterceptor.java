/*
 * Abstract interceptor that a subclass plugs into a BizUwsAgent by implementing printLog; it
 * answers only printLog calls and reports the outcome through the callback.
 */
package com.platform.usercenter.bizuws.interceptor;

import android.text.TextUtils;

import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiHost;
import com.heytap.webpro.jsapi.JsApiParam;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.platform.account.webview.api.IJsApiInterceptor;

/** Answers the pages' "printLog": the page's "log" text goes to the host's log. */
public abstract class BizUwsLogInterceptor implements IJsApiInterceptor {
    public static final String METHOD_PRINT_LOG = "printLog";

    public abstract void printLog(String message);

    @Override
    public boolean intercept(String method, JsApiHost jsApi, JsApiParam param, JsApiCallback callback) {
        // Other methods return false, so the next interceptor, or the method's previous handler,
        // can answer.
        if (!METHOD_PRINT_LOG.equals(method)) {
            return false;
        }
        String log = param == null ? null : param.getString("log");
        // A missing param, or an absent or empty log, fails the call without reaching printLog.
        if (TextUtils.isEmpty(log)) {
            JsApiResponse.invokeFailed(callback, "param log is empty");
        } else {
            printLog(log);
            JsApiResponse.invokeSuccess(callback);
        }
        // True in both branches: the callback has already been answered, so no later interceptor
        // should run.
        return true;
    }
}
