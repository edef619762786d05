/*
 * Handles the copyCode call from a web page: it reads the code parameter, puts it on the clipboard
 * through the host activity, and answers success with the same text echoed back under content.
 */
package com.heytap.webpro.jsbridge.executor.android_basic;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiHost;
import com.heytap.webpro.jsapi.JsApiParam;
import com.heytap.webpro.score.JsApiScore;
import com.heytap.webpro.utils.ClipboardUtils;

import org.json.JSONObject;

import com.heytap.webview.extension.jsapi.JsApi;

/**
 * JsApi: 复制code到剪切板
 */
@JsApiScore(score = 30)
@JsApi(method = "copyCode", product = "vip")
@Keep
public class CopyCodeExecutor extends BaseJsApiExecutor {
    @Override
    protected void handleJsApi(@NonNull JsApiHost jsContext, @NonNull JsApiParam param,
                               @NonNull JsApiCallback callback) throws Throwable {
        String code = param.getString("code");
        ClipboardUtils.copy(jsContext.getActivity(), code);
        JSONObject jsonObject = new JSONObject();
        // The reply echoes exactly the string that was passed to the clipboard helper; this method
        // reports no failure itself, so any exception propagates out of handleJsApi.
        jsonObject.put("content", code);
        invokeSuccess(callback, jsonObject);
    }
}
