/*
 * Holds only string constants for statistics maps, the event_result key and its three values, and
 * cannot be instantiated.
 */
package com.platform.usercenter.support.webview;

/**
 * Keys and values of the statistics maps: event_result tells whether an event stays on the page
 * ("empty"), opens a new page ("page") or leaves the app ("jump_out").
 */
public final class UCStatisticsHelpler {
    public static final String K_EVENT_RESULT = "event_result";
    public static final String V_EVENT_RESULT_EMPTY = "empty";
    public static final String V_EVENT_RESULT_NEW_PAGE = "page";
    public static final String V_EVENT_RESULT_JUMP_OUT = "jump_out";

    private UCStatisticsHelpler() {
    }
}
