/*
 * Builds one fixed, unmodifiable payload for a settings click: event_id setup_btn, type click and
 * event_result page under log_tag self_page, plus a method_id key as in TechnologyTrace.
 */
package com.platform.usercenter.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SettingsTrace {

    private SettingsTrace() {
    }

    @NonNull
    public static Map<String, String> settingsClick() {
        int capacity = 5;
        Map<String, String> map = new HashMap<>(capacity);
        map.put("method_id", "settings_click");
        map.put("log_tag", "self_page");
        map.put("event_id", "setup_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        return Collections.unmodifiableMap(map);
    }
}
