/*
 * Forwards analytics events to Firebase Analytics. init starts Firebase and turns on Crashlytics
 * collection. Each onEvent then logs the event name, adding the attributes as string parameters
 * when the map is not empty. An event is dropped when the flag is off, when the event id is empty,
 * or when no application context is held. start does nothing.
 */
package com.rm.third.statistics;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lanmenix.base.util.AppContextHolder;

import java.util.Map;

import com.lanmenix.rule.common.statistics.IBaseStatistics;

public class FireBaseStatistics implements IBaseStatistics {

    /**
     * This flag gates every event. It stays true until init copies isDebug into it, so after
     * init(false) no events are logged.
     */
    private boolean IS_ANALYTICS = true;

    @Override
    public void start(Activity context) {

    }

    @Override
    public void init(boolean isDebug) {
        IS_ANALYTICS = isDebug;
        // Sets up the default FirebaseApp, which the Crashlytics and Analytics getInstance calls
        // depend on, so init must run before them.
        FirebaseApp.initializeApp(AppContextHolder.getContext());
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }

    @Override
    public void onEvent(String eventId, String label) {
        // The count of 1 is passed on, but the private overload never reads it.
        onEvent(eventId, label, 1);
    }

    private void onEvent(String eventId, String label, int delay) {
        if (!IS_ANALYTICS) {
            return;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        if (AppContextHolder.getContext() == null) {
            return;
        }
        // The label and the count are not sent; only the event name is logged.
        FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent(eventId, null);

    }

    @Override
    public void onEvent(String eventId, String label, Map<String, String> attributes) {
        onEvent(eventId, label, 1, attributes);
    }

    /**
     * Neither eventLabel nor accumulation is read; only the id and the attributes reach Firebase.
     */
    private void onEvent(String eventId, String eventLabel, int accumulation, Map<String, String> attributes) {
        if (!IS_ANALYTICS) {
            return;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        if (AppContextHolder.getContext() == null) {
            return;
        }
        // A null or empty map logs the bare event name, the same as the two-argument onEvent.
        if (attributes == null || attributes.size() == 0) {
            FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent(eventId, null);
            return;
        }
        Bundle bundle = new Bundle();
        // Each entry becomes a string parameter under its own key, so {"page":"home"} gives a
        // Bundle holding page=home.
        for (String key : attributes.keySet()) {
            bundle.putString(key, attributes.get(key));
        }
        FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent(eventId, bundle);
    }
}
