/*
 * Forwards a single log string from a web page, together with its start and end times, to the
 * app's IWebLogCallback taken from AppConfigHolder. The log is tagged with the trace id of the
 * hosting activity. Only an empty "log" fails the call; zero times and a missing callback are just
 * logged, and the page still gets success.
 */
package com.platform.account.webview.executor;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiHost;
import com.heytap.webpro.jsapi.JsApiParam;
import com.platform.account.webview.api.AppConfigHolder;
import com.platform.account.webview.api.IWebLogCallback;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;
import com.platform.account.webview.util.LogUtil2;
import com.platform.account.webview.util.TraceIdUtils;

import com.heytap.webpro.jsapi.JsApiMethod;

@JsApiMethod(method = "reportWebLog", product = "vip")
@Keep
public class ReportWebLogExecutor extends BaseJsApiExecutor {

    private static final String TAG = "ReportWebLogExecutor";

    @Override
    protected void handleJsApi(JsApiHost jsContext, JsApiParam webChromeHelper, JsApiCallback callback) {
        String log = webChromeHelper.getString("log", "");
        long startMillis = webChromeHelper.getLong("startMillis", 0L);
        long endMillis = webChromeHelper.getLong("endMillis", 0L);
        // Times default to 0 when absent; a zero is only logged and passed on unchanged, not
        // rejected.
        if (startMillis == 0 || endMillis == 0) {
            LogUtil2.error(TAG, "startTimeMillis or endTimeMillis is 0");
        }
        if (TextUtils.isEmpty(log)) {
            LogUtil2.error(TAG, "log is null or empty");
            invokeFailed(callback, "param is null or empty");
            return;
        }
        IWebLogCallback webLogCallback = AppConfigHolder.getAppConfig().getWebLogCallback();
        // With no callback configured, the log is dropped but the call still reports success
        // below.
        if (webLogCallback != null) {
            webLogCallback.addWebLog(TraceIdUtils.getTraceId(jsContext.getActivity()), log, startMillis, endMillis, true);
        } else {
            LogUtil2.error(TAG, "webLogCallback is null");
        }
        invokeSuccess(callback);
    }
}
