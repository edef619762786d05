/*
 * Drives the "vip.*" bridge calls through a real WebExt page under Robolectric. Each test first
 * registers the executors under those names, opens the page through the router, and sends calls
 * through a JsApiManager bound to the page's root fragment. The call helper runs the main looper
 * afterwards, so executors that answer there have answered before the assertions. An answer that
 * waits for an outside event stays null until the test fires that event. Each executor's effect is
 * read back from the clipboard, from started intents or through a stub SMS provider.
 */
package com.heytap.webpro.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.Telephony;

import com.heytap.webpro.jsbridge.executor.android_basic.CopyCodeExecutor;
import com.heytap.webpro.jsbridge.executor.android_basic.OperateClipboardExecutor;
import com.heytap.webpro.jsbridge.executor.android_basic.ReadSmsExecutor;
import com.heytap.webpro.jsbridge.executor.jump.OpenActivityExecutor;
import com.heytap.webpro.jsbridge.executor.jump.OpenAppExecutor;
import com.heytap.webview.extension.activity.WebExtActivity;
import com.heytap.webview.extension.activity.WebExtRouter;
import com.heytap.webview.extension.fragment.WebExtFragment;
import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApiManager;
import com.heytap.webview.extension.jsapi.JsApiRegister;
import com.platform.usercenter.uws.executor.other.GetStartTimeExecutor;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The account pages' "vip.*" calls answered by the web bridge's executors, on a WebExt page. */
@RunWith(RobolectricTestRunner.class)
public class VipJsApiExecutorsTest {

    /**
     * Records the bridge's answer: success stores 0 with its data, fail stores the code and drops
     * the message, and a null code means no answer has come yet, which the SMS test relies on.
     */
    private static final class Answer implements IJsApiCallback {
        Integer code;
        JSONObject data;

        @Override
        public void success(JSONObject data) {
            code = 0;
            this.data = data;
        }

        @Override
        public void fail(int code, String message) {
            this.code = code;
        }
    }

    /** The device's SMS inbox: its newest message is body. */
    public static final class Inbox extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself, so the test sets the
         * message here before sending a change notification; the value stays set for later tests
         * in the same run.
         */
        static String body;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri, projection, selection and order are all ignored, so any query the reader
            // makes sees exactly one row whose body column holds the current body.
            MatrixCursor cursor = new MatrixCursor(new String[]{Telephony.Sms.BODY});
            cursor.addRow(new Object[]{body});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private WebExtActivity activity;
    private JsApiManager manager;

    @Before
    public void openPage() {
        // the names the account module's register (UserCenter_uws.GeneratedRegister) gives them
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.copyCode", CopyCodeExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.operateClipboard", OperateClipboardExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.openApp", OpenAppExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.startActivity", OpenActivityExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.onStartSmsCode", ReadSmsExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.getStartTime", GetStartTimeExecutor.class);
        // The router does not open the page in place but starts a new activity from this one, so
        // the test takes that started intent and builds the real page from it, keeping every extra
        // the router put.
        WebExtActivity start = Robolectric.buildActivity(WebExtActivity.class).setup().get();
        new WebExtRouter().setUrl("https://h5.example.test/vip").startUrl(start);
        Intent next = shadowOf(start).getNextStartedActivity();
        activity = Robolectric.buildActivity(WebExtActivity.class, next).setup().get();
        // The manager runs executors against this page's root fragment, found by its tag.
        WebExtFragment root = (WebExtFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("@webext_root_tag");
        manager = new JsApiManager(root);
    }

    private Answer call(String method, String args) {
        Answer answer = new Answer();
        manager.execute(method, args, answer);
        // Runs work the executors posted to the main thread; without it such an answer would still
        // be null at the assertion.
        ShadowLooper.idleMainLooper();
        return answer;
    }

    private String clipboardText() {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Assumes a primary clip exists, so it is only called after a call that should have set
        // one.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void anAccountPagesCallOnAPlainWebPageIsUnsupported() {
        // the account's own calls answer only on its uws pages
        assertEquals(Integer.valueOf(3), call("vip.getStartTime", "{}").code);
    }

    @Test
    public void copyCodePutsThePagesCodeOnTheClipboard() throws Exception {
        Answer answer = call("vip.copyCode", "{\"code\":\"482913\"}");
        assertEquals(Integer.valueOf(0), answer.code);
        assertEquals("482913", answer.data.getString("content"));
        assertEquals("482913", clipboardText());
    }

    @Test
    public void clipboardTypesOtherThanSetAreRefused() {
        // A "set" with content succeeds and writes that content, which clipboardText reads back.
        assertEquals(Integer.valueOf(0), call("vip.operateClipboard", "{\"type\":\"set\",\"content\":\"abc\"}").code);
        assertEquals("abc", clipboardText());
        // "get" is not implemented; an unknown type is a bad argument
        assertEquals(Integer.valueOf(3), call("vip.operateClipboard", "{\"type\":\"get\"}").code);
        assertEquals(Integer.valueOf(2), call("vip.operateClipboard", "{\"type\":\"cut\"}").code);
        // a missing type is a failed call, not a crash of the page
        assertEquals(Integer.valueOf(1), call("vip.operateClipboard", "{}").code);
    }

    @Test
    public void jumpsStartTheAskedActivityAndFailForAMissingApp() throws Exception {
        // The started intent takes its action and package from the arguments, and an entry of the
        // extra object becomes a string extra.
        Answer started = call("vip.startActivity",
                "{\"action\":\"com.example.OPEN\",\"pkgName\":\"com.example\",\"extra\":{\"from\":\"vip\"}}");
        assertEquals(Integer.valueOf(0), started.code);
        // getNextStartedActivity removes the intent it returns, so the later assertNull sees only
        // what openApp started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.OPEN", intent.getAction());
        assertEquals("com.example", intent.getPackage());
        assertEquals("vip", intent.getStringExtra("from"));

        // No package named com.example.absent is installed on the Robolectric device, so openApp
        // fails with 1 and starts nothing.
        assertEquals(Integer.valueOf(1), call("vip.openApp", "{\"pkgName\":\"com.example.absent\"}").code);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void smsCodeOfThePagesLengthReachesThePageAndAMessageWithoutOneFails() throws Exception {
        Robolectric.buildContentProvider(Inbox.class).create("sms");
        Answer answer = call("vip.onStartSmsCode", "{\"codeLength\":6}");
        // The reader does not answer at once but waits for a change in the inbox, so no code has
        // arrived yet.
        assertNull(answer.code);

        Inbox.body = "Order 20240611 shipped. Your code is 583920.";
        // The notification makes the reader query the inbox, and idling the looper delivers it.
        // The body holds an eight-digit number and the six-digit 583920, and with codeLength 6 the
        // answer is 583920.
        activity.getContentResolver().notifyChange(Uri.parse("content://sms/inbox/7"), null);
        ShadowLooper.idleMainLooper();
        assertEquals(Integer.valueOf(0), answer.code);
        assertEquals("583920", answer.data.getString("smsCode"));

        // The body changes after the call but before the notification, which works because the
        // inbox is only queried on notification; a body with no digits ends in code 1.
        Answer none = call("vip.onStartSmsCode", "{\"codeLength\":4}");
        Inbox.body = "Welcome back";
        activity.getContentResolver().notifyChange(Uri.parse("content://sms/inbox/8"), null);
        ShadowLooper.idleMainLooper();
        assertEquals(Integer.valueOf(1), none.code);
    }
}
