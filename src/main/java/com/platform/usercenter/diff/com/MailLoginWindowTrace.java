/*
 * Builds read-only string maps for mail login window events, all tagged with log_tag
 * "mail_login_window" and a type of "click" or "view". Most take no input and carry three entries;
 * autoLogin adds time, loginBtn adds result_id, and sendMailBtn adds both result_id and automatic.
 * Each call allocates a new unmodifiable map.
 */
package com.platform.usercenter.diff.com;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MailLoginWindowTrace {

    private MailLoginWindowTrace() {
    }

    // 邮件登录窗口自动登录
    @NonNull
    public static Map<String, String> autoLogin(@NonNull String time) {
        Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "auto_login");
        map.put("time", time);
        map.put("type", "view");
        map.put("log_tag", "mail_login_window");
        return Collections.unmodifiableMap(map);
    }

    // 窗口消失
    @NonNull
    public static Map<String, String> disappear() {
        // A capacity of 3 rounds up to a table of 4 with a threshold of 3, which the three entries
        // fit exactly.
        Map<String, String> map = new HashMap<>(3);
        map.put("event_id", "disappear");
        map.put("type", "view");
        map.put("log_tag", "mail_login_window");
        return Collections.unmodifiableMap(map);
    }

    // 登录按钮点击
    @NonNull
    public static Map<String, String> loginBtn(@NonNull String result_id) {
        Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "login_btn");
        map.put("result_id", result_id);
        map.put("type", "click");
        map.put("log_tag", "mail_login_window");
        return Collections.unmodifiableMap(map);
    }

    // 收不到邮件按钮点击
    @NonNull
    public static Map<String, String> notReceiveMailBtn() {
        Map<String, String> map = new HashMap<>(3);
        map.put("event_id", "not_receive_mail_btn");
        map.put("type", "click");
        map.put("log_tag", "mail_login_window");
        return Collections.unmodifiableMap(map);
    }

    // 窗口曝光
    @NonNull
    public static Map<String, String> page() {
        Map<String, String> map = new HashMap<>(3);
        map.put("event_id", "page");
        map.put("type", "view");
        map.put("log_tag", "mail_login_window");
        return Collections.unmodifiableMap(map);
    }

    // 密码登录按钮点击
    @NonNull
    public static Map<String, String> passwordLoginBtn() {
        Map<String, String> map = new HashMap<>(3);
        map.put("event_id", "password_login_btn");
        map.put("type", "click");
        map.put("log_tag", "mail_login_window");
        return Collections.unmodifiableMap(map);
    }

    // 发送邮件按钮点击
    @NonNull
    public static Map<String, String> sendMailBtn(@NonNull String result_id, @NonNull String automatic) {
        Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "send_mail_btn");
        map.put("result_id", result_id);
        map.put("automatic", automatic);
        map.put("type", "click");
        map.put("log_tag", "mail_login_window");
        return Collections.unmodifiableMap(map);
    }
}
