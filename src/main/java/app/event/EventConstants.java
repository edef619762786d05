/*
 * Groups constants for event reporting into three static nested holders: page-type values, keys
 * and literal values placed in event data, and web-side settings such as a session timeout, format
 * patterns and fixed tags. The holders share no state and have no methods, so callers reference
 * each constant directly, for example EventConstants.EventKeys.PAGE_TYPE.
 */
package app.event;

public class EventConstants {

    /**
     * Page type values.
     */
    public static class PageTypes {
        public static final String DEFAULT_TYPE = "default";

        public static final String NATIVE_PAGE = "native_page";

        public static final String NATIVE_DIALOG = "native_dialog";

        public static final String H5_PAGE = "h5_page";

        public static final String H5_DIALOG = "h5_dialog";

        public static final String MIXED_PAGE = "mixed_page";

        public static final String H5_OUTSIDE = "h5_outside";

    }

    /**
     * Keys and values used in event data.
     */
    public static class EventKeys {
        public static final String FROM_PAGE = "from_page";

        public static final String FROM_EVENT_ID = "from_event_id";

        public static final String PAGE_TYPE = "page_type";

        public static final String SOURCE = "source";

        public static final String LOGIN_STATUS = "login_status";

        public static final String STAY_TIME = "stay_time";

        public static final String SESSION_ID = "session_id";

        public static final String EVENT_TYPE = "event_type";

        public static final String EVENT_RESULT = "event_result";

        public static final String REQ_PKG = "reqpkg";

        public static final String PAGE_STAY_TIME = "page_stay_time";

        public static final String CLICK = "click";

        public static final String VIEW = "view";

        public static final String PAGE = "page";

        public static final String JUMP_OUT = "jump_out";

        public static final String EMPTY = "empty";

        public static final String PKG_DEFAULT = "pkg_default";

        public static final String DESKTOP = "desktop";

        public static final String UNKNOWN = "unknown";
    }

    /**
     * Constants used for web-related operations.
     */
    public static class WebConstants {
        /**
         * 30 minutes in milliseconds.
         */
        public static final long SESSION_TIMEOUT_MS = 30 * 60 * 1000L;

        /**
         * Positional pattern for String.format: %1$s takes the first argument and %2$s the second,
         * so the arguments must be passed in that order.
         */
        public static final String JSON_PAYLOAD_FORMAT = "{\"sid\":\"%1$s\"|\"pid\":\"%2$s\"}";

        /**
         * Joins two values with a pipe; String.format(PAIR_FORMAT, "a", "b") yields "a|b".
         */
        public static final String PAIR_FORMAT = "%1$s|%2$s";

        /**
         * Wraps one already-built string in square brackets, so formatting with "a|b" gives
         * "[a|b]".
         */
        public static final String LIST_FORMAT = "[%1$s]";

        public static final String RS_PATH_TAG = "RsPath";

        public static final String HTTP_SCHEME = "http";

        public static final String LAUNCHER_PACKAGE = "launcher";
    }
}
