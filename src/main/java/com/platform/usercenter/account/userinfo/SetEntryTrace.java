/*
 * Builds one unmodifiable six-entry payload for account_redpoint_click, tagged set_entry, with
 * type click and event_result page, and stores the caller's nodeId and redpointId as given.
 */
package com.platform.usercenter.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SetEntryTrace {
    private SetEntryTrace() {
    }

    @NonNull
    public static Map<String, String> accountRedpointClick(
            @NonNull String nodeId,
            @NonNull String redpointId
    ) {
        int capacity = 6;
        Map<String, String> map = new HashMap<>(capacity);
        map.put("event_id", "account_redpoint_click");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("node_id", nodeId);
        map.put("redpoint_id", redpointId);
        map.put("log_tag", "set_entry");
        return Collections.unmodifiableMap(map);
    }
}
