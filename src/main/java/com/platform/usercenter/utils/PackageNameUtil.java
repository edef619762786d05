/*
 * Finds which installed app would handle the camera capture and gallery pick intents by asking the
 * package manager; an unknown answer is the empty string.
 */
package com.platform.usercenter.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import com.platform.usercenter.BaseApp;

/**
 * The packages of the apps the settings screens hand work to: the camera and gallery that answer
 * this device's intents. The phone maker's cloud app is one of the account code's hidden names
 * and, like the others, is empty here.
 */
public final class PackageNameUtil {

    private PackageNameUtil() {
    }

    /**
     * Returns "" for a null context or when no activity resolves the intent, so callers test with
     * isEmpty rather than for null.
     */
    private static String resolve(Context context, Intent intent) {
        if (context == null) {
            return "";
        }
        ComponentName component = intent.resolveActivity(context.getPackageManager());
        return component == null ? "" : component.getPackageName();
    }

    public static String getCameraPackageName(Context context) {
        return resolve(context, new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    /**
     * Uses the application context held by BaseApp, so it needs no activity, but gives "" while
     * that context is null.
     */
    public static String getGalleryPackage() {
        return resolve(BaseApp.mContext, new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
    }

    public static String getCloudServicePackageName() {
        return "";
    }
}
