/*
 * Builds read-only string maps for freeze dialog events, one method per event. Each map holds
 * event_id, event_result, type, the caller's dialog_type and the fixed log_tag "freeze_dialog".
 * Every call returns a new map wrapped by Collections.unmodifiableMap, so put on the result throws
 * UnsupportedOperationException.
 */
package com.platform.usercenter.diff.com;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FreezeDialogTrace {

    private FreezeDialogTrace() {
    }

    // 取消退出登录
    @NonNull
    public static Map<String, String> cancelQuitBtn(@NonNull String dialog_type) {
        // An initial capacity of 5 gives a table of 8 with a resize threshold of 6, so the five
        // entries go in without a resize.
        Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "cancel_quit_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        map.put("dialog_type", dialog_type);
        map.put("log_tag", "freeze_dialog");
        return Collections.unmodifiableMap(map);
    }

    // 曝光
    @NonNull
    public static Map<String, String> page(@NonNull String dialog_type) {
        Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "page");
        map.put("event_result", "empty");
        map.put("type", "view");
        map.put("dialog_type", dialog_type);
        map.put("log_tag", "freeze_dialog");
        return Collections.unmodifiableMap(map);
    }

    // 解除封印
    @NonNull
    public static Map<String, String> unfreezeBtn(@NonNull String dialog_type) {
        Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "unfreeze_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        map.put("dialog_type", dialog_type);
        map.put("log_tag", "freeze_dialog");
        return Collections.unmodifiableMap(map);
    }
}
