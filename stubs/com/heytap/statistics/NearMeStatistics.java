// Stand-in for the statistics SDK (its upload server is a host that is not rebuilt): it
// keeps the events with the user's ssoid; startUpload takes them only while the CTA check has
// passed and the switch is on, as the SDK sends nothing before that, and keeps what it took so that
// a run can read it (uploaded()).
package com.heytap.statistics;

import android.content.Context;

import com.heytap.statistics.config.SDKConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NearMeStatistics {
    private static final List<Map<String, String>> PENDING = new ArrayList<>();
    private static final List<Map<String, String>> UPLOADED = new ArrayList<>();
    private static volatile String ssoId;
    private static volatile boolean ctaCheckPass;
    private static volatile boolean switchOn;

    private NearMeStatistics() {
    }

    public static void initStatistics(Context context, SDKConfig config) {
        ctaCheckPass = config.ctaCheckPass;
        switchOn = config.switchOn;
    }

    public static void setSsoID(Context context, String id) {
        ssoId = id;
    }

    public static void removeSsoID(Context context) {
        ssoId = null;
    }

    public static void setCtaCheckPass(Context context, boolean pass) {
        ctaCheckPass = pass;
    }

    public static void setSwitchOn(Context context, boolean on) {
        switchOn = on;
    }

    public static void onCommon(Context context, int appCode, String logTag, String eventId, Map<String, String> map) {
        Map<String, String> event = new HashMap<>();
        if (map != null) {
            event.putAll(map);
        }
        event.put("appCode", String.valueOf(appCode));
        event.put("logTag", logTag);
        event.put("eventID", eventId);
        if (ssoId != null) {
            event.put("ssoid", ssoId);
        }
        synchronized (PENDING) {
            PENDING.add(event);
        }
    }

    public static void onKVEvent(Context context, String eventId, Map<String, String> map) {
        onCommon(context, 0, "", eventId, map);
    }

    public static void startUpload(Context context) {
        if (ctaCheckPass && switchOn) {
            synchronized (PENDING) {
                // The events go into an in-memory list here instead of being sent to the SDK's
                // server. Events logged while the check or the switch is off stay pending until a
                // later call finds both on.
                UPLOADED.addAll(PENDING);
                PENDING.clear();
            }
        }
    }

    /** The events startUpload took, oldest first. */
    public static List<Map<String, String>> uploaded() {
        synchronized (PENDING) {
            return new ArrayList<>(UPLOADED);
        }
    }
}
