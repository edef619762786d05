/*
 * Groups the string keys for in-app analytics events. LogTag holds category tags, and the nested
 * classes hold event names for the home page, message page, detail page and user center. Values
 * are plain strings, and several repeat across classes; click_add_button, for example, appears in
 * both HomePage and DetailPage, so the value alone does not say which screen it came from.
 */
package com.android.realme2.app.data;

/**
 * @Desc OPPO打点参数
 */
public class OppoAnalyticsConstants {
    /**
     * Category tags. Most use capitalized words joined by underscores, while the tags ending in
     * _event are lower case, so the two styles are distinct values.
     */
    public static class LogTag {
        public static final String BOTTOM_NAVIGATION = "Bottom_Navigation";
        public static final String HOME_PAGE = "Home_Page";
        public static final String MESSAGE = "Message";
        public static final String PERSONAL_CENTER = "Personal_Center";
        public static final String POSTING = "Posting";
        public static final String DYNAMIC_PAGE = "Dynamic_Page";
        public static final String POST_DETAILS = "Post_Details";
        public static final String USER_CENTER = "User_Center";
        /**
         * The tags from here on are lower case with an _event suffix. Each is a different string
         * from the capitalized tag of a similar name, for example message_event versus Message.
         */
        public static final String DETAIL_PAGE_EVENT = "detail_page_event";
        public static final String MESSAGE_EVENT = "message_event";
        public static final String USER_CENTER_EVENT = "user_center_event";


        public static final String BOARD_LIST = "Board_List";
        public static final String BOARD_DETAILS = "Board_Details";
        public static final String BOARD_MODULE = "Board_Module";
        public static final String SEARCH = "Search";
        public static final String STORE_CLICK = "Store_Click";
        public static final String DATE = "Date";

        /**
         * Lower-case counterpart of HOME_PAGE, declared apart from the other _event tags.
         */
        public static final String HOME_PAGE_EVENT = "home_page_event";
    }

    /**
     * 首页
     */
    public static class HomePage {
        /**
         * Event names for the home page, all written in lower-case snake case.
         */
        public static final String CLICK_ADD_BUTTON = "click_add_button";
        public static final String CLICK_NEW_POST_BUTTON = "click_new_post_button";
        public static final String CLICK_BOARD = "click_board";
        public static final String CLICK_MESSAGE_BUTTON = "click_message_button";
        public static final String CLICK_SEARCH_BUTTON = "click_search_button";
        public static final String CLICK_BOARD_DETAIL = "click_board_detail";

        public static final String CLICK_BANNER = "click_banner";
        public static final String SEARCH_KEYWORD = "search_keyword";
        /**
         * Has the same value, like_post, as DetailPage.LIKE_POST.
         */
        public static final String LIKE_POST = "like_post";

        /**
         * Also declared in DetailPage with the identical value.
         */
        public static final String CLICK_BUG_FEEDBACK_BUTTON = "click_bug_feedback_button";
    }

    /**
     * 消息页
     */

    public static class Message {
        /**
         * Tab-click events for the message page, one each for comments, likes and system messages.
         */
        public static final String CLICK_COMMENTS_TAB = "click_comments_tab";
        public static final String CLICK_LIKES_TAB = "click_likes_tab";
        public static final String CLICK_SYSTEM_MESSAGE_TAB = "click_system_message_tab";
    }

    /**
     * 详情页
     */

    public static class DetailPage {
        /**
         * Shares click_add_button and click_new_post_button with HomePage, so these values collide
         * across the two classes.
         */
        public static final String CLICK_ADD_BUTTON = "click_add_button";
        public static final String CLICK_HOT_BUTTON = "click_hot_button";
        public static final String CLICK_NEW_BUTTON = "click_new_button";
        public static final String CLICK_ALL_COMMENTS_BUTTON = "click_all_comments_button";
        public static final String CLICK_BOARD_TAB = "click_board_tab";
        public static final String CLICK_THREAD_STARTER_BUTTON = "click_thread_starter_button";
        public static final String LIKE_POST = "like_post";
        public static final String ADD_POST_FAVORITE = "add_post_favorite";
        public static final String SHARE_POST_PLATFORM = "share_post_platform";
        public static final String SHARE_BOARD = "share_board";
        public static final String CLICK_BUG_FEEDBACK_BUTTON = "click_bug_feedback_button";
        public static final String SHARE_BOARD_PLATFORM = "share_board_platform";
        public static final String LIKE_BOARD = "like_board";
        public static final String SHARE_POST = "share_post";
        public static final String CLICK_NEW_POST_BUTTON = "click_new_post_button";

        //发送表情
        public static final String EVENT_POST_CLICK_STICKER = "Post_Click_Sticker";
    }

    /**
     * 个人中心
     */

    public static class UserCenter {
        /**
         * Event names for the user center page.
         */
        public static final String CLICK_MY_POSTS = "click_my_posts";
        public static final String CLICK_MY_MEDALS = "click_my_medals";
        public static final String CLICK_MY_FAVORITES = "click_my_favorites";
        /**
         * The value is click_settings, plural, while the constant name is singular.
         */
        public static final String CLICK_SETTING = "click_settings";
        public static final String CLICK_LANGUAGE = "click_language";
        /**
         * The value switch_language is a different key from the click_language value of
         * CLICK_LANGUAGE.
         */
        public static final String SWITCH_LANGUAGE = "switch_language";
        public static final String CLICK_FEEDBACK = "click_feedback";
        public static final String CLICK_ABOUT_US = "click_about_us";
        public static final String CLICK_VERSION_UPDATE = "click_version_update";
        public static final String CLICK_CLEAR_CACHE = "click_clear_cache";
        public static final String CLICK_EDIT_USER_INFO_BUTTON="click_edit_user_info_button";
    }
}
