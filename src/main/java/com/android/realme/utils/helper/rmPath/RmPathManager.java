/*
 * Acts as the single entry point for page-path tracking: a lazily built singleton that owns one
 * session manager and one path manager and forwards page, event and session calls to them. The
 * path manager is built on the session manager's link object, so both work on one shared
 * RmPathLink. When a session restarts and resets that link's fields, the path manager sees the
 * reset at once. getMap gathers the current session and path state into an RmPathMap of event
 * attributes. init registers an RmPathActivityLifecycleCallbacks instance with the application.
 */
package com.android.realme.utils.helper.rmPath;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.android.realme.entity.rmPath.RmPathMap;

public class RmPathManager {

    private static volatile RmPathManager mManager;
    private final RmPathPathManager mPathManager;
    private final RmPathSessionManager mSessionManager;

    /**
     * Order matters here: the session manager must exist first, because the path manager is handed
     * its link and keeps that same object.
     */
    private RmPathManager() {
        mSessionManager = new RmPathSessionManager();
        mPathManager = new RmPathPathManager(mSessionManager.getLink());
    }

    public static RmPathManager get() {
        if (mManager == null) {
            synchronized (RmPathManager.class) {
                if (mManager == null) {
                    mManager = new RmPathManager();
                }
            }
        }
        return mManager;
    }

    private String getFromEventId() {
        return mPathManager == null ? "" : mPathManager.getFromEventId();
    }

    private String getFromPage() {
        return mPathManager == null ? "" : mPathManager.getFromPage();
    }

    private long getPageStayTime() {
        return mPathManager == null ? 0 : mPathManager.getPageStayTime();
    }

    private String getPageType() {
        return mPathManager == null ? "" : mPathManager.getPageType();
    }

    /**
     * Falls back to pkg_default, which matches the fallback the path manager itself uses when the
     * request package is empty.
     */
    private String getReqpkg() {
        return mPathManager == null ? "pkg_default" : mPathManager.getReqpkg();
    }

    private String getSessionId() {
        return mSessionManager == null ? "" : mSessionManager.getSessionId();
    }

    private String getSource() {
        return mPathManager == null ? "" : mPathManager.getSource();
    }

    /**
     * Gives the session age in milliseconds, or zero before any session id has been created.
     */
    private long getStayTime() {
        return mSessionManager == null ? 0 : mSessionManager.getSessionStayTime();
    }

    public void addH5Node(Activity activity, String sid, boolean forceInit) {
        mPathManager.addH5Node(activity, sid, forceInit);
    }

    public void addH5Node(Fragment fragment, String sid, boolean forceInit) {
        mPathManager.addH5Node(fragment, sid, forceInit);
    }

    public void addNode(Activity activity, boolean forceInit) {
        mPathManager.addNode(activity, forceInit);
    }

    public void addNode(Fragment fragment, boolean forceInit) {
        mPathManager.addNode(fragment, forceInit);
    }

    public void createSessionByPkg(String reqPkg) {
        mSessionManager.createSessionByPkg(reqPkg);
    }

    public RmPathMap getClickMap(String eventId, boolean isLogin) {
        return getMap("click", eventId, isLogin);
    }

    /**
     * Builds a fresh map on each call. A null or empty eventType becomes click, a null eventId
     * becomes an empty string, and login status is written as 1 or 0. Times are stored as strings:
     * for example, a session created 5000 ms ago gives stay_time 5000.
     */
    public RmPathMap getMap(String eventType, String eventId, boolean isLogin) {
        RmPathMap rmPathMap = new RmPathMap();
        rmPathMap.put("event_type",
                TextUtils.isEmpty(eventType) ? "click" : eventType);
        rmPathMap.put("event_result", eventId == null ? "" : eventId);
        rmPathMap.put("reqpkg", getReqpkg());
        rmPathMap.put("login_status", String.valueOf(isLogin ? 1 : 0));
        rmPathMap.put("source", getSource());
        rmPathMap.put("session_id", getSessionId());
        rmPathMap.put("from_page", getFromPage());
        rmPathMap.put("from_event_id", getFromEventId());
        rmPathMap.put("page_type", getPageType());
        rmPathMap.put("stay_time", String.valueOf(getStayTime()));
        rmPathMap.put("page_stay_time", String.valueOf(getPageStayTime()));
        return rmPathMap;
    }

    public RmPathMap getViewMap(String eventId, boolean isLogin) {
        return getMap("view", eventId, isLogin);
    }

    /**
     * A null app is ignored. Each call registers another new callback instance, so repeated calls
     * stack callbacks.
     */
    public void init(Application app) {
        if (app == null) {
            return;
        }
        app.registerActivityLifecycleCallbacks(new RmPathActivityLifecycleCallbacks());
    }

    /**
     * The id is stored on the shared link, copied into the next added node as its fromEventId, and
     * then cleared.
     */
    public void setEventId(String eventId) {
        mPathManager.setNextNodeEventId(eventId);
    }

    protected void updateOrCreateSessionAuto(Activity activity) {
        mSessionManager.updateOrCreateSessionAuto(activity);
    }

    protected void updateSessionLastActiveTime() {
        mSessionManager.updateSessionLastActiveTime();
    }
}
