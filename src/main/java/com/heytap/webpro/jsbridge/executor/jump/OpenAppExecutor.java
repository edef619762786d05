/*
 * Serves openApp by asking JumpUtils to open the package named in pkgName from the host activity.
 */
package com.heytap.webpro.jsbridge.executor.jump;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiHost;
import com.heytap.webpro.jsapi.JsApiParam;
import com.heytap.webpro.score.JsApiScore;
import com.heytap.webpro.utils.JumpUtils;

import com.heytap.webview.extension.jsapi.JsApi;

/**
 * 打开app
 */
@JsApiScore(score = 1)
@JsApi(method = "openApp", product = "vip")
@Keep
public class OpenAppExecutor extends BaseJsApiExecutor {


    @Override
    protected void handleJsApi(@NonNull JsApiHost jsContext, @NonNull JsApiParam param, @NonNull JsApiCallback callback)
            throws Throwable {
        String pkgName = param.getString("pkgName");
        // The helper's boolean result chooses the reply: true reports success, and false fails the
        // callback with the fixed message jump fail instead of throwing.
        if (JumpUtils.openApp(jsContext.getActivity(), pkgName)) {
            invokeSuccess(callback);
        } else {
            invokeFailed(callback, "jump fail");
        }
    }
}
