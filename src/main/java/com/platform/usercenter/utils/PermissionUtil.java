/*
 * Checks the app's own manifest, read through the package manager, for a requested permission.
 */
package com.platform.usercenter.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Permission helpers of the account screens.
 */
public final class PermissionUtil {

    private PermissionUtil() {
    }

    /**
     * Whether the app's manifest asks for the permission (a declared camera permission must be
     * granted before the camera may be started for the app).
     */
    public static boolean hasPermission(Context context, String permission) {
        // Looks only at the declared list, not at whether the user granted it; permission must be
        // non-null because equals is called on it.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            // An app that requests no permissions has a null array here, which also gives false.
            if (info.requestedPermissions != null) {
                for (String requested : info.requestedPermissions) {
                    if (permission.equals(requested)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }
}
