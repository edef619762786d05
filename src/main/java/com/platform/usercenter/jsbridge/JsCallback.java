/*
 * Sends replies back to the page that made a bridge call. Each instance is tied to one web view
 * and one callback port; invokeJsCallback builds the reply and apply runs it in the page. The web
 * view is held weakly, so a pending reply doesn't keep a closed page alive.
 */
package com.platform.usercenter.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * Answers one bridge call: the page's callback port gets {"success", "result", "message"} through
 * RainbowBridge.onComplete(port, json) in the page.
 */
public class JsCallback {
    private static final String JS_FORMAT = "javascript:RainbowBridge.onComplete(%s,%s);";

    /**
     * A weak reference; once the web view is collected, every reply is dropped.
     */
    private final WeakReference<WebView> mWebViewRef;
    private final String mPort;

    public JsCallback(WebView webView, String port) {
        mWebViewRef = new WeakReference<>(webView);
        mPort = port;
    }

    public String getPort() {
        return mPort;
    }

    /**
     * Sends the JSON to the page on the main thread; a page that is gone gets nothing.
     */
    public void apply(JSONObject json) {
        final WebView webView = mWebViewRef.get();
        if (webView == null) {
            return;
        }
        // The port is quoted as a JSON string; for example port "12" with a success reply gives
        // javascript:RainbowBridge.onComplete("12",{"success":true,...});.
        final String js = String.format(JS_FORMAT, JSONObject.quote(mPort), json.toString());
        // loadUrl must run on the main thread, so calls from other threads are posted to the main
        // looper instead of run in place.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.loadUrl(js);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> webView.loadUrl(js));
        }
    }

    /**
     * A null callback is ignored. Otherwise the reply always carries all three keys.
     */
    public static void invokeJsCallback(JsCallback callback, boolean isSuccess, JSONObject result, String message) {
        if (callback == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("success", isSuccess);
            // A null result becomes {} and a null message becomes "", so the page never sees a
            // missing or null value for either key.
            json.put("result", result == null ? new JSONObject() : result);
            json.put("message", message == null ? "" : message);
        } catch (JSONException ignored) {
            // keys and values are plain
        }
        callback.apply(json);
    }
}
