/*
 * Builds read-only string maps for password login window events, each tagged log_tag
 * "password_login_window". Each map carries the caller's from_log_tag, the same key name that
 * NavRefreshTokenDirections.ActionFragmentLoginWithPassword passes as a navigation argument.
 * loginBtn also records result_id, and every call returns a new unmodifiable map.
 */
package com.platform.usercenter.diff.com;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PasswordLoginWindowTrace {

    private PasswordLoginWindowTrace() {
    }

    // 忘记密码按钮点击
    @NonNull
    public static Map<String, String> forgetScreetBtn(@NonNull String from_log_tag) {
        Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "forget_screet_btn");
        map.put("from_log_tag", from_log_tag);
        map.put("type", "click");
        map.put("log_tag", "password_login_window");
        return Collections.unmodifiableMap(map);
    }

    // 登录按钮点击
    @NonNull
    public static Map<String, String> loginBtn(@NonNull String result_id, @NonNull String from_log_tag) {
        // Entry order here differs from the other methods, which has no effect because HashMap
        // keeps no insertion order.
        Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "login_btn");
        map.put("type", "click");
        map.put("result_id", result_id);
        map.put("from_log_tag", from_log_tag);
        map.put("log_tag", "password_login_window");
        return Collections.unmodifiableMap(map);
    }

    // 曝光
    @NonNull
    public static Map<String, String> page(@NonNull String from_log_tag) {
        // The page event has type "view" while the button events use "click"; from_log_tag is the
        // only caller-supplied field.
        Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "page");
        map.put("from_log_tag", from_log_tag);
        map.put("type", "view");
        map.put("log_tag", "password_login_window");
        return Collections.unmodifiableMap(map);
    }

    // 验证登录按钮点击
    @NonNull
    public static Map<String, String> verifyLoginBtn(@NonNull String from_log_tag) {
        Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "verify_login_btn");
        map.put("from_log_tag", from_log_tag);
        map.put("type", "click");
        map.put("log_tag", "password_login_window");
        return Collections.unmodifiableMap(map);
    }
}
