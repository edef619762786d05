/*
 * Shows a new AlertDialog on each call. The settings button opens this app's details page in
 * system settings. The cancel button and dismissing the dialog both run onCancel.
 */
package com.platform.usercenter.permissions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.platform.usercenter.R;

/** Tells the user a permission was denied, and offers the app's system settings to grant it. */
public final class UcPermissionDialogHelper {

    private UcPermissionDialogHelper() {
    }

    public static void showPermissionDeniedDialog(Activity activity, Runnable onCancel, String permission) {
        // A null or finishing activity shows nothing and never runs onCancel.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // permission is the format argument of the message string. onCancel must be non-null,
        // since two paths call it; choosing settings does not call it.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.uc_permission_denied_title)
                .setMessage(activity.getString(R.string.uc_permission_denied_message, permission))
                .setPositiveButton(R.string.uc_permission_denied_settings, (dialog, which) ->
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null))))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> onCancel.run())
                .setOnCancelListener(dialog -> onCancel.run())
                .show();
    }
}
