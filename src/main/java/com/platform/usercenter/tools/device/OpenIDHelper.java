/*
 * Keeps five open ids in static fields that start empty; the getters return them, and
 * getOpenIdHeader copies the non-empty ones into a new map under fixed header names. getOpenIDJson
 * serialises that same map, so with every id empty it gives "{}".
 */
package com.platform.usercenter.tools.device;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The device's open ids (GUID, OUID, DUID, AUID, APID). They come from the phone maker's id
 * service, which this app does not have: every id is empty, and headers carry only the ids that
 * are set.
 */
public final class OpenIDHelper {
    private static String sGUID = "";
    private static String sOUID = "";
    private static String sDUID = "";
    private static String sAUID = "";
    private static String sAPID = "";

    private OpenIDHelper() {
    }

    public static String getGUID() {
        return sGUID;
    }

    public static String getOUID() {
        return sOUID;
    }

    public static String getDUID() {
        return sDUID;
    }

    public static String getAUID() {
        return sAUID;
    }

    public static String getAPID() {
        return sAPID;
    }

    /** The ids as request headers (X-Client-GUID, ...), only those that are set. */
    public static Map<String, String> getOpenIdHeader(Context context) {
        // A fresh map on each call, so a caller that changes it does not touch the stored ids.
        Map<String, String> map = new HashMap<>();
        put(map, "X-Client-GUID", sGUID);
        put(map, "X-Client-OUID", sOUID);
        put(map, "X-Client-DUID", sDUID);
        put(map, "X-Client-AUID", sAUID);
        put(map, "X-Client-APID", sAPID);
        return map;
    }

    public static String getOpenIDJson(Context context) {
        return new JSONObject(getOpenIdHeader(context)).toString();
    }

    private static void put(Map<String, String> map, String key, String value) {
        // Both null and "" count as unset and leave the key out rather than adding an empty
        // header.
        if (value != null && !value.isEmpty()) map.put(key, value);
    }
}
