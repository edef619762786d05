// Stand-in for Firebase (not served here; analytics and crash upload are host services): the app
// handle; initializeApp only remembers the context.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp sInstance;
    private final Context mContext;

    private FirebaseApp(Context context) {
        mContext = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (sInstance == null && context != null) {
            // Firebase instead reads its options from resources and returns null without them.
            sInstance = new FirebaseApp(context.getApplicationContext());
        }
        return sInstance;
    }

    public Context getApplicationContext() {
        return mContext;
    }
}
