/*
 * Maps the type string in a JS call's parameters to an IExecute handler. Matching ignores case, so
 * "VERIFY" or "Reset" also match. A verify request gets the whole request object, while reset and
 * GetDevIdInfo get only the executor and callback. Any other value, or a parse failure, gives
 * null, which CallMethodExecutor reports as a failed call.
 */
package com.platform.usercenter.webview.executor;

import androidx.annotation.NonNull;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.uws.core.UwsBaseExecutor;
import com.platform.usercenter.webview.GetDeviceInfoImpl;
import com.platform.usercenter.webview.IExecute;
import com.platform.usercenter.webview.RefreshDeviceImpl;
import com.platform.usercenter.webview.VerifySdkImpl;

import org.json.JSONObject;

public class ExecuteFactory {
    private static final String TYPE_VERIFY = "verify";
    private static final String TYPE_RESET = "reset";
    private static final String TYPE_GET_DEV_ID_INFO = "GetDevIdInfo";

    public static IExecute newExecuteInstance(@NonNull UwsBaseExecutor executor,
                                              @NonNull IJsApiFragmentInterface uwsSdkInterface,
                                              @NonNull JsApiObject jsonObj,
                                              @NonNull IJsApiCallback wrapCallback) {
        // Starts empty so that a parse failure below falls through all three checks and returns
        // null.
        String type = "";
        try {
            JSONObject params = jsonObj.asObject();
            // A missing key, like a parse failure, matches none of the types below.
            type = params.optString("type");
        } catch (Exception e) {
            // The exception is only logged, and type keeps its initial value.
            UCLogUtil.e(e);
        }

        if (TYPE_VERIFY.equalsIgnoreCase(type)) {
            return new VerifySdkImpl(executor, uwsSdkInterface, jsonObj, wrapCallback);
        }
        if (TYPE_RESET.equalsIgnoreCase(type)) {
            return new RefreshDeviceImpl(executor, wrapCallback);
        }
        if (TYPE_GET_DEV_ID_INFO.equalsIgnoreCase(type)) {
            return new GetDeviceInfoImpl(executor, wrapCallback);
        }

        return null;
    }
}
