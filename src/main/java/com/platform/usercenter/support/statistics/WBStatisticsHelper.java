/*
 * Builds a flat string map for each statistics event and uploads it with AutoTrace;
 * onStatisticsPageVisit adds the page fields and then goes through onCommon.
 */
package com.platform.usercenter.support.statistics;

import com.platform.usercenter.trace.rumtime.AutoTrace;

import java.util.HashMap;
import java.util.Map;

/**
 * The web screens' statistics: a page's own events and the visit of a screen, uploaded through
 * AutoTrace with their log tag and event id.
 */
public final class WBStatisticsHelper {
    public static final String LOG_TAG_PAGE = "page";
    public static final String EVENT_PAGE_VISIT = "page_visit";

    private WBStatisticsHelper() {
    }

    public static void onCommon(String logTag, String eventId, Map<String, String> logMap) {
        // Copies the caller's map so it is never changed; log_tag and event_id below overwrite any
        // keys of the same name in it.
        Map<String, String> map = logMap == null ? new HashMap<>() : new HashMap<>(logMap);
        map.put("log_tag", logTag);
        map.put("event_id", eventId);
        AutoTrace.Companion.get().upload(map);
    }

    public static void onStatisticsPageVisit(String pageId, String className, String title, Map<String, String> extra) {
        Map<String, String> map = extra == null ? new HashMap<>() : new HashMap<>(extra);
        // page_id is left out when null, while page_class and page_title are put even when null.
        if (pageId != null) {
            map.put("page_id", pageId);
        }
        map.put("page_class", className);
        map.put("page_title", title);
        onCommon(LOG_TAG_PAGE, EVENT_PAGE_VISIT, map);
    }
}
