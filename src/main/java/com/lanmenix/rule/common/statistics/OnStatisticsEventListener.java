/*
 * Analytics event sink: id and label, optionally with a string map.
 */
package com.lanmenix.rule.common.statistics;

import java.util.Map;

public interface OnStatisticsEventListener {

    void onEvent(String eventId, String label);

    void onEvent(String eventId, String label, Map<String, String> map);
}
