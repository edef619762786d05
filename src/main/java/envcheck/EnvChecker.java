/*
 * Static entry points that refuse to run on the Android main thread and log an error there. Off
 * the main thread they forward to the EnvInfoCollector singleton, to fetch environment info as a
 * string or a Gson JsonObject, or to set its cache expiry.
 */
package envcheck;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.oplus.omes.orp.envcheck.InfoSet.EnvInfoCollector;
import com.oplus.omes.orp.envcheck.util.EnvLog;

public class EnvChecker {
    private EnvChecker() {

    }

    public static String getEnvInfo(Context context) {
        // Looper.myLooper() is null on a thread without a looper, so only the main thread takes
        // this branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            EnvLog.error("cannot run on main thread");
            return null;
        } else {
            return EnvInfoCollector.getInstance().getEnvInfo(context);
        }
    }

    public static JsonObject gatherInfo(Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            EnvLog.error("cannot run on main thread");
            // Callers must expect null here, since it marks the main-thread refusal.
            return null;
        } else {
            JsonObject info = EnvInfoCollector.getInstance().gatherInfos(context);
            EnvLog.debug("==gatherInfos finished== " + info);
            return info;
        }
    }

    public static void setCacheExpire(long cacheExpire) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The requested expiry is not passed on; the log line is the only trace.
            EnvLog.error("cannot run on main thread");
        } else {
            EnvInfoCollector.getInstance().setCacheExpire(cacheExpire);
        }
    }
}
