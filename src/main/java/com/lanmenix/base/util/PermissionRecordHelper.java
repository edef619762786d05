package com.lanmenix.base.util;

/**
 * Keeps, for each runtime permission asked for, whether it was granted the last time and when
 * (preferences "permission_record_NAME" = "granted|time" or "denied|time").
 */
public class PermissionRecordHelper {

    public static void savePermissionRecord(String[] permissions, boolean granted) {
        if (permissions == null) {
            return;
        }
        String value = (granted ? "granted|" : "denied|") + System.currentTimeMillis();
        for (String permission : permissions) {
            PreferenceHelper.getInstance().putString("permission_record_" + permission, value);
        }
    }
}
