/*
 * Handles the web container's "getToken" call, declining any other method or a null host with
 * false. It reads the stored account token through the storage helper and sends isLogin. When a
 * token exists, it also sends the ssoid, secondary token and device id.
 */
package com.platform.usercenter.account.sdk.open.web.interceptor;

import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiHost;
import com.heytap.webpro.jsapi.JsApiParam;
import com.platform.account.webview.api.IJsApiInterceptor;
import com.platform.usercenter.account.sdk.open.storage.AcOpenStorageHelper;
import com.platform.usercenter.account.sdk.open.storage.table.AcOpenAccountToken;
import com.platform.usercenter.common.util.AcLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** Answers the account pages' "getToken" with the open path's stored account token. */
public class AcOpenGetTokenInterceptorImpl implements IJsApiInterceptor {
    private static final String TAG = "AcOpenGetTokenInterceptorImpl";
    static final String METHOD = "getToken";

    @Override
    public boolean intercept(String method, JsApiHost jsApi, JsApiParam param, JsApiCallback callback) {
        if (!METHOD.equals(method) || jsApi == null) {
            return false;
        }
        AcOpenAccountToken token = AcOpenStorageHelper.getInstance(jsApi.getActivity()).getAcOpenAccountToken();
        JSONObject json = new JSONObject();
        try {
            // isLogin is true whenever any token is stored, without checking what its fields hold.
            json.put("isLogin", token != null);
            if (token != null) {
                json.put("ssoid", token.getSsoid());
                json.put("authToken", token.getSecondaryToken());
                json.put("secondaryToken", token.getSecondaryToken());
                json.put("deviceId", token.getDeviceId());
            }
        } catch (JSONException e) {
            // A put failure is logged, and the partly built object is still sent.
            AcLogUtil.e(TAG, "getToken error: " + e.getMessage());
        }
        // A handled call always gets an answer, even when no token is stored.
        callback.invoke(json);
        return true;
    }
}
