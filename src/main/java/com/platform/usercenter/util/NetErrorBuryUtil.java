/*
 * Builds a fixed set of trace fields for a network failure and hands the map to AutoTrace for
 * upload.
 */
package com.platform.usercenter.util;

import com.platform.usercenter.trace.rumtime.AutoTrace;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a failed request of the older protocols (ac/net/okhttp/OKHttpProtocol) as a
 * "technology" event, with the error's text.
 */
public final class NetErrorBuryUtil {

    private NetErrorBuryUtil() {
    }

    public static void buryNetError(String error) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "net_error");
        map.put("type", "view");
        map.put("log_tag", "technology");
        // A null error is sent as an empty string, so the map never holds null.
        map.put("error", error == null ? "" : error);
        AutoTrace.get().upload(map);
    }
}
