/*
 * Passes messages both ways between a chat web page and native code. callJs packs a function name
 * and an optional value into JSON and hands it to the page's callEchatJs function as a
 * single-quoted string. callEchatNative is exposed to JavaScript, parses the page's JSON message
 * and turns it into calls on a JavascriptListener. The listener comes only from the constructor,
 * so an instance built with the no-argument constructor just logs incoming messages. Errors in
 * either direction are caught and logged, never thrown to the caller.
 */
package com.rm.store.common.widget.webview;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanmenix.base.util.LogUtil2;

public class EchatBridge {
    private static final String TAG = "com.rm.store.common.widget.webview.k";

    /**
     * 结束聊天回调
     */
    public static final String CLOSE_CHAT = "closeChat";

    /**
     * May be null; every use in callEchatNative checks for null first.
     */
    private JavascriptListener listener;

    public EchatBridge() {
    }

    public EchatBridge(JavascriptListener javascriptListener) {
        listener = javascriptListener;
    }

    /**
     * Backslashes are doubled before single quotes are escaped, so the backslashes added for
     * quotes are not doubled again. For example, functionName "a" with value "it's" becomes
     * {"functionName":"a","value":"it\'s"} inside callEchatJs('...'). A null object leaves out the
     * "value" key altogether.
     */
    public static void callJs(WebView webView, String functionName, Object object) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("functionName", functionName);
            if (object != null) {
                jsonObject.put("value", object);
            }
            LogUtil2.i(TAG, "callJs:" + jsonObject.toString());
            // 转义反斜杠与单引号，避免破坏 JS 单引号字符串
            String escaped = jsonObject.toString().replace("\\", "\\\\").replace("'", "\\'");
            LogUtil2.i(TAG, "callJs:javascript:callEchatJs('" + escaped + "')");
            // The result callback is null, so whatever callEchatJs returns is discarded; WebView
            // methods must be called on its UI thread.
            webView.evaluateJavascript("javascript:callEchatJs('" + escaped + "')", null);
        } catch (Exception e) {
            LogUtil2.i(TAG, "Exception:" + e.toString());
        }
    }


    /**
     * Android runs JavascriptInterface methods on a WebView background thread, so listener
     * callbacks fire off the main thread. A message must be a JSON object with string fields
     * "functionName" and "value".
     */
    @JavascriptInterface
    public void callEchatNative(String json) {
        try {
            LogUtil2.i(TAG, "Call From Js: " + json);
            JSONObject jsonObject = JSON.parseObject(json);
            String functionName = jsonObject.getString("functionName");
            String value = jsonObject.getString("value");
            // A missing or empty value returns before setLeaveDisabled, so the leave button state
            // stays as it was.
            if (TextUtils.isEmpty(value)) {
                return;
            }
            if (listener != null) {
                // Every non-empty message resets the flag, so a chatStaffInfo message, for
                // example, sets it back to false.
                listener.setLeaveDisabled("leaveDisabled".equals(value) || "leaveToUrl".equals(value));
            }
            // Checked before functionName, so a value of exactly "end" closes the chat, whatever
            // the function.
            if ("end".equals(value)) {
                if (listener != null) {
                    listener.close();
                }
            } else if ("chatStaffInfo".equals(functionName)) {
                // Here value must itself be a JSON object string; anything else throws, and the
                // catch below logs it.
                JSONObject valueObject = JSON.parseObject(value);
                if (listener != null) {
                    listener.setStaffNickName(valueObject.getString("staffNickName"));
                }
            } else if ("visitorCloseCallback".equals(functionName)) {
                JSONObject valueObject = JSON.parseObject(value);
                String type = valueObject.getString("type");
                // A visitorCloseCallback with no type is ignored.
                if (TextUtils.isEmpty(type)) {
                    return;
                }
                // Only the type "close" ends the chat; any other type does nothing.
                if ("close".equals(type)) {
                    if (listener != null) {
                        listener.close();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil2.i(TAG, "Exception:" + e.toString());
        }
    }

    public interface JavascriptListener {

        /**
         * 用于设置当前放弃人工设置是否可点击
         *
         * @param disabled 是否点击
         */
        void setLeaveDisabled(boolean disabled);

        /**
         * 用于设置客服昵称
         */
        void setStaffNickName(String staffNickName);

        /**
         * js中点击关闭按钮，结束聊天
         */
        void close();
    }
}
