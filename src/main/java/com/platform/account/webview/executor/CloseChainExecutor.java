package com.platform.account.webview.executor;

import androidx.annotation.Keep;

import com.heytap.webpro.jsapi.b_2;
import com.heytap.webpro.jsapi.d_2;
import com.heytap.webpro.jsapi.h;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;
import com.platform.account.webview.logreport.LogReportManager;
import com.platform.account.webview.util.LogUtil2;

import annotation.JsApiMethod;

/**
 * Handles the "closeChain" call from a web page by ending the current log chain in
 * LogReportManager, then always reporting success.
 */
@JsApiMethod(method = "closeChain", product = "vip")
@Keep
public class CloseChainExecutor extends BaseJsApiExecutor {

    private static final String TAG = "CloseChainExecutor";

    @Override
    protected void handleJsApi(d_2 jsContext, h webChromeHelper, b_2 callback) {
        LogUtil2.info(TAG, "close chain");
        // A missing flag defaults to false, so the chain is closed without an immediate report.
        boolean reportImmediately = webChromeHelper.b("reportImmediately", false);
        LogReportManager.getInstance().closeChain(reportImmediately);
        invokeSuccess(callback);
    }
}
