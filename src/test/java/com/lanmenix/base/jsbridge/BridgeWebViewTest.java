package com.lanmenix.base.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BridgeWebViewTest {

    /** What the page side does: hand a JSON message to the native object. */
    private static void pageSends(BridgeWebView webView, String json) throws Exception {
        Object nativeSide = shadowOf(webView).getJavascriptInterface("__lanmenixBridge");
        Method post = nativeSide.getClass().getDeclaredMethod("postMessage", String.class);
        post.setAccessible(true);
        post.invoke(nativeSide, json);
        ShadowLooper.idleMainLooper();
    }

    private static JSONObject lastMessageToPage(BridgeWebView webView) throws Exception {
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        String quoted = js.substring(js.indexOf("_handleMessageFromNative(") + 25, js.lastIndexOf(")"));
        return new JSONObject(new JSONObject("{\"m\":" + quoted + "}").getString("m"));
    }

    @Test
    public void pageCallsNativeHandlerAndGetsItsAnswer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BridgeWebView webView = new BridgeWebView(activity);
        List<String> received = new ArrayList<>();
        webView.registerHandler("getDuid", (data, function) -> {
            received.add(data);
            function.onCallBack("{\"duid\":\"d1\"}");
        });
        webView.setDefaultHandler((data, function) -> received.add("default:" + data));

        pageSends(webView, "{\"handlerName\":\"getDuid\",\"data\":\"q\",\"callbackId\":\"cb_1\"}");
        assertEquals("q", received.get(0));
        JSONObject answer = lastMessageToPage(webView);
        assertEquals("cb_1", answer.getString("responseId"));
        assertEquals("{\"duid\":\"d1\"}", answer.getString("responseData"));

        pageSends(webView, "{\"data\":\"hello\"}");
        assertEquals("default:hello", received.get(1));
    }

    @Test
    public void nativeCallGetsThePageReplyOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BridgeWebView webView = new BridgeWebView(activity);
        List<String> replies = new ArrayList<>();
        webView.callHandler("appStartH5", "{}", replies::add);
        ShadowLooper.idleMainLooper();
        JSONObject call = lastMessageToPage(webView);
        assertEquals("appStartH5", call.getString("handlerName"));
        String id = call.getString("callbackId");

        String reply = "{\"responseId\":\"" + id + "\",\"responseData\":\"ok\"}";
        pageSends(webView, reply);
        pageSends(webView, reply);
        assertEquals(1, replies.size());
        assertEquals("ok", replies.get(0));
        assertTrue(shadowOf(webView).getJavascriptInterface("__lanmenixBridge") != null);
    }
}
