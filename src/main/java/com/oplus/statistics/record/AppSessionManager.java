/*
 * Keeps a session id that survives short trips to the background. The id and the last exit time
 * are persisted through SharedPrefsUtil, so a restarted process can also pick them up. initSession
 * reuses the stored id if the app left less than 30 seconds ago and otherwise generates and saves
 * a fresh UUID. getSessionId lazily triggers initSession, and recordExitTime stamps when the app
 * went to the background.
 */
package com.oplus.statistics.record;

import android.content.Context;

import java.util.UUID;

import storage.SharedPrefsUtil;

public class AppSessionManager {
    private static final String exitTimeKey = "AppExitTime";
    private static final String sessionIdKey = "AppSessionId";
    public static final long sessionTimeoutMillis = 30000;
    private long exitTime;
    private String sessionId = null;

    private static class InstanceHolder {
        private static final AppSessionManager instance = new AppSessionManager();
    }

    private AppSessionManager() {
    }

    private String generateSessionId() {
        return UUID.randomUUID().toString();
    }

    private long readExitTime(Context context) {
        return SharedPrefsUtil.getLong(context, exitTimeKey, 0L);
    }

    private String readSessionId(Context context) {
        return SharedPrefsUtil.getString(context, sessionIdKey, "");
    }

    public static AppSessionManager getInstance() {
        return InstanceHolder.instance;
    }

    private boolean isSessionActive(Context context) {
        // Zero means no exit time is known in this process yet, so the persisted value is loaded.
        if (this.exitTime == 0) {
            this.exitTime = readExitTime(context);
        }
        long sinceExitMillis = System.currentTimeMillis() - this.exitTime;
        // Example: exit at 1000 and now 21000 gives 20000, inside the window, so the session
        // stays. Now 40000 gives 39000, so a new id is made. A zero or negative gap, as after a
        // clock change, also counts as expired.
        return sinceExitMillis > 0 && sinceExitMillis < sessionTimeoutMillis;
    }

    private void saveExitTime(Context context, long time) {
        SharedPrefsUtil.putLong(context, exitTimeKey, time);
    }

    private void saveSessionId(Context context, String id) {
        SharedPrefsUtil.putString(context, sessionIdKey, id);
    }

    public String getSessionId(Context context) {
        if (this.sessionId == null) {
            initSession(context);
        }
        return this.sessionId;
    }

    public void recordExitTime(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        this.exitTime = currentTimeMillis;
        saveExitTime(context, currentTimeMillis);
    }

    public void createSessionId(Context context) {
        String newSessionId = generateSessionId();
        this.sessionId = newSessionId;
        saveSessionId(context, newSessionId);
    }

    public void initSession(Context context) {
        if (isSessionActive(context)) {
            // Reads the persisted id rather than the field, so a process that restarted within the
            // timeout keeps the earlier session.
            this.sessionId = readSessionId(context);
        } else {
            createSessionId(context);
        }
    }
}
