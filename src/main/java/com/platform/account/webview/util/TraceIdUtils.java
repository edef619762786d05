/*
 * Maps activities to trace ids under one lock. It falls back to the launching intent and then to
 * "", so getTraceId never returns null.
 */
package com.platform.account.webview.util;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

/** The trace id of each web container activity: set by its fragment, else the intent's "key_trace_id". */
public final class TraceIdUtils {
    /**
     * Weak keys: an entry goes away once its activity is collected.
     */
    private static final Map<Activity, String> TRACE_IDS = new WeakHashMap<>();

    private TraceIdUtils() {
    }

    public static synchronized void setTraceId(String traceId, Activity activity) {
        if (activity != null) {
            // A null traceId stored here makes getTraceId fall back to the intent.
            TRACE_IDS.put(activity, traceId);
        }
    }

    public static synchronized String getTraceId(Activity activity) {
        if (activity == null) {
            return "";
        }
        String traceId = TRACE_IDS.get(activity);
        if (traceId == null && activity.getIntent() != null) {
            traceId = activity.getIntent().getStringExtra("key_trace_id");
        }
        return traceId == null ? "" : traceId;
    }
}
