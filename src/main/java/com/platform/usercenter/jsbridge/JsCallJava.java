/*
 * Parses one bridge message, finds the target static method through NativeMethodInjectHelper and
 * invokes it with the web view, the parsed JSON arguments, a JsCallback bound to the message's
 * port, and the handler. It reports failure through the same callback when no method matches or
 * the invocation throws. Instances hold no state.
 */
package com.platform.usercenter.jsbridge;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import com.platform.usercenter.tools.log.UCLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * Runs one call a page sends (through a prompt or a JavaScript interface):
 * {@code rainbow://ClassName:port/methodName?{json args}}. An unknown method is answered with a
 * failure on the same port; a message of another form is ignored.
 */
public class JsCallJava {
    private static final String TAG = "JsCallJava";
    public static final String SCHEME = "rainbow";

    public static JsCallJava newInstance() {
        return new JsCallJava();
    }

    public void call(WebView webView, Handler handler, String message) {
        if (TextUtils.isEmpty(message) || !message.startsWith(SCHEME + "://")) {
            return;
        }
        Uri uri = Uri.parse(message);
        String className = uri.getHost();
        // A message with no port gives "", so the reply still goes out, addressed to the empty
        // string.
        String port = uri.getPort() < 0 ? "" : String.valueOf(uri.getPort());
        String path = uri.getPath();
        // Every slash is removed, so "/getInfo" becomes "getInfo" and "/a/b" becomes "ab".
        String methodName = path == null ? "" : path.replace("/", "");
        int query = message.indexOf('?');
        JSONObject args;
        try {
            args = query < 0 || query == message.length() - 1 ? new JSONObject()
                    : new JSONObject(message.substring(query + 1));
        } catch (JSONException e) {
            // Arguments that aren't valid JSON don't stop the call; the method still runs with an
            // empty object.
            args = new JSONObject();
        }
        JsCallback callback = new JsCallback(webView, port);
        // A null result means no method is registered for this class name and method name.
        Method method = NativeMethodInjectHelper.getInstance().findMethod(className, methodName);
        if (method == null) {
            JsCallback.invokeJsCallback(callback, false, null, "method not found: " + methodName);
            return;
        }
        try {
            // The null receiver means the target must be static and take exactly these four
            // parameters in this order; any other shape throws and is reported below.
            method.invoke(null, webView, args, callback, handler);
        } catch (Exception e) {
            UCLogUtil.e(TAG, "call " + methodName + " failed: " + e);
            // String.valueOf turns a null exception message into the text "null", so the page
            // always gets a string.
            JsCallback.invokeJsCallback(callback, false, null, String.valueOf(e.getMessage()));
        }
    }
}
