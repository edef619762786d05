/*
 * Calls VerifyPermissionInterceptor.intercept directly, with a live FragmentActivity and a
 * callback that keeps the last JSON answer in `answer`. call builds the arguments {type,
 * permissions}, and its return value tells whether the interceptor took the method. The tests then
 * read the answer's code and data.hasPermission, first for permission checks and then for other
 * methods and bad arguments.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.interceptors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import com.heytap.webpro.jsapi.JsApiParam;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The verify pages' managePermission call: which permissions count as granted, and bad calls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VerifyPermissionInterceptorTest {
    private FragmentActivity activity;
    private JSONObject answer;

    @Before
    public void setUp() {
        // A fully set-up activity, returned through the supplier on every call.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * With no permissions given, the array is empty; each call replaces `answer` only if the
     * interceptor answers.
     */
    private boolean call(String method, String type, String... permissions) throws Exception {
        JSONObject args = new JSONObject().put("type", type).put("permissions", new JSONArray(permissions));
        return new VerifyPermissionInterceptor().intercept(method, () -> activity, new JsApiParam(args),
                result -> answer = result);
    }

    @Test
    public void isGrantedFollowsTheSystemPermissions() throws Exception {
        assertTrue(call("managePermission", "isGranted", Manifest.permission.CAMERA));
        // CAMERA starts out not granted, so hasPermission is false.
        assertFalse(answer.getJSONObject("data").getBoolean("hasPermission"));

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With CAMERA granted, a request that also names a non-system permission still answers
        // code 0 with hasPermission true.
        call("managePermission", "requestPermission", Manifest.permission.CAMERA, "page.own.permission");
        assertEquals(0, answer.getInt("code"));
        assertTrue(answer.getJSONObject("data").getBoolean("hasPermission"));
    }

    @Test
    public void otherCallsAndBadArgumentsAreNotAnswered() throws Exception {
        // A method other than managePermission isn't taken, so it returns false.
        assertFalse(call("getToken", "isGranted", Manifest.permission.CAMERA));
        // The call is taken but answered with code 2 because no permissions are given.
        assertTrue(call("managePermission", "isGranted"));
        assertEquals(2, answer.getInt("code"));
        // An unknown type answers code 3.
        call("managePermission", "revoke", Manifest.permission.CAMERA);
        assertEquals(3, answer.getInt("code"));
    }
}
