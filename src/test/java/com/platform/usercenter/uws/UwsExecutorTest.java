/*
 * Runs GetStartTimeExecutor against a UwsWebExtFragment attached to a bare AppCompat activity and
 * checks what the JS callback receives. open builds a resumed host and commits the fragment
 * synchronously, so it is attached before execute runs. Answer records either the success data or
 * the failure code. The test expects no failure and the fragment's own positive start time under
 * "getStartTime".
 */
package com.platform.usercenter.uws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.heytap.webview.extension.fragment.WebExtFragment;
import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.uws.executor.other.GetStartTimeExecutor;
import com.platform.usercenter.uws.view.UwsWebExtFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UwsExecutorTest {

    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The AppCompat theme is applied before super.onCreate so the activity starts with it.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    /** What the page hears back. */
    static class Answer implements IJsApiCallback {
        /**
         * Holds the JSON handed to success, or null if success was never called.
         */
        JSONObject data;
        /**
         * An Integer rather than an int, so null means fail was never called and any code,
         * including 0, counts as a failure.
         */
        Integer failCode;

        @Override
        public void success(JSONObject data) {
            this.data = data;
        }

        @Override
        public void fail(int code, String message) {
            failCode = code;
        }
    }

    private static <T extends WebExtFragment> T open(T page) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // commitNow runs the add at once, so the fragment is attached and moved to the host's
        // state before open returns it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    @Test
    public void pageAsksForItsStartTime() throws Exception {
        UwsWebExtFragment page = open(new UwsWebExtFragment());
        Answer answer = new Answer();

        // An empty JsApiObject is passed, since the executor is given no arguments from the page
        // here.
        new GetStartTimeExecutor().execute(page, new JsApiObject(), answer);

        assertNull(answer.failCode);
        // A positive value shows the fragment recorded a start time while it was being attached.
        assertTrue(page.getStartTime() > 0);
        // The long in the reply equals the fragment's own getStartTime, so the executor answers
        // with the value of the fragment it is given.
        assertEquals(page.getStartTime(), answer.data.getLong("getStartTime"));
    }
}
