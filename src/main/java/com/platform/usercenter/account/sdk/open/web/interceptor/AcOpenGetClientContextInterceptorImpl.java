/*
 * Handles the web container's "getClientContext" call and declines every other method by returning
 * false, leaving it to other interceptors. It answers with a JSON object holding the host package
 * and version, the SDK version, the open config's app id and brand, the real region and isExp.
 */
package com.platform.usercenter.account.sdk.open.web.interceptor;

import android.content.Context;

import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiHost;
import com.heytap.webpro.jsapi.JsApiParam;
import com.platform.account.webview.api.IJsApiInterceptor;
import com.platform.usercenter.account.ams.AcOpenAccountConfig;
import com.platform.usercenter.account.sdk.open.AcOpenAccountManager;
import com.platform.usercenter.account.sdk.open.utils.AcOpenAppUtil;
import com.platform.usercenter.common.util.AcAppHelper;
import com.platform.usercenter.common.util.AcEnvUtil;
import com.platform.usercenter.common.util.AcLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** Answers the account pages' "getClientContext": the host app and the open path's settings. */
public class AcOpenGetClientContextInterceptorImpl implements IJsApiInterceptor {
    private static final String TAG = "AcOpenGetClientContextInterceptorImpl";
    static final String METHOD = "getClientContext";

    @Override
    public boolean intercept(String method, JsApiHost jsApi, JsApiParam param, JsApiCallback callback) {
        // A null host is declined too, since the context comes from its activity.
        if (!METHOD.equals(method) || jsApi == null) {
            return false;
        }
        Context context = jsApi.getActivity();
        // The config may not be set yet; app id and brand are then sent as empty strings.
        AcOpenAccountConfig config = AcOpenAccountManager.getInstance().getConfig();
        JSONObject json = new JSONObject();
        try {
            json.put("packageName", context.getPackageName());
            json.put("appVersion", AcEnvUtil.getPkgVersion(context));
            json.put("sdkVersion", AcAppHelper.getSdkVersionName());
            json.put("appId", config == null ? "" : config.getAppId());
            json.put("brand", config == null ? "" : config.getBrand());
            json.put("country", AcOpenAppUtil.getRealRegion(context));
            json.put("isExp", AcOpenAppUtil.isExp());
        } catch (JSONException e) {
            // A failed put is only logged, and the fields put before it are still sent.
            AcLogUtil.e(TAG, "getClientContext error: " + e.getMessage());
        }
        // The callback runs for every handled call, so the page always gets an answer, even a
        // partly filled one.
        callback.invoke(json);
        return true;
    }
}
