/*
 * Collects one statistics event as string pairs in a StatBuilder and uploads the whole map through
 * AutoTrace when statistics() is called, so callers chain logTag, eventId and putInfo before that
 * call.
 */
package com.platform.usercenter.ac.support.webview;

import com.platform.usercenter.trace.rumtime.AutoTrace;

import java.util.HashMap;
import java.util.Map;

/** Statistics events built field by field and handed to the trace uploader. */
public final class StatisticsHelper {
    private StatisticsHelper() {
    }

    public static class StatBuilder {
        /**
         * A later put under the same key replaces the earlier one, so putInfo("event_id", x)
         * overrides eventId.
         */
        private final Map<String, String> mMap = new HashMap<>();

        public StatBuilder logTag(String logTag) {
            mMap.put("log_tag", logTag);
            return this;
        }

        public StatBuilder eventId(String eventId) {
            mMap.put("event_id", eventId);
            return this;
        }

        public StatBuilder putInfo(String key, String value) {
            mMap.put(key, value);
            return this;
        }

        /** Uploads the event. */
        public void statistics() {
            AutoTrace.get().upload(mMap);
        }
    }
}
