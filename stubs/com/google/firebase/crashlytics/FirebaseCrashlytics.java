// Stand-in for Firebase (not served here; analytics and crash upload are host services): crash
// reports are not collected; the collection switch is only remembered.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private boolean mCollectionEnabled;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        // The switch is only stored; nothing is collected either way.
        mCollectionEnabled = enabled;
    }
}
