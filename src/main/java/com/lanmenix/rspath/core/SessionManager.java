/*
 * Tracks one analytics session in a TrackEvent2. eventName holds a random UUID used as the session
 * id, startTime holds the start, and endTime holds the last activity. Its PageGroup is the object
 * handed to PageStackManager, so starting a session also empties that page trail. The idle timeout
 * works only if updateLastActive is called whenever the user is active.
 */
package com.lanmenix.rspath.core;

import android.app.Activity;
import android.text.TextUtils;

import app.tracking.PageGroup;
import app.tracking.TrackEvent2;
import page.referrer.PageUtils;

import java.util.ArrayList;
import java.util.UUID;

public class SessionManager {
    private final TrackEvent2 sessionData;

    public SessionManager() {
        this.sessionData = new TrackEvent2();
    }

    /**
     * Keeps the current sid but issues a new id, resets both times, and clears pid and the pages.
     */
    public void restartSession() {
        startSession(sessionData.pageGroup.sid);
    }

    public void startSession(String sid) {
        sessionData.eventName = UUID.randomUUID().toString();
        sessionData.startTime = System.currentTimeMillis();
        sessionData.endTime = System.currentTimeMillis();
        sessionData.pageGroup.sid = sid;
        sessionData.pageGroup.pid = "";
        sessionData.pageGroup.pages = new ArrayList<>();
    }

    public PageGroup getPageState() {
        return sessionData.pageGroup;
    }

    public TrackEvent2 getSessionData() {
        return sessionData;
    }

    public String getSessionId() {
        return sessionData.eventName;
    }

    public long getSessionDuration() {
        if (TextUtils.isEmpty(sessionData.eventName)) {
            return 0;
        }
        return System.currentTimeMillis() - sessionData.startTime;
    }

    public void checkSession(Activity activity) {
        long currentTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(sessionData.eventName)) {
            // The first check starts a session whose sid is the activity's referrer. Later checks
            // restart the session only when at least 1,800,000 ms have passed since the last
            // activity, for example last active at 1,000,000 and checked at 2,800,000.
            startSession(PageUtils.getReferrer(activity));
        } else if (currentTime - sessionData.endTime >= 1800000L) {
            // 30 分钟无活动则重开会话
            restartSession();
        }
    }

    public void updateLastActive() {
        this.sessionData.endTime = System.currentTimeMillis();
    }
}
