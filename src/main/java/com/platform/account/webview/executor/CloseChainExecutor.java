/*
 * Handles the "closeChain" call from a web page for the "vip" product. It reads an optional
 * reportImmediately flag, passes it to the shared LogReportManager singleton to close the current
 * log chain, and then reports success to the page.
 */
package com.platform.account.webview.executor;

import androidx.annotation.Keep;

import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiHost;
import com.heytap.webpro.jsapi.JsApiParam;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;
import com.platform.account.webview.logreport.LogReportManager;
import com.platform.account.webview.util.LogUtil2;

import com.heytap.webpro.jsapi.JsApiMethod;

@JsApiMethod(method = "closeChain", product = "vip")
@Keep
public class CloseChainExecutor extends BaseJsApiExecutor {

    private static final String TAG = "CloseChainExecutor";

    @Override
    protected void handleJsApi(JsApiHost jsContext, JsApiParam webChromeHelper, JsApiCallback callback) {
        LogUtil2.info(TAG, "close chain");
        // A missing flag counts as false.
        boolean reportImmediately = webChromeHelper.getBoolean("reportImmediately", false);
        LogReportManager.getInstance().closeChain(reportImmediately);
        invokeSuccess(callback);
    }
}
