/*
 * Serves startActivity: it reads action, pkgName and an extra JSON object from the request and
 * passes them with the host activity to JumpUtils.startActivity, then reports success.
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

import org.json.JSONException;
import org.json.JSONObject;

import com.heytap.webview.extension.jsapi.JsApi;

@JsApiScore(score = 1)
@JsApi(method = "startActivity", product = "vip")
@Keep
public class OpenActivityExecutor extends BaseJsApiExecutor {

    @Override
    protected void handleJsApi(@NonNull JsApiHost jsContext, @NonNull JsApiParam param, @NonNull JsApiCallback callback)
            throws JSONException, IllegalArgumentException {
        String action = param.getString("action");
        String pkgName = param.getString("pkgName");
        // org.json getJSONObject throws JSONException when extra is absent or not an object, so
        // callers must always send it, even if empty; success is only reported when the launch
        // call returns without throwing.
        JSONObject extra = param.getJsonObject().getJSONObject("extra");
        JumpUtils.startActivity(jsContext.getActivity(), action, pkgName, extra);
        invokeSuccess(callback);
    }
}
