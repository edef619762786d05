// Stand-in for the Facebook SDK (not served here; social sharing is a host service): keeps the app id
// it is given; there is no Facebook session.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static String sApplicationId;
    private static boolean sInitialized;

    private FacebookSdk() {
    }

    public static void setApplicationId(String applicationId) {
        sApplicationId = applicationId;
    }

    public static void sdkInitialize(Context context) {
        // Only notes a non-null context, unlike the real SDK setup.
        sInitialized = context != null;
    }
}
