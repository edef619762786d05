// Stand-in for the log of the device-environment check SDK (com.oplus.omes, a host security
// service, not served here): writes to Android's log.
package com.oplus.omes.orp.envcheck.util;

import android.util.Log;

public final class EnvLog {
    private static final String TAG = "EnvCheck";

    private EnvLog() {
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
