/*
 * Reports whether a package is on the device by asking the activity's PackageManager for its info;
 * a NameNotFoundException counts as not installed.
 */
package com.platform.usercenter.uws.executor.android_basic;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.core.IUwsFragmentInterface;
import com.platform.usercenter.uws.core.UwsBaseExecutor;
import com.platform.usercenter.uws.core.exception.UwsParamException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * vip.isPackageInstalled: {"isInstalled": true|false} for the argument "packageName".
 */
@JsApi(method = "isPackageInstalled", product = "vip")
@Keep
public class AppInstalledExecutor extends UwsBaseExecutor {
    @Override
    protected void executeDate(IUwsFragmentInterface fragment, JsApiObject apiArguments, IJsApiCallback callback)
            throws JSONException, UwsParamException {
        // With no arguments the name is null, and the check below raises a parameter error.
        String pkg = apiArguments == null ? null : apiArguments.getString("packageName");
        // A missing activity is reported the same way as a missing name: code 2 with "packageName
        // is empty".
        if (TextUtils.isEmpty(pkg) || fragment.getActivity() == null) {
            throw new UwsParamException("packageName is empty");
        }
        boolean installed;
        try {
            // Flags 0 ask for basic info only. The result is unused; only whether the lookup
            // throws matters.
            fragment.getActivity().getPackageManager().getPackageInfo(pkg, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        JSONObject result = new JSONObject();
        result.put("isInstalled", installed);
        invokeSuccess(callback, result);
    }
}
