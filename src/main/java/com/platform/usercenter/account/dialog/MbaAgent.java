/*
 * Checks one package in a fixed order: installed, version at least param.minVersion, then enabled.
 * Each failed check ends in exactly one callback call. An enabled app ends in onSuccess, after its
 * launch intent is started when param.autoOpen is set. For a disabled app, it builds a message
 * from the app's label and then does one of three things: hands the message to onLoading with
 * STATUS_GUIDE, shows a snack bar whose action opens the app's settings page, or launches
 * OutsideApk's force-enable flow. The last two still report onFail with CODE_DISABLED.
 */
package com.platform.usercenter.account.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.android.material.snackbar.Snackbar;
import com.platform.usercenter.R;
import com.platform.usercenter.account.mba.entity.RecoverParam;
import com.platform.usercenter.account.mba.entity.RecoverTypeEnum;
import com.platform.usercenter.mbaforceenabled.OutsideApk;
import com.platform.usercenter.tools.ApkInfoHelper;

/**
 * Recovery of an app a page needs (param.pkg): answers success when it is installed, recent enough
 * and turned on; a turned-off one is offered to be turned on in its system settings page, in the
 * way param.recoverTypeEnum names.
 */
public final class MbaAgent {
    /** The app is turned off; the caller guides the user on (SNACK_BAR_GUIDE). */
    public static final int STATUS_GUIDE = 5501;
    public static final int CODE_NOT_INSTALLED = OutsideApk.CODE_NOT_INSTALLED;
    public static final int CODE_DISABLED = OutsideApk.CODE_DISABLED;
    /**
     * Unlike the two codes above, this code is defined here rather than taken from OutsideApk.
     */
    public static final int CODE_LOW_VERSION = -3;

    private MbaAgent() {
    }

    public static void recover(Activity activity, RecoverParam param, IResultCallback callback) {
        ApplicationInfo info = null;
        // A null or empty pkg skips the lookup and is reported as not installed.
        if (!TextUtils.isEmpty(param.pkg)) {
            try {
                info = activity.getPackageManager().getApplicationInfo(param.pkg, 0);
            } catch (PackageManager.NameNotFoundException e) {
                info = null;
            }
        }
        if (info == null) {
            callback.onFail(CODE_NOT_INSTALLED, param.pkg + " not installed");
            return;
        }
        // The version check runs before the enabled check. For example, installed version 100 with
        // minVersion 120 ends here with CODE_LOW_VERSION, even for a disabled app.
        if (ApkInfoHelper.getVersionCode(activity, param.pkg) < param.minVersion) {
            callback.onFail(CODE_LOW_VERSION, param.pkg + " version lower than " + param.minVersion);
            return;
        }
        if (info.enabled) {
            if (param.autoOpen) {
                Intent launch = activity.getPackageManager().getLaunchIntentForPackage(param.pkg);
                // An app with no launch intent still counts as success. It just isn't opened.
                if (launch != null) {
                    activity.startActivity(launch);
                }
            }
            callback.onSuccess();
            return;
        }
        String appName = String.valueOf(activity.getPackageManager().getApplicationLabel(info));
        String message = activity.getString(R.string.ac_mba_app_disabled, appName);
        // SNACK_BAR_GUIDE shows nothing by itself. The caller gets the message with STATUS_GUIDE,
        // and onFail isn't called.
        if (param.recoverTypeEnum == RecoverTypeEnum.SNACK_BAR_GUIDE) {
            callback.onLoading(STATUS_GUIDE, message);
            return;
        }
        // A SNACK_BAR request without a rootView falls through to the OutsideApk flow, the same as
        // DIALOG.
        if (param.recoverTypeEnum == RecoverTypeEnum.SNACK_BAR && param.rootView != null) {
            Snackbar.make(param.rootView, message, param.snackBarDuration)
                    .setAction(R.string.ac_mba_turn_on, v -> OutsideApk.jumpApplicationDetailsSettings(activity, param.pkg))
                    .show();
        } else {
            new OutsideApk.Builder(activity).setAppName(appName).setMessage(message)
                    .forceEnabled(param.pkg).build().launch();
        }
        // This is reached after either prompt has been shown, so the caller learns the app is
        // still disabled while the user decides.
        callback.onFail(CODE_DISABLED, message);
    }
}
