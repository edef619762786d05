/*
 * Serves operateClipboard by dispatching on the required type field of the request JSON. Only set
 * does work: it copies content to the clipboard and echoes it back. get and every other value end
 * by throwing, which leaves the failure to whatever invokes handleJsApi.
 */
package com.heytap.webpro.jsbridge.executor.android_basic;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.heytap.webpro.common.exception.NotImplementException;
import com.heytap.webpro.common.exception.ParamException;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiHost;
import com.heytap.webpro.jsapi.JsApiParam;
import com.heytap.webpro.score.JsApiScore;
import com.heytap.webpro.utils.ClipboardUtils;

import org.json.JSONObject;

import com.heytap.webview.extension.jsapi.JsApi;

@JsApiScore(score = 30)
@JsApi(method = "operateClipboard", product = "vip")
@Keep
public class OperateClipboardExecutor extends BaseJsApiExecutor {

    @Override
    protected void handleJsApi(@NonNull JsApiHost jsContext, @NonNull JsApiParam param, @NonNull JsApiCallback callback) throws Throwable {
        JSONObject jsonParam = param.getJsonObject();
        // org.json getString throws JSONException when type is missing, so such a request fails
        // before any branch runs; the same holds for content in the set branch.
        String type = jsonParam.getString("type");
        if ("set".equals(type)) {
            String content = jsonParam.getString("content");
            ClipboardUtils.copy(jsContext.getActivity(), content);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content", content);

            invokeSuccess(callback, jsonObject);
        } else if ("get".equals(type)) {
            throw new NotImplementException("get not implement");
        } else {
            throw new ParamException("param type is error");
        }

    }
}
