/*
 * Runs a two-way message bridge between native code and the loaded page. Outgoing messages are
 * built in sendToPage, turned into JSON text and evaluated on the main thread as a call to the
 * page's _handleMessageFromNative. Incoming ones arrive through the JavaScript interface, move to
 * the main thread and are routed by handleMessageFromPage. Callbacks wait in a map under their id
 * and are removed when the matching responseId returns, so each answers at most once.
 */
package com.lanmenix.base.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView that talks with its page through window.WebViewJavascriptBridge: the page calls named
 * native handlers (registerHandler) and native code calls the page's handlers (callHandler); each
 * side answers through a callback. Messages are JSON objects with handlerName, data, callbackId,
 * responseId and responseData.
 */
public class BridgeWebView extends WebView {

    /**
     * Name of the Java object exposed to the page; the post function in BRIDGE_JS calls
     * postMessage on it, so the two must stay in step.
     */
    private static final String NATIVE_OBJECT = "__lanmenixBridge";

    /** The page side, installed after each page load. */
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=0,defaultHandler=null,queue=[];"
            + "function post(m){window." + NATIVE_OBJECT + ".postMessage(JSON.stringify(m));}"
            + "function send(name,data,cb){var m={data:data};if(name){m.handlerName=name;}"
            + "if(cb){var id='cb_'+(uid++)+'_'+Date.now();callbacks[id]=cb;m.callbackId=id;}post(m);}"
            + "function dispatch(m){if(m.responseId){var c=callbacks[m.responseId];if(c){c(m.responseData);"
            + "delete callbacks[m.responseId];}return;}var reply=function(){};if(m.callbackId){var id=m.callbackId;"
            + "reply=function(d){post({responseId:id,responseData:d});};}"
            + "var h=m.handlerName?handlers[m.handlerName]:defaultHandler;if(h){h(m.data,reply);}}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(h){defaultHandler=h;var q=queue;queue=null;for(var i=0;i<q.length;i++){dispatch(q[i]);}},"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){send(n,d,cb);},"
            + "send:function(d,cb){send(null,d,cb);},"
            + "_handleMessageFromNative:function(s){var m=JSON.parse(s);if(queue){queue.push(m);}else{dispatch(m);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);})();";

    /**
     * Native handlers by name, for calls that come from the page; a plain HashMap, not
     * synchronised, and page messages reach it on the main thread.
     */
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    /**
     * Pending native callbacks keyed by callbackId, until the page's response arrives; a page that
     * never answers leaves its entry in place.
     */
    private final Map<String, BridgeCallback> callbacks = new HashMap<>();
    /**
     * JavascriptInterface calls arrive on a background thread, and this handler moves both
     * incoming routing and outgoing evaluateJavascript onto the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler;
    /**
     * Counter for callback ids; with the time appended, ids stay distinct within this view.
     */
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        // Both the injected script and the interface object need JavaScript switched on.
        getSettings().setJavaScriptEnabled(true);
        // Exposed under NATIVE_OBJECT; the page side sends every message through its postMessage.
        addJavascriptInterface(new NativeSide(), NATIVE_OBJECT);
        // Replaces any client set earlier. A later setWebViewClient with a client other than
        // BridgeWebViewClient stops the injection after page loads.
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** Installs the page side of the bridge; the bridge client calls it when a page has loaded. */
    public void injectBridge() {
        // The script returns early when the bridge object already exists, so a repeated injection
        // on one page does nothing; otherwise it fires WebViewJavascriptBridgeReady for page code
        // to hook. Messages from native wait in the page's queue until the page calls init.
        evaluateJavascript(BRIDGE_JS, null);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        // A null handler is ignored, so it never replaces an existing one; registering the same
        // name again replaces the first handler.
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void unregisterHandler(String handlerName) {
        handlers.remove(handlerName);
    }

    /** Handles the page's messages that name no handler. */
    public void setDefaultHandler(BridgeHandler handler) {
        // Null clears it, and unnamed page messages are then dropped.
        defaultHandler = handler;
    }

    /** Calls the page's handler of that name with the data; its answer goes to the callback. */
    public void callHandler(String handlerName, String data, BridgeCallback callback) {
        sendToPage(handlerName, data, callback);
    }

    /** Sends data to the page's default handler. */
    public void send(String data, BridgeCallback callback) {
        sendToPage(null, data, callback);
    }

    private void sendToPage(String handlerName, String data, BridgeCallback callback) {
        try {
            JSONObject message = new JSONObject();
            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }
            message.put("data", data);
            if (callback != null) {
                // The id joins a per-view counter and the current time, e.g. java_cb_3_ followed
                // by the milliseconds; the page sends it back as responseId.
                String callbackId = "java_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
                callbacks.put(callbackId, callback);
                message.put("callbackId", callbackId);
            }
            // With no callback no id is sent, so the page's reply function does nothing.
            postToPage(message);
        } catch (Exception ignored) {
            // a JSONObject of strings does not fail
        }
    }

    private void postToPage(JSONObject message) {
        // The whole JSON text is quoted into a JS string literal, which the page parses itself.
        // The guard turns the call into a no-op when the bridge is not installed, and the message
        // is then lost.
        String script = "window.WebViewJavascriptBridge&&WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(message.toString()) + ");";
        // Posted to the main thread because evaluateJavascript must run on the WebView's thread.
        mainHandler.post(() -> evaluateJavascript(script, null));
    }

    /** A message from the page: an answer to one of ours, or a call of a native handler. */
    void handleMessageFromPage(String json) {
        try {
            // Text that is not JSON throws here, and the outer catch drops the message silently.
            JSONObject message = new JSONObject(json);
            // The null default makes an absent key give null, which is what the branch test
            // checks.
            String responseId = message.optString("responseId", null);
            if (responseId != null) {
                // remove makes each callback fire once; an unknown or repeated id is ignored.
                BridgeCallback callback = callbacks.remove(responseId);
                if (callback != null) {
                    callback.onCallBack(message.optString("responseData", null));
                }
                return;
            }
            final String callbackId = message.optString("callbackId", null);
            // The reply closure answers with the page's callbackId as responseId; when the page
            // sent no callbackId it does nothing.
            BridgeCallback reply = data -> {
                if (callbackId == null) {
                    return;
                }
                try {
                    JSONObject response = new JSONObject();
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                    postToPage(response);
                } catch (Exception ignored) {
                    // a JSONObject of strings does not fail
                }
            };
            String handlerName = message.optString("handlerName", null);
            // A message with no handlerName goes to the default handler; a name with no registered
            // handler drops the message without any reply.
            BridgeHandler handler = handlerName == null ? defaultHandler : handlers.get(handlerName);
            if (handler != null) {
                // data is passed as a string, so a JSON object sent by the page arrives as its
                // text.
                handler.handler(message.optString("data", null), reply);
            }
        } catch (Exception ignored) {
            // not a bridge message
        }
    }

    private class NativeSide {
        @JavascriptInterface
        public void postMessage(String json) {
            // JavascriptInterface methods run off the main thread; posting keeps all routing on
            // the main thread.
            mainHandler.post(() -> handleMessageFromPage(json));
        }
    }
}
