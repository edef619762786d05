package com.heytap.webpro.jsbridge.executor.android_basic;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.heytap.basic.utils.ContextUtils;
import com.heytap.basic.utils.NetworkUtils;
import com.heytap.basic.utils.ThreadUtils;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiContext;
import com.heytap.webpro.jsapi.JsApiParams;
import com.heytap.webpro.score.JsApiScore;

import org.json.JSONException;
import org.json.JSONObject;

import bridge.JsApi;

@JsApiScore(score = 1)
@JsApi(method = "getNetworkInfo", product = "vip")
@Keep
public class GetNetworkInfoExecutor extends BaseJsApiExecutor {

    @Override
    protected void handleJsApi(@NonNull JsApiContext jsContext, @NonNull JsApiParams param, @NonNull JsApiCallback callback) throws Throwable {
        ThreadUtils.execute(() -> {
            try {
                JSONObject jsonObject = getNetworkInfo(ContextUtils.getContext());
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
