/*
 * Reports whether the app now holds one Android permission, checked against the page's activity
 * with ContextCompat. It never requests the permission or shows a dialog.
 */
package com.platform.usercenter.uws.executor.android_basic;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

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
 * vip.managePermission: {"granted": true|false} for the Android permission in "permission".
 */
@JsApi(method = "managePermission", product = "vip")
@Keep
public class ManagePermissionExecutor extends UwsBaseExecutor {
    @Override
    protected void executeDate(IUwsFragmentInterface fragment, JsApiObject apiArguments, IJsApiCallback callback)
            throws JSONException, UwsParamException {
        String permission = apiArguments == null ? null : apiArguments.getString("permission");
        // A missing activity is also answered as code 2, with the "permission is empty" message.
        if (TextUtils.isEmpty(permission) || fragment.getActivity() == null) {
            throw new UwsParamException("permission is empty");
        }
        JSONObject result = new JSONObject();
        // Example: "android.permission.CAMERA" answers {"granted": true} only when it is already
        // granted; a name the system does not know reads as not granted.
        result.put("granted", ContextCompat.checkSelfPermission(fragment.getActivity(), permission)
                == PackageManager.PERMISSION_GRANTED);
        invokeSuccess(callback, result);
    }
}
