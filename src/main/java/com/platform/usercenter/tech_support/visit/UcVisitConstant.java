/*
 * String constants that name the keys of page-visit statistics maps and the session-info type; the
 * class holds no state and cannot be instantiated.
 */
package com.platform.usercenter.tech_support.visit;

/**
 * Keys of the page-visit tracking.
 */
public final class UcVisitConstant {
    /** getSessionInfo type: the whole session rather than one screen's chain. */
    public static final String SESSION_INFO_TYPE_ALL = "all";
    /** Statistics key: the event that led to the current page. */
    public static final String STATISTIC_KEY_FROM_EVENT_ID = "from_event_id";
    /**
     * Keys under which the visit session, visit chain, page and button ids go into statistics
     * maps.
     */
    public static final String STATISTIC_KEY_SESSION_ID = "visit_session_id";
    public static final String STATISTIC_KEY_CHAIN_ID = "visit_chain_id";
    public static final String STATISTIC_KEY_PAGE_ID = "page_id";
    public static final String STATISTIC_KEY_BUTTON_ID = "button_id";

    private UcVisitConstant() {
    }
}
