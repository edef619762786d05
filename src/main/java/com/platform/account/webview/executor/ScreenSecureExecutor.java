/*
 * Lets a web page turn screen protection on or off for its hosting activity. When "isForbid" is
 * true, the window gets FLAG_SECURE, which blocks screenshots and showing the content on
 * non-secure displays. When it is false or absent, the flag is cleared.
 */
package com.platform.account.webview.executor;

import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Keep;

import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiHost;
import com.heytap.webpro.jsapi.JsApiParam;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import com.heytap.webpro.jsapi.JsApiMethod;

@JsApiMethod(method = "forbidScreenShot", product = "vip")
@Keep
public class ScreenSecureExecutor extends BaseJsApiExecutor {

    private static final String TAG = "ScreenSecureExecutor";

    @Override
    protected void handleJsApi(JsApiHost jsContext, JsApiParam webChromeHelper, JsApiCallback callback) {
        boolean isForbid = webChromeHelper.getBoolean("isForbid", false);
        Window window = jsContext.getActivity().getWindow();
        if (isForbid) {
            // FLAG_SECURE stays set on this activity's window until it is cleared again.
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        invokeSuccess(callback);
    }
}
