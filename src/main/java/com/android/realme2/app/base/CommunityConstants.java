/*
 * Holds the string, int, long and float constants the app shares, grouped by topic into public
 * static nested classes that hold no state and no methods. Every field is public static final with
 * a literal or constant expression, so each is a compile-time constant that callers copy in when
 * they compile; a changed value reaches a caller only once that caller is recompiled too. Nothing
 * in this file reads or combines these values. Where values are meant to be joined, as with the
 * source formats and path pieces, the exact characters matter.
 */
package com.android.realme2.app.base;

/**
 * The outer class has no fields of its own; the nested classes are static, so a constant is
 * reached as CommunityConstants.Post.ID without any outer instance.
 */
public class CommunityConstants {

    /**
     * These unread message kinds are short words that differ from the Push message values such as
     * "comment_message", so a value from one group never passes an equals check against the other.
     */
    public static class UNREAD_MSG_TYPE {
        public static final String COMMENT = "comment";
        public static final String LIKE = "like";
        public static final String SYSTEM = "system";
    }

    /**
     * MISSION.MISSION shares its class's name, so it must be written with the class prefix to be
     * told apart.
     */
    public static class MISSION {
        public static final String CHECK_IN = "check_in";
        public static final String MISSION = "mission";
        public static final String RECEIVE_COMMENT = "receive_comment";
        public static final String RECEIVE_LIKE = "receive_like";
    }

    public static class Common {
        //保存info key
        public static final String SAVE_INFO = "save-info";
        //认证
        public static final String REDIRECT_UGC_CERTIFICATION = "ugc-certification";
        //入口
        public static final String VISIT = "visit";
        //渠道
        public static final String CHANNEL_COMMUNITY = "community";
        public static final String CHANNEL_STORE = "store";
        public static final String CHANNEL_LINK = "link";
        //定位键
        public static final String ID = "id";
        public static final String POST_ID = "post_id";
        public static final String COMMENT_ID = "comment_id";
        public static final String FLAG = "flag";
        public static final String TITLE = "title";
        public static final String IMAGE = "image";
        public static final String IMAGES = "images";
        public static final String HTTP = "http";
        // 图片预览相关
        public static final String DATA = "data";
        public static final String ACCEPT = "accept";
        public static final String USER_NAME = "user_name";
        public static final String EGG_TYPE_A = "a";
        /**
         * 1000 * 60 * 30 is worked out in int arithmetic as 1,800,000 milliseconds, far below the
         * int limit of about 2.1 billion, so it is exact before widening to long.
         */
        public static final long MINUTES_30 = 1000 * 60 * 30;
        //令参数生成路径
        public static final String SOURCE_FORMAT = "[%1$s]";
        /**
         * Given "12" and "34", String.format yields {"sid":"12"|"pid":"34"}; the two fields are
         * joined by a pipe rather than a comma, so text built this way must be read back expecting
         * that separator.
         */
        public static final String SOURCE_NODE_FORMAT = "{\"sid\":\"%1$s\"|\"pid\":\"%2$s\"}";
        /**
         * Given "a" and "b" this yields "a|b", and passing that to SOURCE_FORMAT yields "[a|b]";
         * the explicit %1$s and %2$s indexes fix which argument fills which slot.
         */
        public static final String SOURCE_FORMAT_PART = "%1$s|%2$s";
        public static final String BUG_BOARD_ID = "25867";
        public static final String LAUNCHER = "launcher";
        public static final String IS_FROM_VOTE = "is_from_vote";
        public static final String EXTRA_ID = "extra_id";
    }

    public static class Cache {
        //存储用户登录信息
        public static final String CACHE_USER_PROFILE = "cache_user_profile";
        //存储用户登录选项更改infp
        public static final String CACHE_PHONE_MODEL_VISIBLE = "cache_phone_model_visible";
        public static final String CACHE_WHO_CAN_PM_ME = "cache_who_can_pm_me";
        public static final String CACHE_BLACKLIST_NUM = "cache_blacklist_num";
        //关键字
        public static final String CACHE_KEYWORDS = "cache_keywords";
        public static final String CACHE_COUNTRY = "cache_country";
        public static final String CACHE_LANGUAGE = "cache_language";
        public static final String CACHE_SHORT_VIDEO = "cache_short_video";
        public static final String CACHE_TOKEN = "cache_token";
        public static final String CACHE_ANDROID_ID = "cache_android_id";
        public static final String CACHE_FIREBASE_TOKEN = "cache_firebase_token";
        public static final String CACHE_TIME = "cache_time";
        /**
         * Unlike the other cache keys, these two values carry no "cache_" prefix, so only the
         * exact value string, not the field name, tells what key is meant.
         */
        public static final String CACHE_IS_EUROPE = "is_europe";
        public static final String LAST_CLOSE_TIME = "last_close_time";
    }

    /**
     * CODE_TOKEN_INVALID is 401, the same number as the HTTP Unauthorized status, while the other
     * codes have five or six digits and lie outside the HTTP status range, so the two kinds can be
     * told apart by value alone.
     */
    public static class NetWork {
        public static final int CODE_NETWORK_ERROR = 100000;
        public static final int CODE_TOKEN_INVALID = 401;
        public static final int CODE_NEW_POST_ILLEGAL = 100003;
        public static final int CODE_NEW_POST_LIMIT = 100004;
        /**
         * The trailing space keeps an appended detail separate: "unknown error " + "timeout" gives
         * "unknown error timeout".
         */
        public static final String MSG_UNKNOWN_ERROR = "unknown error ";
        public static final String MSG_NULLPOINTER_ERROR = "NullPointerException";
        public static final String RESPONSE_SUCCESS = "success";
        public static final int CODE_ACCOUNT_BANNED = 10001;
        public static final int CODE_UNFOLLOW_CHAT_LIMIT = 30003;
    }

    public static class MIME {
        public static final String RAR = "application/rar";
        public static final String ZIP = "application/zip";
        public static final String GZIP = "application/x-gzip";
        public static final String TAR = "application/x-tar";
        /**
         * MP3 maps to audio/mpeg, the registered type for MPEG audio, not to a type containing
         * "mp3".
         */
        public static final String MP3 = "audio/mpeg";
        public static final String MP4 = "video/mp4";
    }

    /**
     * Event names match as exact strings, and field names and values do not always agree:
     * RX_EVENT_SHOW_BOARD_LIST holds "rx_event_show_product_board" and MISSION_COMPLETE lacks the
     * rx_event_ prefix, so go by the value.
     */
    public static class RxBus {
        //消息
        public static final String RX_EVENT_SHOW_MESSAGE_PAGE = "rx_event_show_message_page";
        public static final String RX_EVENT_READ_MSG = "rx_event_read_msg";
        public static final String RX_EVENT_READ_SYS_MSG = "rx_event_read_sys_msg";
        //帖子
        public static final String RX_EVENT_NEW_POST = "rx_event_new_post";
        public static final String RX_EVENT_UPDATE_COMMENT_NUM = "rx_event_update_comment_num";
        public static final String RX_EVENT_UPDATE_VIDEO_COMMENT_NUM = "rx_event_update_video_comment_num";
        //登陆
        public static final String RX_EVENT_LOGOUT_ACCOUNT = "rx_event_logout_account";
        public static final String RX_EVENT_LOGIN_ACCOUNT = "rx_event_login_account";
        public static final String RX_EVENT_TOKEN_EXPIRED = "rx_event_token_expired";
        //关注
        public static final String RX_EVENT_FOLLOW = "rx_event_follow";
        public static final String RX_EVENT_UNFOLLOW = "rx_event_unfollow";
        public static final String RX_EVENT_BROWSE_POSTDETAIL = "rx_event_browse_postdetail";
        //签到
        public static final String RX_EVENT_CHECK_UP = "rx_event_check_up";
        //勋章
        public static final String RX_EVENT_GET_NEW_MEDAL = "rx_event_get_new_medal";
        //成长值
        public static final String RX_EVENT_UPDATE_GROWTH_VALUE = "rx_event_update_growth_value";
        //首页主板块
        public static final String RX_EVENT_SHOW_HOME_PAGE = "rx_event_show_home_page";
        public static final String RX_EVENT_SHOW_BOARD_LIST = "rx_event_show_product_board";
        //落地页
        public static final String RX_EVENT_SHOW_BOARD_DETAIL = "rx_event_show_board_detail";
        //加入俱乐部
        public static final String RX_EVENT_BOARD_JOIN = "rx_event_board_join";
        //任务更新
        public static final String MISSION_COMPLETE = "rx_community_mission_complete";
    }

    /**
     * Four states from 0 to 3; read as bits, FOLLOW_EACH_OTHER (3) equals FOLLOWING (1) | FOLLOWED
     * (2), so a test with & 1 or & 2 is also true for 3, while an equality test is not.
     */
    public static class FollowStatus {
        public static final int NOT_FOLLOW_EACH_OTHER = 0;
        public static final int FOLLOWING = 1;
        public static final int FOLLOWED = 2;
        public static final int FOLLOW_EACH_OTHER = 3;
    }

    public static class Push {
        public static final String FORUM = "forum";
        public static final String THREAD = "thread";
        public static final String URL = "url";
        public static final String KEY_MESSAGE_ID = "message_id";
        public static final String LIKE_MSG = "like_message";
        public static final String COMMENT_MSG = "comment_message";
        public static final String SYS_MSG = "system_message";
        public static final String BROWSE_TASK = "browse_task";
        // 登录后跳转至我的消息的兜底页面
        public static final int PAGE_SYS_MSG = 2;
    }

    public static class Post {
        public static final String ID = "id";
        public static final String VOTE_RESULT = "vote_result";
        public static final String IS_LIKE = "is_like";
        public static final String IS_REMOVE_FAVORITE = "is_remove_favorite";
        public static final String SORT_DEFAULT = "default";
        public static final String SORT_LATEST = "latest";
        public static final String SORT_WRITER = "writer";
        public static final String DESC = "desc";
        public static final String ASC = "asc";
        /**
         * Starts with "?", so it begins a query only on a URL that has none: "path/v" becomes
         * "path/v?videoStream=1&withoutMovementCovers=true", but a URL that already has a query
         * would end up with a second "?".
         */
        public static final String JUMP_VIDEO_STREAM_SIGN = "?videoStream=1&withoutMovementCovers=true";
    }

    /**
     * These start at 1, unlike VOTE_TYPE and MAIN_TAB which start at 0, so 0 names no complaint
     * type here.
     */
    public static class COMPLAINT_TYPE {
        public static final int POST = 1;
        public static final int COMMENT = 2;
        public static final int USER = 3;
    }

    /**
     * ANIM_START, ANIM_MIDDLE and ANIM_END lie on a 0.0 to 1.0 scale, with ANIM_MIDDLE at the
     * halfway point.
     */
    public static class LOTTIE_SPEED {
        public static final float ANIM_SPEED = 1f;
        public static final float ANIM_START = 0.0f;
        public static final float ANIM_END = 1.0f;
        public static final float ANIM_MIDDLE = 0.5f;
        public static final float ANIM_REVERSE_SPEED = -360.0f;
    }

    public static class SHORT_VIDEO {
        public static final int GUIDE_ANIM_COUNT = 3;
        public static final int INIT_VIDEO_COUNT = 2;
        public static final int VIDEO_DELAY_TIME = 500;
        public static final float MID_PROGRESS = 0.5f;
        public static final float MIN_PROGRESS = 0.0f;
        public static final long VIDEO_COVER_FIRST_FRAME = 0;
        /**
         * Three space characters; String.trim() turns it into an empty string and isBlank()
         * returns true for it, so a title holding only this tag counts as blank to such checks.
         */
        public static final String IMAGE_PLACEHOLDER_TAG = "   "; // 视频列表标题空格占位符
    }

    public static class VOTE_TYPE {
        //标示投票方式：一般为文本，或者图片
        public static final int FONT = 0;
        public static final int IMAGE = 1;
    }

    /**
     * Values differ from field names (FOLLOWED holds "follow", POST_DETAIL holds "postdetailed"
     * with no separator), so the value is what gets compared.
     */
    public static class UTM_CODE {
        public static final String HOME_PAGE = "homepage";
        public static final String POST_DETAIL = "postdetailed";
        public static final String VIDEO_DETAIL = "videodetailed";
        public static final String FOLLOWED = "follow";
        public static final String BOARD_LIST = "boardlist";
    }

    /**
     * DEFAULT holds "default", the same text as Post.SORT_DEFAULT, so the string alone does not
     * show which group it came from.
     */
    public static class PageType {
        public static final String DEFAULT = "default";
        public static final String H5_PAGE = "h5_page";
        public static final String H5_DIALOG = "h5_dialog";
        public static final String NATIVE_PAGE = "native_page";
        public static final String NATIVE_DIALOG = "native_dialog";
        public static final String MIXED_PAGE = "mixed_page";
        public static final String H5_OUTSIDE = "h5_outside";
    }

    /**
     * Consecutive ints from 0 to 3 with no gaps.
     */
    public static class MAIN_TAB {
        public static final int HOME = 0;
        public static final int BOARD = 1;
        public static final int MESSAGE = 2;
        public static final int MINE = 3;
    }

    public static class Env {
        public static final String S_AD = "YOUR_S_APP_ID";
        public static final String T_AD = "YOUR_T_API_KEY";
        public static final String T_AS = "YOUR_T_API_SECRET";
        public static final String FB_AD = "YOUR_FACEBOOK_APP_ID";
        public static final String WX_AD = "YOUR_WECHAT_APP_ID";
        public static final String OS_AK = "YOUR_OS_APP_KEY";
        public static final String OS_AS = "YOUR_OS_APP_SECRET";
        /**
         * Each test package is its base name plus ".atest", e.g. STORE_PKG + ".atest" equals
         * STORE_PKG_TEST, and the same holds for the other pair.
         */
        public static final String STORE_PKG = "com.realmestore.app";
        public static final String STORE_PKG_TEST = "com.realmestore.app.atest";
        public static final String STORE_PKG_CN = "com.lanmenix.storecn";
        public static final String STORE_PKG_TEST_CN = "com.lanmenix.storecn.atest";
        //share
        public static final String PATH_SHARE_STATIC_LOGO = "static/logo_zh.webp";
        /**
         * Path pieces differ in their leading slash: PATH_PRIVACY_POLICY, PATH_USER_AGREEMENT and
         * the store suffix start with "/", while the raffle, lottery and logo paths do not, so
         * only the latter need a base that ends in "/".
         */
        public static final String PATH_END_BOARD_RAFFLE = "raffle";
        public static final String PATH_END_BOARD_LOTTERY = "lottery";
        public static final String PATH_PRIVACY_POLICY = "/privacy-policy";
        public static final String PATH_USER_AGREEMENT = "/user-agreement";
        /**
         * Both lottery share pieces end in "encry=", so the value goes straight after them:
         * "?encry=" + "abc" gives "?encry=abc"; the global form puts the segment "global" before
         * the query.
         */
        public static final String PATH_LOTTERY_SHARE = "?encry=";
        public static final String PATH_LOTTERY_SHARE_GLOBAL = "global?encry=";
        public static final String STORE_URL_REALME_STORE_HOME_SUFFIX = "/channel-aiot";
        // placeholder app id
        public static final long OS_AID = 0L;
    }

    /**
     * Keys and values are case-sensitive; most are lowercase with underscores, but
     * KEY_MEME_CHILD_ID is camelCase and the platform names such as "Twitter" are capitalised, so
     * each must be used exactly as written.
     */
    public static class Statistic {

        public static final String KEY_LOGIN_STATUS = "login_status";
        public static final String KEY_EVENT_TYPE = "event_type";
        public static final String KEY_FROM_PAGE = "from_page";
        public static final String KEY_PAGE_TYPE = "page_type";
        public static final String KEY_FROM_EVENT_ID = "from_event_id";
        public static final String KEY_MEME_CHILD_ID = "memeChildId";
        public static final String KEY_SOURCE = "source";
        public static final String KEY_PAGE_STAY_TIME = "page_stay_time";
        public static final String KEY_STAY_TIME = "stay_time";
        public static final String KEY_SESSION_ID = "session_id";
        public static final String KEY_EVENT_RESULT = "event_result";
        public static final String KEY_REQ_PKG = "reqpkg";

        public static final String VALUE_PAGE = "page";
        public static final String VALUE_VIEW = "view";
        public static final String VALUE_CLICK = "click";
        public static final String VALUE_EMPTY = "empty";
        public static final String VALUE_JUMP_OUT = "jump_out";
        public static final String VALUE_PKG_DEFAULT = "pkg_default";

        public static final String VALUE_UNKNOWN = "unknown";
        public static final String VALUE_DESKTOP = "desktop";
        public static final String VALUE_TWITTER = "Twitter";
        public static final String VALUE_FACEBOOK = "Facebook";
        public static final String VALUE_TELEGRAM = "Telegram";
        public static final String VALUE_WHATSAPP = "Whatsapp";
    }

    /**
     * The JS_REDIRECT values match as exact, case-sensitive strings, and several differ from their
     * field names: JS_REDIRECT_CHECK_IN is "reSign" and JS_REDIRECT_VIDEO_EVENT is "videoStream".
     */
    public static class WebView {
        public static final String JS_INTERFACE_LOAD_LISTENER = "loadListener";
        public static final String JS_INTERFACE_IMAGE_LISTENER = "listener";

        public static final String JS_REDIRECT_OPEN_COMMUNITY = "openCommunity";
        public static final String JS_REDIRECT_OPEN_BROWSER = "openBrowser";
        public static final String JS_REDIRECT_CHECK_IN = "reSign";
        public static final String JS_REDIRECT_USER_MISSION_LIST = "userMissionList";
        public static final String JS_REDIRECT_IS_LOGIN = "isLogin";
        //跳转到首页主板块
        public static final String JS_REDIRECT_HOME = "home";
        public static final String JS_REDIRECT_CLOSE = "close";
        public static final String JS_REDIRECT_APP_LOGIN = "appLogin";
        public static final String JS_REDIRECT_SHARE = "share";
        public static final String JS_REDIRECT_SAVE_IMAGE = "saveImgPhoto";
        public static final String JS_REDIRECT_VIDEO_EVENT = "videoStream";
    }
}
