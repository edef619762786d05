/*
 * Handles a script-bridge request to write a log line: a non-empty log parameter is logged with
 * the callback name in front and success is returned; otherwise the call fails with a message.
 */
package app.jsapi;

import android.text.TextUtils;

import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiHost;
import com.heytap.webpro.jsapi.JsApiParam;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.platform.account.webview.util.LogUtil2;

public class PrintLogHandler implements JsApiHandler {

    private static final String TAG = "PrintLogImpl";

    private void printLog(String log, String callbackName) {
        // Example: callbackName "cb" and log "hi" produce the message "cb, hi".
        LogUtil2.log(TAG, callbackName + ", " + log);
    }

    @Override
    public void handle(JsApiHost webView, JsApiParam param, JsApiCallback callback, String callbackName) {
        // A missing log parameter defaults to an empty string, so it fails the same way as an
        // empty one.
        String log = param.getString("log", "");
        if (TextUtils.isEmpty(log)) {
            JsApiResponse.invokeFailed(callback, "param log is empty");
        } else {
            printLog(log, callbackName);
            JsApiResponse.invokeSuccess(callback);
        }
    }
}
