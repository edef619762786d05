/*
 * Builds the system's application-details intent for this package and starts it, optionally
 * waiting for a result.
 */
package com.platform.usercenter.ac.newcommon.permissions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Opens this app's page in the system settings, where a refused permission can be granted. */
public final class SettingsJumpCompat {
    private SettingsJumpCompat() {
    }

    /** requestCode -1 opens the page without waiting for a result. */
    public static void jumpToSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // Any other value goes to startActivityForResult, so the activity's onActivityResult
        // receives that code when the user comes back from settings.
        if (requestCode == -1) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
