/*
 * Sends app usage events to two sinks: OppoAnalyticsUtil, and an optional IBaseStatistics instance
 * held in mFirebaseAnalytics. Each logging method returns early when the IS_ANALYTICS switch is
 * off. Otherwise it asks RmPathManager for a click or view map, keyed by a path value and the
 * login state from UserRepository. It merges that map with the event parameters in the shared
 * mParams map and reports it to OppoAnalyticsUtil. The same event name then goes to the second
 * sink with only the event parameters and none of the path map, and only once setFirebaseAnalytics
 * has supplied a sink.
 */
package com.android.realme.utils.helper;

import android.text.TextUtils;

import com.android.realme.repository.base.UserRepository;
import com.android.realme.utils.helper.rmPath.RmPathManager;
import com.android.realme2.board.model.entity.ForumEntity;
import com.android.realme2.common.util.OppoAnalyticsUtil;
import com.android.realme2.home.model.entity.HomeBannerEntity;
import com.android.realme2.home.model.entity.HomeCategoryEntity;
import com.android.realme2.utils.json.Gsons;
import com.lanmenix.rule.common.statistics.IBaseStatistics;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics helper class, reports events to the statistics SDK and to Firebase
 */
public class AnalyticsHelper {
    private static final String USER = "User";
    private static final String EQUIPMENT = "Equipment";
    private static final String BOARD_ENTRANCE_STATISTICS = "Entrance_Statistics";
    /**
     * Reused by every logging method: each one clears it, adds its own keys, then does putAll of
     * the path map, so a path-map key with the same name replaces the event value. The same Map
     * object is passed to each OppoAnalyticsUtil.onEvent call and is cleared again by the next
     * logging call.
     */
    private final Map<String, String> mParams = new HashMap<>();
    /**
     * Null until setFirebaseAnalytics is called; every method checks it first, so while it is
     * unset events reach only OppoAnalyticsUtil.
     */
    private IBaseStatistics mFirebaseAnalytics;
    /**
     * Master switch, true by default; when false, every log method returns before building any
     * map.
     */
    private boolean IS_ANALYTICS = true;

    private AnalyticsHelper() {
    }

    public static AnalyticsHelper get() {
        // Returns the one instance created by the holder class on first access.
        return SingleTonHolder.getInstance();
    }

    public void init(boolean isOpenAnalytics) {
        // Forwards the flag only to a sink that is already set; a sink set later through
        // setFirebaseAnalytics does not receive this value here.
        IS_ANALYTICS = isOpenAnalytics;
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.init(isOpenAnalytics);
        }
    }

    /**
     * Log banner click event analytics
     */
    public void logBannerClickEvent(HomeBannerEntity entity) {
        if (!IS_ANALYTICS) {
            return;
        }
        // Fetched once and merged into both events below, so both carry the same click path built
        // for "page".
        Map<String, String> statisticsMap = RmPathManager.get()
                .getClickMap("page", UserRepository.get().isLogined())
                .getMap();
        // Two events go to OppoAnalyticsUtil: first the whole entity serialized to JSON by Gsons,
        // then just its id under "Home_Click_Banner".
        mParams.clear();
        mParams.put("banner", Gsons.toJson(entity));
        mParams.putAll(statisticsMap);
        OppoAnalyticsUtil.onEvent("Home_Page", "Banner_Event", mParams);

        mParams.clear();
        mParams.put("Home_Click_Banner", entity.id);
        mParams.putAll(statisticsMap);
        OppoAnalyticsUtil.onEvent("Home_Page", "Home_Click_Banner", mParams);

        // The second sink gets a fresh map per event with no path data, and an empty string as the
        // second argument.
        if (mFirebaseAnalytics != null) {
            Map<String, String> firebaseParams = new HashMap<>();
            firebaseParams.put("banner", Gsons.toJson(entity));
            mFirebaseAnalytics.onEvent("Banner_Event", "", firebaseParams);

            firebaseParams = new HashMap<>();
            firebaseParams.put("Home_Click_Banner", entity.id);
            mFirebaseAnalytics.onEvent("Home_Click_Banner", "", firebaseParams);
        }
    }

    /**
     * Log board click event analytics
     */
    public void logBoardClickEvent(HomeCategoryEntity entity) {
        if (!IS_ANALYTICS) {
            return;
        }
        Map<String, String> statisticsMap = RmPathManager.get()
                .getClickMap("page", UserRepository.get().isLogined())
                .getMap();
        mParams.clear();
        // Same two-event pattern as banners, with the category title as the short value.
        mParams.put("home_board", Gsons.toJson(entity));
        mParams.putAll(statisticsMap);
        OppoAnalyticsUtil.onEvent("Home_Page", "Home_Board_Event", mParams);

        mParams.clear();
        mParams.put("Home_Click_Navigation", entity.title);
        mParams.putAll(statisticsMap);
        OppoAnalyticsUtil.onEvent("Home_Page", "Home_Click_Navigation", mParams);

        if (mFirebaseAnalytics != null) {
            Map<String, String> firebaseParams = new HashMap<>();
            firebaseParams.put("home_board", Gsons.toJson(entity));
            mFirebaseAnalytics.onEvent("Home_Board_Event", "", firebaseParams);

            firebaseParams = new HashMap<>();
            firebaseParams.put("Home_Click_Navigation", entity.title);
            mFirebaseAnalytics.onEvent("Home_Click_Navigation", "", firebaseParams);
        }

    }

    /**
     * Log board entrance analytics
     */
    public void logBoardEntranceEvent(String value) {
        if (!IS_ANALYTICS) {
            return;
        }

        // Entrance events use a view map built from "empty" rather than a click map.
        Map<String, String> statisticsMap = RmPathManager.get()
                .getViewMap("empty", UserRepository.get().isLogined())
                .getMap();
        mParams.clear();
        mParams.put(BOARD_ENTRANCE_STATISTICS, value);
        mParams.putAll(statisticsMap);
        OppoAnalyticsUtil.onEvent("Board_Details", "Board_Enter", mParams);

        if (mFirebaseAnalytics != null) {
            Map<String, String> firebaseParams = new HashMap<>();
            firebaseParams.put(BOARD_ENTRANCE_STATISTICS, value);
            mFirebaseAnalytics.onEvent("Board_Enter", "", firebaseParams);
        }
    }

    /**
     * Log board category click data analytics
     */
    public void logBoardEvent(ForumEntity entity) {
        if (!IS_ANALYTICS) {
            return;
        }
        Map<String, String> statisticsMap = RmPathManager.get()
                .getClickMap("page", UserRepository.get().isLogined())
                .getMap();
        mParams.clear();
        // Board list clicks report the serialized forum entity under "home_board", then its name
        // under "Board_List_Click_Board".
        mParams.put("home_board", Gsons.toJson(entity));
        mParams.putAll(statisticsMap);
        OppoAnalyticsUtil.onEvent("Board_List", "Board_Event", mParams);

        mParams.clear();
        mParams.put("Board_List_Click_Board", entity.name);
        mParams.putAll(statisticsMap);
        OppoAnalyticsUtil.onEvent("Board_List", "Board_List_Click_Board", mParams);

        if (mFirebaseAnalytics != null) {
            Map<String, String> firebaseParams = new HashMap<>();
            firebaseParams.put("home_board", Gsons.toJson(entity));
            mFirebaseAnalytics.onEvent("Board_Event", "", firebaseParams);

            firebaseParams = new HashMap<>();
            firebaseParams.put("Board_List_Click_Board", entity.name);
            mFirebaseAnalytics.onEvent("Board_List_Click_Board", "", firebaseParams);
        }

    }

    /**
     * Log click analytics
     */
    public void logClickEvent(String viewName, String eventName) {
        // Defaults the path value to "page", the value the home banner and board clicks also use.
        logClickEvent(viewName, eventName, "page");
    }


    /**
     * Log click analytics
     */
    public void logClickEvent(String viewName, String eventName, String value) {
        if (!IS_ANALYTICS) {
            return;
        }
        // Only the path map is reported; the second sink gets the event name with a null parameter
        // argument through its two-argument onEvent.
        OppoAnalyticsUtil.onEvent(viewName, eventName, RmPathManager.get()
                .getClickMap(value, UserRepository.get()
                        .isLogined())
                .getMap());

        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.onEvent(eventName, null);
        }

    }

    /**
     * Log click analytics with parameter value, the event name is used as parameter key
     */
    public void logClickEventWithParam(String viewName, String eventName, String value, String paramValue) {
        // Uses the event name as the parameter key, so logClickEventWithParam("V", "E", "page",
        // "x") records E=x.
        logClickEventWithParam(viewName, eventName, value, eventName, paramValue);
    }

    /**
     * Log click analytics with parameter key & value
     */
    public void logClickEventWithParam(String viewName, String eventName, String value, String paramKey,
                                       String paramValue) {
        if (!IS_ANALYTICS) {
            return;
        }

        Map<String, String> statisticsMap = RmPathManager.get()
                .getClickMap(value, UserRepository.get().isLogined())
                .getMap();
        mParams.clear();
        // The key goes in before putAll, so if the path map already holds paramKey, its value
        // replaces paramValue in the reported map; the second sink still gets paramValue.
        mParams.put(paramKey, paramValue);
        mParams.putAll(statisticsMap);
        OppoAnalyticsUtil.onEvent(viewName, eventName, mParams);
        if (mFirebaseAnalytics != null) {
            Map<String, String> firebaseParams = new HashMap<>();
            firebaseParams.put(paramKey, paramValue);
            mFirebaseAnalytics.onEvent(eventName, "", firebaseParams);
        }
    }

    /**
     * Log view analytics
     */
    public void logViewEvent(String viewName, String eventName) {
        if (!IS_ANALYTICS) {
            return;
        }

        // Like logClickEvent, but the path map comes from getViewMap with the fixed value "empty".
        OppoAnalyticsUtil.onEvent(viewName, eventName, RmPathManager.get()
                .getViewMap("empty", UserRepository.get()
                        .isLogined())
                .getMap());

        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.onEvent(eventName, null);
        }
    }

    /**
     * Log view analytics with parameter
     */
    public void logViewEventWithParam(String viewName, String eventName, String paramValue) {
        // Passes eventName as the parameter key, as the click variant does.
        logViewEventWithParam(viewName, eventName, eventName, paramValue);
    }


    /**
     * Log view analytics with parameter key & value and default "empty" key-value
     */
    public void logViewEventWithParam(String viewName, String eventName, String paramKey, String paramValue) {
        if (!IS_ANALYTICS) {
            return;
        }

        // The path value is fixed at "empty"; unlike the click variant, callers cannot choose it.
        Map<String, String> statisticsMap = RmPathManager.get()
                .getViewMap("empty", UserRepository.get().isLogined())
                .getMap();
        mParams.clear();
        mParams.put(paramKey, paramValue);
        mParams.putAll(statisticsMap);
        OppoAnalyticsUtil.onEvent(viewName, eventName, mParams);

        if (mFirebaseAnalytics != null) {
            Map<String, String> firebaseParams = new HashMap<>();
            firebaseParams.put(paramKey, paramValue);
            mFirebaseAnalytics.onEvent(eventName, "", firebaseParams);
        }
    }


    /**
     * Log click analytics
     */
    public void logClickEventWithLogin(String viewName, String eventName, String value) {
        if (!IS_ANALYTICS) {
            return;
        }

        // Records "User" for a logged-in account and "Equipment" otherwise, stored under the event
        // name itself.
        String paramValue = UserRepository.get().isLogined() ? USER : EQUIPMENT;
        Map<String, String> statisticsMap = RmPathManager.get()
                .getClickMap(value, UserRepository.get().isLogined())
                .getMap();
        mParams.clear();
        mParams.put(eventName, paramValue);
        // Only the two app-open events also carry "area", the region name from LanguageHelper. For
        // example, country "EG" gives "Egypt" and an unlisted code gives "India". The second sink
        // never gets "area".
        if (TextUtils.equals(eventName, "Date_Open_App") ||
                TextUtils.equals(eventName, "Date_Open_App_Deeplink")) {
            mParams.put("area", LanguageHelper.get().getRegionFromCountryCode());
        }
        mParams.putAll(statisticsMap);
        OppoAnalyticsUtil.onEvent(viewName, eventName, mParams);

        if (mFirebaseAnalytics != null) {
            Map<String, String> firebaseParams = new HashMap<>();
            firebaseParams.put(eventName, paramValue);
            mFirebaseAnalytics.onEvent(eventName, "", firebaseParams);
        }
    }


    /**
     * Log view analytics
     */
    public void logViewEventWithLogin(String viewName, String eventName) {
        if (!IS_ANALYTICS) {
            return;
        }

        // Same login labelling as logClickEventWithLogin, but with a view path fixed at "empty".
        String paramValue = UserRepository.get().isLogined() ? USER : EQUIPMENT;

        Map<String, String> statisticsMap = RmPathManager.get()
                .getViewMap("empty", UserRepository.get().isLogined())
                .getMap();
        mParams.clear();
        mParams.put(eventName, paramValue);
        if (TextUtils.equals(eventName, "Date_Open_App") ||
                TextUtils.equals(eventName, "Date_Open_App_Deeplink")) {
            mParams.put("area", LanguageHelper.get().getRegionFromCountryCode());
        }
        mParams.putAll(statisticsMap);
        OppoAnalyticsUtil.onEvent(viewName, eventName, mParams);

        if (mFirebaseAnalytics != null) {
            Map<String, String> firebaseParams = new HashMap<>();
            firebaseParams.put(eventName, paramValue);
            mFirebaseAnalytics.onEvent(eventName, "", firebaseParams);
        }
    }

    /**
     * Log search keyword event analytics
     */
    public void logSearchKeywordEvent(String data) {
        if (!IS_ANALYTICS) {
            return;
        }
        // Keywords use a click map built from "empty" and are sent under "keyword".
        Map<String, String> statisticsMap = RmPathManager.get()
                .getClickMap("empty", UserRepository.get().isLogined())
                .getMap();
        mParams.clear();
        mParams.put("keyword", data);
        mParams.putAll(statisticsMap);
        OppoAnalyticsUtil.onEvent("Search", "Search_KeyworD_Event", mParams);
        if (mFirebaseAnalytics != null) {
            Map<String, String> firebaseParams = new HashMap<>();
            firebaseParams.put("keyword", data);
            mFirebaseAnalytics.onEvent("Search_KeyworD_Event", "", firebaseParams);
        }
    }

    /**
     * log share platform analytics
     */
    public void logSharePlatformEvent(String viewName, String eventName, String data) {
        if (!IS_ANALYTICS) {
            return;
        }
        // Share events use "jump_out" as the path value; viewName and eventName come from the
        // caller.
        Map<String, String> statisticsMap = RmPathManager.get()
                .getClickMap("jump_out", UserRepository.get().isLogined())
                .getMap();
        mParams.clear();
        mParams.put("share_platform", data);
        mParams.putAll(statisticsMap);
        OppoAnalyticsUtil.onEvent(viewName, eventName, mParams);

        if (mFirebaseAnalytics != null) {
            Map<String, String> firebaseParams = new HashMap<>();
            firebaseParams.put("share_platform", data);
            mFirebaseAnalytics.onEvent(eventName, "", firebaseParams);
        }
    }

    public void logSubBoardTabEvent(ForumEntity entity) {
        if (!IS_ANALYTICS) {
            return;
        }
        Map<String, String> statisticsMap = RmPathManager.get()
                .getClickMap("empty", UserRepository.get().isLogined())
                .getMap();
        mParams.clear();
        // Sends the whole sub-board entity as JSON under "sub_board" in the "Board_Details" view.
        mParams.put("sub_board", Gsons.toJson(entity));
        mParams.putAll(statisticsMap);
        OppoAnalyticsUtil.onEvent("Board_Details", "Sub_Board_Tab_Event", mParams);

        if (mFirebaseAnalytics != null) {
            Map<String, String> firebaseParams = new HashMap<>();
            firebaseParams.put("sub_board", Gsons.toJson(entity));
            mFirebaseAnalytics.onEvent("Sub_Board_Tab_Event", "", firebaseParams);
        }
    }

    public void setFirebaseAnalytics(IBaseStatistics statistics) {
        // Replaces any earlier sink; passing null turns second-sink reporting off for later calls.
        mFirebaseAnalytics = statistics;
    }

    public void logSwitchForumEvent(String value) {
        if (!IS_ANALYTICS) {
            return;
        }
        Map<String, String> statisticsMap = RmPathManager.get()
                .getClickMap("empty", UserRepository.get().isLogined())
                .getMap();
        mParams.clear();
        // Records the chosen forum under "forum" in the "Personal_Center" view.
        mParams.put("forum", value);
        mParams.putAll(statisticsMap);
        OppoAnalyticsUtil.onEvent("Personal_Center", "Switch_Forum_Event", mParams);

        if (mFirebaseAnalytics != null) {
            Map<String, String> firebaseParams = new HashMap<>();
            firebaseParams.put("forum", value);
            mFirebaseAnalytics.onEvent("Switch_Forum_Event", "", firebaseParams);
        }
    }

    /**
     * Lazy single-instance holder: the JVM builds mHolder when getInstance first touches this
     * class, and class initialization runs only once.
     */
    private static class SingleTonHolder {
        private final static AnalyticsHelper mHolder = new AnalyticsHelper();

        static AnalyticsHelper getInstance() {
            return SingleTonHolder.mHolder;
        }
    }
}
