/*
 * Handles "getHeaderJson" by merging two header maps, the common biz header and the host config
 * biz header, and sending them as one JSON object; other methods and a null host are declined.
 */
package com.platform.usercenter.account.sdk.open.web.interceptor;

import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiHost;
import com.heytap.webpro.jsapi.JsApiParam;
import com.platform.account.webview.api.IJsApiInterceptor;
import com.platform.usercenter.account.sdk.open.interceptor.AcOpenCommonBizHeader;
import com.platform.usercenter.account.sdk.open.interceptor.AcOpenHostConfigBizHeader;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers the account pages' "getHeaderJson" with the headers the open path's own requests carry,
 * so the pages' requests to the account server look the same.
 */
public class AcOpenHeaderInterceptorImpl implements IJsApiInterceptor {
    static final String METHOD = "getHeaderJson";

    @Override
    public boolean intercept(String method, JsApiHost jsApi, JsApiParam param, JsApiCallback callback) {
        if (!METHOD.equals(method) || jsApi == null) {
            return false;
        }
        // The common map is copied, so putAll never writes into the map that the header object
        // returned.
        Map<String, String> headers = new HashMap<>(new AcOpenCommonBizHeader(jsApi.getActivity()).getCommonHeader());
        // Put second, the host config headers win when a key is in both maps.
        headers.putAll(new AcOpenHostConfigBizHeader(jsApi.getActivity()).getCommonHeader());
        callback.invoke(new JSONObject(headers));
        return true;
    }
}
