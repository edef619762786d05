/*
 * Two stateless helpers for the web bridge: a pass-through to StringUtil's password check, and a
 * builder of the JSON login-state string a page reads.
 */
package com.platform.usercenter.utils;

import android.text.TextUtils;

import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.log.UCLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** Text helpers of the account web pages' JS bridge. */
public final class WebTextUtils {
    private static final String TAG = "WebTextUtils";

    private WebTextUtils() {
    }

    /** 0 when the password is legal, else StringUtil.checkPswIsLegal's reason (1 empty, 2 length, 3 content). */
    public static int checkPswIsLegal(String password) {
        return StringUtil.checkPswIsLegal(password);
    }

    /** The login state the page asks for: whether it must log in, and the token when logged in. */
    public static String getWebNeedLoginParam(String authToken) {
        // Example: null or "" gives {"isNeedLogin":true}; "abc" gives
        // {"isNeedLogin":false,"token":"abc"}.
        JSONObject json = new JSONObject();
        try {
            json.put("isNeedLogin", TextUtils.isEmpty(authToken));
            if (!TextUtils.isEmpty(authToken)) {
                json.put("token", authToken);
            }
        } catch (JSONException e) {
            // On a JSON error the failure is logged, and whatever was already put is still
            // returned.
            UCLogUtil.e(TAG, e);
        }
        return json.toString();
    }
}
