/*
 * Builds the id header map: the five open ids, the device id and the push id, each only when
 * non-empty, then every non-null entry of the manager's app map as strings. App-map entries go in
 * last, so one with the same key replaces an id header, and this whole map in turn overrides V1's
 * in HeaderInterceptor.
 */
package com.platform.usercenter.network.header;

import android.content.Context;

import com.platform.usercenter.network.data.HeaderOpenIdBean;

import java.util.HashMap;
import java.util.Map;

/** The second set of account request headers: the device's ids, push id and the caller's extra values. */
public final class UCHeaderHelperV2 {
    private UCHeaderHelperV2() {
    }

    @SuppressWarnings("rawtypes")
    public static HashMap<String, String> buildHeader(Context context, IBizHeaderManager header) {
        HashMap<String, String> map = new HashMap<>();
        HeaderOpenIdBean openId = header.getHeaderOpenId(context);
        // A null bean adds no X-Client-* headers at all.
        if (openId != null) {
            putIfSet(map, "X-Client-GUID", openId.guid);
            putIfSet(map, "X-Client-OUID", openId.ouid);
            putIfSet(map, "X-Client-DUID", openId.duid);
            putIfSet(map, "X-Client-AUID", openId.auid);
            putIfSet(map, "X-Client-APID", openId.apid);
        }
        putIfSet(map, "X-Device-ID", header.userDeviceID());
        putIfSet(map, "X-Push-ID", header.pushId());
        Map appMap = header.getAppMap();
        if (appMap != null) {
            // The raw map may hold keys and values of any type; both become strings through
            // String.valueOf, so key "X-Num" with Integer 5 gives "5".
            for (Object key : appMap.keySet()) {
                Object value = appMap.get(key);
                if (key != null && value != null) map.put(String.valueOf(key), String.valueOf(value));
            }
        }
        return map;
    }

    private static void putIfSet(Map<String, String> map, String key, String value) {
        // Empty strings are dropped just like nulls.
        if (value != null && !value.isEmpty()) map.put(key, value);
    }
}
