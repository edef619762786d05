/*
 * Holds the string names used for analytics events, grouped by feature into nested static classes,
 * each holding event ids, map keys, values or log tags. Every constant whose name starts with
 * EVENT_ has a value ending in "V2". OppoAnalyticsUtil reads Common.KEY_DEFAULT and VALUE_DEFAULT
 * for its default payload. It also reads the two Network event ids to decide which events skip the
 * pending event id.
 */
package com.lanmenix.store.common.statistics;

public class RmStatisticsConstants {
    /**
     * Map keys (KEY_), values (VALUE_) and a default label shared across features, plus the
     * channel event id.
     */
    public static class Common {
        public static final String EVENT_APK_CHANNEL = "apkChannelV2";

        public static final String KEY_URL = "url";
        public static final String KEY_NAME = "name";
        public static final String KEY_POSITION = "position";
        public static final String KEY_TYPE = "type";
        public static final String KEY_RESULT = "result";
        public static final String KEY_SERVER_IP = "serverIp";
        public static final String KEY_EXCEPTION_REASON = "exceptionReason";
        public static final String KEY_UTM_CODE = "utmCode";
        public static final String KEY_UTM_SOURCE = "utmSource";
        public static final String KEY_UTM_PID = "utmPid";
        public static final String KEY_NIGHT_MODE = "nightMode";
        public static final String KEY_REDIRECT_TYPE = "redirectType";
        public static final String KEY_RESOURCE = "resource";
        /**
         * Paired with VALUE_DEFAULT as the one entry the two-argument onEvent sends.
         */
        public static final String KEY_DEFAULT = "default";
        public static final String KEY_DURATION = "duration";

        public static final String VALUE_ME = "me";
        public static final String VALUE_HOME = "home";
        public static final String VALUE_OPEN = "open";
        public static final String VALUE_SKIP = "skip";
        public static final String VALUE_DEFAULT = "default";
        public static final String VALUE_PUSH = "push";
        public static final String VALUE_COUPON_ENTRANCE = "couponEntrance";
        public static final String VALUE_OTHER = "other";
        public static final String VALUE_ADVERTISE = "advertise";
        public static final String VALUE_CLICK = "click";
        /**
         * Has the same text as KEY_DEFAULT and VALUE_DEFAULT, so any of the three match the same
         * stored string.
         */
        public static final String LABEL_DEFAULT = "default";

        public static final String VALUE_UNPAID_HINT_PAY = "unpaidHintPay";
        public static final String VALUE_UNPAID = "unpaid";
        public static final String VALUE_SHIPPING = "shipping";
        public static final String VALUE_ALL_ORDERS = "allOrders";
        public static final String VALUE_MY_REVIEW = "myReview";
    }

    /**
     * Event ids for login results and deep-link app opens, not tied to one screen.
     */
    public static class CommonStatistic {
        public static final String EVENT_LOGIN_RESULT = "loginResultV2";
        public static final String EVENT_DP_LINK_OPEN_APP = "dpLinkOpenAppV2";
    }

    /**
     * Screen-level names and log tags; LOG_TAG_MAIN takes its value from Main.LOG_TAG, so both
     * stay equal to "main".
     */
    public static class Pid {
        public final static String START = "start";
        public final static String EASY_GO = "easy_go";
        public final static String FUNCTION_INTRODUCE = "function_introduce";
        public final static String ADVERTISE = "advertise";
        public final static String OPPO_ADVERTISE = "oppo_advertise";
        public final static String MAIN_MINE = "main_mine";
        public final static String H5 = "h5";
        public final static String LOGIN = "login";
        public final static String FEEDBACK = "feedback";
        public final static String ACCOUNT_INFO = "account_info";
        public final static String SETTING = "setting";
        public final static String ABOUT_US = "about_us";
        public final static String ABOUT_PRIVACY_POLICY = "about_privacy_policy";
        public final static String LOG_TAG_COMMON = "common";
        public final static String LOG_TAG_MAIN = Main.LOG_TAG;
    }

    /**
     * Event ids and log tag for the start-up advertising screens.
     */
    public static class Start {
        public static final String EVENT_START_ADVERTISE = "startAdvertiseV2";
        public static final String EVENT_START_OPPO_ADVERTISE = "startOppoAdvertiseV2";
        public static final String LOG_TAG = "start";
    }

    /**
     * Event ids and log tag for the main tabs and the items shown on the "mine" area.
     */
    public static class Main {
        public static final String EVENT_MAIN_BOTTOM_TAB = "mainBottomTabV2";
        public static final String EVENT_SHOW_LOGIN_PAGE = "showLoginPageV2";
        public static final String EVENT_MAIN_SOME_ENTRANCE_CLICK = "mineSomeEntranceClickV2";
        public static final String EVENT_MINE_SERVICE = "mineServiceV2";
        public static final String EVENT_MINE_GAME_CENTER = "mineGameCenterV2";
        public static final String EVENT_MINE_MY_TOOLS = "mineMyToolsCenterV2";
        public static final String LOG_TAG = "main";
    }

    /**
     * Event ids and log tag for the service entrance and its web page.
     */
    public static class Service {
        public static final String EVENT_SERVICE_H5 = "serviceH5V2";
        public static final String EVENT_SERVICE_ENTRANCE = "serviceEntranceV2";
        public static final String LOG_TAG = "service";
    }

    public static class Message {
        public static final String EVENT_MSG_ENTRANCE = "msgEntranceV2";
        public static final String LOG_TAG = "message";
    }

    /**
     * onEvent compares incoming event ids against these two ids to keep network reports out of the
     * pending event id.
     */
    public static class Network {
        public static final String EVENT_NETWORK = "networkV2";
        public static final String EVENT_NETWORK_MONITOR = "networkMonitorV2";
        public static final String KEY_500 = "500";
    }

    /**
     * Single event id with no log tag of its own in this class.
     */
    public static class Coins {
        public static final String EVENT_START_COINS = "clickRealmeCoinsV2";
    }

}
