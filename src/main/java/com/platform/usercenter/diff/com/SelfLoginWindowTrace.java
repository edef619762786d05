/*
 * Builds read-only string maps for self login window events, all with log_tag "self_login_window".
 * autoLogin, disappear, page and passwordLoginBtn use the same event_id values as
 * MailLoginWindowTrace and differ only in that tag, so the tag is what separates the two windows.
 * Only autoLogin and selfLoginBtn take input, stored as time and result_id.
 */
package com.platform.usercenter.diff.com;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SelfLoginWindowTrace {

    private SelfLoginWindowTrace() {
    }

    // 自动登录
    @NonNull
    public static Map<String, String> autoLogin(@NonNull String time) {
        // Four entries: the caller's time plus event_id, type "view" and the log tag; the time
        // string is stored unchanged.
        Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "auto_login");
        map.put("time", time);
        map.put("type", "view");
        map.put("log_tag", "self_login_window");
        return Collections.unmodifiableMap(map);
    }

    // 窗口消失
    @NonNull
    public static Map<String, String> disappear() {
        Map<String, String> map = new HashMap<>(3);
        map.put("event_id", "disappear");
        map.put("type", "view");
        map.put("log_tag", "self_login_window");
        return Collections.unmodifiableMap(map);
    }

    // 窗口曝光上报
    @NonNull
    public static Map<String, String> page() {
        Map<String, String> map = new HashMap<>(3);
        map.put("event_id", "page");
        map.put("type", "view");
        map.put("log_tag", "self_login_window");
        return Collections.unmodifiableMap(map);
    }

    // 密码登录按钮点击
    @NonNull
    public static Map<String, String> passwordLoginBtn() {
        Map<String, String> map = new HashMap<>(3);
        map.put("event_id", "password_login_btn");
        map.put("type", "click");
        map.put("log_tag", "self_login_window");
        return Collections.unmodifiableMap(map);
    }

    // 登录按钮点击
    @NonNull
    public static Map<String, String> selfLoginBtn(@NonNull String result_id) {
        Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "self_login_btn");
        map.put("result_id", result_id);
        map.put("type", "click");
        map.put("log_tag", "self_login_window");
        return Collections.unmodifiableMap(map);
    }

    // toast 曝光
    @NonNull
    public static Map<String, String> toast() {
        // toast is reported as a "view" event with no extra fields, so repeated calls yield maps
        // that are equal by content.
        Map<String, String> map = new HashMap<>(3);
        map.put("event_id", "toast");
        map.put("type", "view");
        map.put("log_tag", "self_login_window");
        return Collections.unmodifiableMap(map);
    }
}
