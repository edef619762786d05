/*
 * Assembles analytics event parameters from a single SessionManager and PageStackManager that
 * share one PageGroup. The track calls and setPendingEventId feed the page trail, while
 * startSession and checkSession manage the session. buildEvent reads both to fill a ParamMap with
 * event type and result, package, login flag, page stack, session id, referral pages, page type
 * and the two durations.
 */
package com.lanmenix.rspath.core;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.tracking.ParamMap;
import page.referrer.TagLogger;

/**
 * 用户行为统计参数构建辅助类
 */
public class StatisticsParamsBuilder {
    private static volatile StatisticsParamsBuilder instance = null;
    private final SessionManager sessionManager;
    private final PageStackManager pageStackManager;

    /**
     * SessionManager must be built first because PageStackManager is given its PageGroup. Both
     * then see the same trail, so a new session also clears the stack reported here.
     */
    private StatisticsParamsBuilder() {
        TagLogger.configure("RsPath", false);
        this.sessionManager = new SessionManager();
        this.pageStackManager = new PageStackManager(sessionManager.getPageState());
    }

    /**
     * Double-checked locking over the volatile field gives one instance across threads without
     * locking after creation.
     */
    public static StatisticsParamsBuilder getInstance() {
        if (instance == null) {
            synchronized (StatisticsParamsBuilder.class) {
                if (instance == null) {
                    instance = new StatisticsParamsBuilder();
                }
            }
        }
        return instance;
    }

    /**
     * The event referral is the name on the second-newest page entry, or a name-based guess when
     * only one entry exists.
     */
    private String getFromEventId() {
        if (pageStackManager != null) {
            return pageStackManager.getPreviousPage();
        }

        return "";
    }

    private String getFromPage(boolean isView) {
        if (pageStackManager != null) {
            return pageStackManager.getFromPage(isView);
        }
        return "";
    }

    private long getPageStayTime() {
        if (pageStackManager != null) {
            return pageStackManager.getPageStayTime();
        }
        return 0;
    }

    private String getPageType() {
        if (pageStackManager != null) {
            return pageStackManager.getPageType();
        } else {
            return "";
        }
    }

    /**
     * 获取包名
     *
     * @return 包名
     */
    private String getPackageName() {
        if (pageStackManager != null) {
            return pageStackManager.getPackageName();
        }
        return "pkg_default";
    }

    /**
     * 获取会话 ID
     *
     * @return 会话 ID
     */
    private String getSessionId() {
        if (sessionManager != null) {
            return sessionManager.getSessionId();
        }
        return "";
    }

    /**
     * 获取页面栈信息，作为来源上报
     *
     * @return 页面栈信息
     */
    private String getSource() {
        if (pageStackManager != null) {
            return pageStackManager.getPageStack();
        } else {
            return "";
        }
    }

    /**
     * 获取本次会话时长
     *
     * @return 会话时长
     */
    private long getStayTime() {
        if (sessionManager != null) {
            return sessionManager.getSessionDuration();
        } else {
            return 0;
        }
    }

    /**
     * 埋点采集 自定义页面名称
     *
     * @param activity 当前 Activity
     * @param name     页面名称
     * @param ignoreAnalyze 为 true 时强制记录该页面
     */
    public void trackActivity(Activity activity, String name, boolean ignoreAnalyze) {
        pageStackManager.trackActivity(activity, name, ignoreAnalyze);
    }

    /**
     * 埋点采集 自定义页面名称
     *
     * @param fragment 当前 Fragment
     * @param name     页面名称
     * @param ignoreAnalyze 为 true 时强制记录该页面
     */
    public void trackFragment(Fragment fragment, String name, boolean ignoreAnalyze) {
        pageStackManager.trackFragment(fragment, name, ignoreAnalyze);
    }

    /**
     * 记录页面，不自定义页面名称
     *
     * @param activity 当前 Activity
     * @param ignoreAnalyze 为 true 时强制记录该页面
     */
    public void trackActivityNoName(Activity activity, boolean ignoreAnalyze) {
        pageStackManager.trackActivityNoName(activity, ignoreAnalyze);
    }

    /**
     * 记录页面，不自定义页面名称
     */
    public void trackFragmentNoName(Fragment fragment, boolean ignoreAnalyze) {
        pageStackManager.trackFragmentNoName(fragment, ignoreAnalyze);
    }

    /**
     * 开启新会话
     *
     * @param sid 来源包名
     */
    public void startSession(String sid) {
        sessionManager.startSession(sid);
    }

    /**
     * Shorthand for buildEvent with type "click"; buildViewEvent does the same with "view".
     */
    public ParamMap buildClickEvent(String eventResult, boolean isLogin) {
        return buildEvent("click", eventResult, isLogin);
    }

    public ParamMap buildEvent(String eventType, String eventResult, boolean isLogin) {
        ParamMap paramMap = new ParamMap();
        // An empty or null type is reported as "click". from_page uses the newest entry only for
        // the exact type "view", so a null type reads the second-newest entry, just as a click
        // does.
        paramMap.put("event_type", TextUtils.isEmpty(eventType) ? "click" : eventType);
        paramMap.put("event_result", eventResult == null ? "" : eventResult);
        paramMap.put("reqpkg", getPackageName());
        // Login is sent as "1" or "0"; the two durations below are millisecond counts turned into
        // strings.
        paramMap.put("login_status", String.valueOf(isLogin ? 1 : 0));
        paramMap.put("source", getSource());
        paramMap.put("session_id", getSessionId());
        paramMap.put("from_page", getFromPage("view".equals(eventType)));
        paramMap.put("from_event_id", getFromEventId());
        paramMap.put("page_type", getPageType());
        paramMap.put("stay_time", String.valueOf(getStayTime()));
        paramMap.put("page_stay_time", String.valueOf(getPageStayTime()));
        if (TagLogger.enabled) {
            TagLogger.debug(paramMap.getParams().toString());
        }
        return paramMap;
    }

    public ParamMap buildViewEvent(String eventResult, boolean isLogin) {
        return buildEvent("view", eventResult, isLogin);
    }

    /**
     * A null application is ignored. Each call registers a new ActivityLifecycleTracker, so
     * calling it twice adds two trackers.
     */
    public void registerLifecycle(Application application) {
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
    }

    public void setPendingEventId(String pendingEventId) {
        this.pageStackManager.setPendingEventId(pendingEventId);
    }

    /**
     * Package-visible hooks that forward to SessionManager: checkSession opens or renews the
     * session, and updateSessionTime marks the user as active.
     */
    protected void checkSession(Activity activity) {
        sessionManager.checkSession(activity);
    }

    protected void updateSessionTime() {
        sessionManager.updateLastActive();
    }
}
