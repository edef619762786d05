package com.platform.account.webview.executor;

import androidx.annotation.Keep;

import app.jsapi.JsApiHandler;
import app.jsapi.MakeToastHandler;

import com.heytap.webpro.jsapi.d_2;
import com.heytap.webpro.jsapi.h;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import annotation.JsApiMethod;

/**
 * Handles the "makeToast" call by passing all work, including the callback reply, to
 * MakeToastHandler.
 */
@JsApiMethod(method = "makeToast", product = "vip")
@Keep
public class MakeToastExecutor extends BaseJsApiExecutor {

    private final JsApiHandler mImpl = new MakeToastHandler();
    private static final String TAG = "MakeToastExecutor";

    @Override
    protected void handleJsApi(d_2 jsContext, h webChromeHelper, com.heytap.webpro.jsapi.b_2 callback) {
        // TAG is passed so the shared handler logs under this executor's name.
        mImpl.handle(jsContext, webChromeHelper, callback, TAG);
    }
}
