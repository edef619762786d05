// Stand-in for Facebook app-event logging (analytics upload is a host service): the activation is
// written to the log only.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    public static void activateApp(Context context) {
        Log.i("AppEventsLogger", "activateApp " + (context == null ? "" : context.getPackageName()));
    }
}
