/*
 * Keeps one process-wide session string, read from Config storage under CACHE_SESSION when get()
 * first runs and written back whenever updateSession or clear changes it. updateSession cuts the
 * GGSESSION= segment out of a longer string, and callers read the result through getSession or
 * isSessionEmpty.
 */
package com.android.realme2.common.util;

import android.text.TextUtils;
import android.util.Log;

import com.android.realme2.app.base.Config;

public class SessionHelper {

    private static final String CACHE_SESSION = "cache_session";

    private static final String GGSESSION_KEY = "GGSESSION=";

    private String mSession = "";

    private SessionHelper() {
        mSession = Config.getString(CACHE_SESSION);
        Log.i("Tag", "cache session: " + (TextUtils.isEmpty(mSession) ? "empty" : "present"));
    }

    public void updateSession(String session) {
        if (TextUtils.isEmpty(session)) {
            return;
        }
        // Example: "a=1; GGSESSION=abc; b=2" keeps "GGSESSION=abc", key included; with no ";"
        // after the key, the whole rest of the string is kept.
        int startIndex = session.indexOf(GGSESSION_KEY);
        if (startIndex >= 0) {
            session = session.substring(startIndex);
            int endIndex = session.indexOf(";");
            mSession = endIndex >= 0 ? session.substring(0, endIndex) : session;
        } else {
            // Non-empty input without the key wipes the session, while null or empty input returns
            // early and leaves it unchanged.
            mSession = "";
        }
        Config.putString(CACHE_SESSION, mSession);
    }

    public void clear() {
        Config.remove(CACHE_SESSION);
        mSession = "";
    }

    public String getSession() {
        return mSession;
    }

    public boolean isSessionEmpty() {
        return TextUtils.isEmpty(mSession);
    }

    public static SessionHelper get() {
        return LazyHolder.mHolder;
    }

    private static class LazyHolder {
        /**
         * The JVM initializes LazyHolder only on the first get(), which is when the constructor
         * loads the cached value.
         */
        static SessionHelper mHolder = new SessionHelper();
    }
}
