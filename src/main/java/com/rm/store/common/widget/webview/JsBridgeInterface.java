/*
 * Two-way bridge between the page and native code: callH5FromNative invokes the page function
 * appStartH5FromJs with a string, and startNativeFromJs, exposed to JavaScript, forwards a message
 * of type "41" to the NativeStartListener given at construction.
 */
package com.rm.store.common.widget.webview;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.lanmenix.base.util.LogUtil2;

public class JsBridgeInterface {
    
    private static final String TAG = EchatBridge.class.getName();
    //js监听
    private NativeStartListener listener;
    
    public JsBridgeInterface(NativeStartListener listener) {
        this.listener = listener;
    }
    
    public interface NativeStartListener {
        void onStart(boolean isStart);
    }
    
    /**
     * 执行的JS方法
     */
    public static void callH5FromNative(WebView webView, String json, ValueCallback<String> callback) {
        // For example json {"a":1} is passed as the string literal "{\"a\":1}", so the page
        // function receives a string, not an object; any exception is only logged.
        try {
            LogUtil2.info(TAG, "callJs:javascript:appStartH5FromJs('" + json + "')");
            // 参数转成转义后的JS字符串, 防止注入
            webView.evaluateJavascript("javascript:appStartH5FromJs(" + JSON.toJSONString(json) + ")", callback);
        } catch (Exception e) {
            LogUtil2.info(TAG, "appStartH5FromJs Exception:" + e.toString());
        }
    }
    
    /**
     * Called by the WebView on a background thread, not the UI thread, so onStart runs there too.
     * Always returns an empty string; only input containing "{" is parsed, and any parse exception
     * is logged and swallowed.
     */
    @JavascriptInterface
    public String startNativeFromJs(String result) {
        try {
            if (TextUtils.isEmpty(result)) {
                return "";
            }
            LogUtil2.info(TAG, "start Native From Js: " + result);
            if (result.contains("{")) {
                String type = JSON.parseObject(result).getString("type");
                if (type.equals("41")){
                    listener.onStart(true);
                }
            }
            return "";
        } catch (Exception e) {
            LogUtil2.info(TAG, "Exception:" + e.toString());
            return "";
        }
    }
}
