/*
 * Decides, from PackageManager's ApplicationInfo, whether another package can be opened. A Builder
 * collects the activity, package, texts and callbacks. launch looks the package up once and takes
 * one of three paths: not found reports CODE_NOT_INSTALLED; enabled calls onOpenView; disabled
 * reports CODE_DISABLED and then asks for the package to be enabled, through the caller's dialog
 * callback or a built-in AlertDialog whose OK button opens the package's settings page. The static
 * helpers work without a Builder.
 */
package com.platform.usercenter.mbaforceenabled;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Checks that another app (cloud service, find my phone, camera, gallery...) is installed and
 * enabled before the account screens open it; a disabled one is sent to its system settings page
 * to be enabled.
 */
public final class OutsideApk {
    public static final int CODE_NOT_INSTALLED = -1;
    public static final int CODE_DISABLED = -2;

    private final Builder mBuilder;

    private OutsideApk(Builder builder) {
        mBuilder = builder;
    }

    /** True when pkgName is installed and enabled. */
    public static boolean isEnabled(Context context, String pkgName) {
        ApplicationInfo info = applicationInfo(context, pkgName);
        // A disabled package gives false just as a missing one does; launch tells the two apart by
        // whether ApplicationInfo is null.
        return info != null && info.enabled;
    }

    private static ApplicationInfo applicationInfo(Context context, String pkgName) {
        // A null context or an empty package name counts as not installed, and no PackageManager
        // call is made.
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return null;
        }
        try {
            return context.getPackageManager().getApplicationInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Opens the system page of pkgName, where it can be enabled. */
    public static void jumpApplicationDetailsSettings(Activity activity, String pkgName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + pkgName));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // no settings page on this device
        }
    }

    /** Opens the app's view when it is enabled; otherwise reports why, after the enable dialog. */
    public void launch() {
        Builder b = mBuilder;
        // A null activity gives null here, so launch reports the package as not installed.
        ApplicationInfo info = applicationInfo(b.mActivity, b.mPkgName);
        if (info == null) {
            if (b.mResultCallback != null) {
                b.mResultCallback.err(CODE_NOT_INSTALLED, b.mPkgName + " not installed");
            }
            return;
        }
        if (info.enabled) {
            if (b.mResultCallback != null) {
                b.mResultCallback.onOpenView();
            }
            return;
        }
        // err with CODE_DISABLED arrives before any dialog is shown, and onOpenView is never
        // called on this path; whether the user enabled the app is known only by checking again.
        if (b.mResultCallback != null) {
            b.mResultCallback.err(CODE_DISABLED, b.mPkgName + " disabled");
        }
        // A dialog callback replaces the built-in dialog entirely, which leaves the jump to
        // settings up to the caller.
        if (b.mDialogCallback != null) {
            b.mDialogCallback.onDialog();
        } else if (!b.mActivity.isFinishing()) {
            // A null app name or message leaves the title or text empty; Cancel only dismisses the
            // dialog.
            new AlertDialog.Builder(b.mActivity)
                    .setTitle(b.mAppName)
                    .setMessage(b.mMessage)
                    .setPositiveButton(android.R.string.ok,
                            (dialog, which) -> jumpApplicationDetailsSettings(b.mActivity, b.mPkgName))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }

    /**
     * Only the activity is required; the other fields stay null until set. Each OutsideApk keeps
     * this builder itself, so changing the builder after build changes what launch uses.
     */
    public static final class Builder {
        private final Activity mActivity;
        private String mAppName;
        private String mMessage;
        private String mPkgName;
        private IResultCallback mResultCallback;
        private IDialogCallback mDialogCallback;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setAppName(String appName) {
            mAppName = appName;
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        /** The package that must be enabled. */
        public Builder forceEnabled(String pkgName) {
            mPkgName = pkgName;
            return this;
        }

        public Builder resultCallback(IResultCallback callback) {
            mResultCallback = callback;
            return this;
        }

        public Builder dialogCallback(IDialogCallback callback) {
            mDialogCallback = callback;
            return this;
        }

        public OutsideApk build() {
            return new OutsideApk(this);
        }
    }
}
