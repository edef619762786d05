/*
 * Answers getNetworkInfo calls by building a small JSON object with the connection state and
 * network type and returning it through the callback. handleJsApi hands the work to
 * ThreadUtils.execute, so the reply arrives asynchronously, and getNetworkInfo uses the context
 * from ContextHolder rather than the page's activity.
 */
package com.heytap.webpro.jsbridge.executor.android_basic;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.heytap.basic.utils.ContextHolder;
import com.heytap.basic.utils.NetworkUtils;
import com.heytap.basic.utils.ThreadUtils;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiHost;
import com.heytap.webpro.jsapi.JsApiParam;
import com.heytap.webpro.score.JsApiScore;

import org.json.JSONException;
import org.json.JSONObject;

import com.heytap.webview.extension.jsapi.JsApi;

@JsApiScore(score = 1)
@JsApi(method = "getNetworkInfo", product = "vip")
@Keep
public class GetNetworkInfoExecutor extends BaseJsApiExecutor {

    @Override
    protected void handleJsApi(@NonNull JsApiHost jsContext, @NonNull JsApiParam param, @NonNull JsApiCallback callback) throws Throwable {
        // Everything inside is caught as Throwable, so a failure in the lookup or in building the
        // JSON is reported with its message instead of escaping on the worker thread.
        ThreadUtils.execute(() -> {
            try {
                JSONObject jsonObject = getNetworkInfo(ContextHolder.getContext());
                invokeSuccess(callback, jsonObject);
            } catch (Throwable t) {
                invokeFailed(callback, t.getMessage());
            }

        });
    }

    protected JSONObject getNetworkInfo(Context context) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("hasConnect", NetworkUtils.isConnected(context));
        jo.put("networkType", NetworkUtils.getNetworkType(context));
        return jo;
    }
}
