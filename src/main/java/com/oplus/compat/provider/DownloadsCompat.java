/*
 * Publishes download-provider names and constants (the content URI, an intent action, column names
 * and two integer flags) as public static fields, plus two status checks. Every field is filled
 * once, when the class is first initialised, by a private getter. On stock Android or when
 * isOplusRom() is true the getter returns a literal; otherwise it asks DownloadsHelper, which
 * returns the same literal. The URI and uri-column getters skip the stock check. The status checks
 * call the platform Downloads.Impl from API 29 and otherwise throw UnSupportedApiVersionException.
 */
package com.oplus.compat.provider;

import android.net.Uri;
import android.os.Build;
import android.provider.Downloads;

import androidx.annotation.RequiresApi;

import annotation.MethodOnly;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;

import version.VersionUtils;

public class DownloadsCompat {

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static Uri contentUri = (Uri) getContentUri();

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static String downloadCompletedAction = (String) getDownloadCompletedAction();

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static String uriColumn = (String) getUriColumn();

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static String entityColumn = (String) getEntityColumn();

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static String hintColumn = (String) getHintColumn();

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static String dataColumn = (String) getDataColumn();

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static String mimeTypeColumn = (String) getMimeTypeColumn();

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static String destinationColumn = (String) getDestinationColumn();

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static String visibilityColumn = (String) getVisibilityColumn();

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static String notificationPackageColumn = (String) getNotificationPackageColumn();

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static String notificationClassColumn = (String) getNotificationClassColumn();

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static String refererColumn = (String) getRefererColumn();

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static String titleColumn = (String) getTitleColumn();

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static String descriptionColumn = (String) getDescriptionColumn();

    /**
     * The getter returns a boxed Integer, so this cast unboxes it; statusFlagOne below works the
     * same way.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static int statusFlagFour = (int) getStatusFlagFour();

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static int statusFlagOne = (int) getStatusFlagOne();

    /**
     * Only static members are used; the private constructor keeps the class from being
     * instantiated outside itself.
     */
    private DownloadsCompat(){

    }

    /**
     * Delegates straight to the platform check whenever the API level is 29 or higher, with no
     * stock or ROM branch; below 29 it throws rather than returning false.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static boolean isStatusCompleted(int statusCode) throws UnSupportedApiVersionException {
        if (VersionUtils.isApi29OrAbove()) {
            return Downloads.Impl.isStatusCompleted(statusCode);
        }
        throw new UnSupportedApiVersionException();
    }

    /**
     * Same gating as isStatusCompleted, but asks the platform whether the code counts as success.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static boolean isStatusSuccess(int statusCode) throws UnSupportedApiVersionException {
        if (VersionUtils.isApi29OrAbove()) {
            return Downloads.Impl.isStatusSuccess(statusCode);
        }
        throw new UnSupportedApiVersionException();
    }

    @MethodOnly
    private static Object getDownloadCompletedAction() {
        // This is the shared pattern for the column and action getters. Stock Android returns the
        // literal here, the ROM branch returns the same literal, and any other build gets it from
        // DownloadsHelper.getDownloadCompletedAction(), so all three paths yield
        // "android.intent.action.DOWNLOAD_COMPLETED".
        if (VersionUtils.isStockAndroid()) {
            return "android.intent.action.DOWNLOAD_COMPLETED";
        } else if (VersionUtils.isOplusRom()) {
            return "android.intent.action.DOWNLOAD_COMPLETED";
        }
        return DownloadsHelper.getDownloadCompletedAction();
    }

    @MethodOnly
    private static Object getEntityColumn(){
        // As with the other column getters, the value on all three paths is "entity"; the fallback
        // keeps the same string for builds outside both checks.
        if (VersionUtils.isStockAndroid()) {
            return "entity";
        } else if (VersionUtils.isOplusRom()) {
            return "entity";
        }
        return DownloadsHelper.getEntityColumn();
    }

    @MethodOnly
    private static Object getDescriptionColumn(){
        if (VersionUtils.isStockAndroid()) {
            return "description";
        } else if (VersionUtils.isOplusRom()) {
            return "description";
        }
        return DownloadsHelper.getDescriptionColumn();
    }

    @MethodOnly
    private static Object getDestinationColumn(){
        if (VersionUtils.isStockAndroid()) {
            return "destination";
        } else if (VersionUtils.isOplusRom()) {
            return "destination";
        }
        return DownloadsHelper.getDestinationColumn();
    }

    @MethodOnly
    private static Object getHintColumn(){
        if (VersionUtils.isStockAndroid()) {
            return "hint";
        } else if (VersionUtils.isOplusRom()) {
            return "hint";
        }
        return DownloadsHelper.getHintColumn();
    }

    @MethodOnly
    private static Object getMimeTypeColumn(){
        if (VersionUtils.isStockAndroid()) {
            return "mimetype";
        } else if (VersionUtils.isOplusRom()) {
            return "mimetype";
        }
        return DownloadsHelper.getMimeTypeColumn();
    }

    @MethodOnly
    private static Object getNotificationClassColumn(){
        if (VersionUtils.isStockAndroid()) {
            return "notificationclass";
        } else if (VersionUtils.isOplusRom()) {
            return "notificationclass";
        }
        return DownloadsHelper.getNotificationClassColumn();
    }

    @MethodOnly
    private static Object getNotificationPackageColumn(){
        if (VersionUtils.isStockAndroid()) {
            return "notificationpackage";
        } else if (VersionUtils.isOplusRom()) {
            return "notificationpackage";
        }
        return DownloadsHelper.getNotificationPackageColumn();
    }

    @MethodOnly
    private static Object getRefererColumn(){
        if (VersionUtils.isStockAndroid()) {
            return "referer";
        } else if (VersionUtils.isOplusRom()) {
            return "referer";
        }
        return DownloadsHelper.getRefererColumn();
    }

    @MethodOnly
    private static Object getTitleColumn(){
        if (VersionUtils.isStockAndroid()) {
            return "title";
        } else if (VersionUtils.isOplusRom()) {
            return "title";
        }
        return DownloadsHelper.getTitleColumn();
    }

    @MethodOnly
    private static Object getUriColumn(){
        // Unlike most getters there is no stock branch, so stock Android reaches
        // DownloadsHelper.getUriColumn(), which still yields "uri".
        if (VersionUtils.isOplusRom()) {
            return "uri";
        }
        return DownloadsHelper.getUriColumn();
    }

    @MethodOnly
    private static Object getVisibilityColumn(){
        if (VersionUtils.isStockAndroid()) {
            return "visibility";
        } else if (VersionUtils.isOplusRom()) {
            return "visibility";
        }
        return DownloadsHelper.getVisibilityColumn();
    }

    @MethodOnly
    private static Object getContentUri(){
        // Also lacks a stock branch: only the isOplusRom() path reads the platform constant, and
        // stock and other builds take the URI from DownloadsWrapper through the helper.
        if (VersionUtils.isOplusRom()) {
            return Downloads.Impl.CONTENT_URI;
        }
        return DownloadsHelper.getContentUri();
    }

    @MethodOnly
    private static Object getDataColumn(){
        // Returns "_data" whichever branch runs, including the DownloadsHelper fallback.
        if (VersionUtils.isStockAndroid()) {
            return "_data";
        } else if (VersionUtils.isOplusRom()) {
            return "_data";
        }
        return DownloadsHelper.getDataColumn();
    }

    @MethodOnly
    private static Object getStatusFlagFour(){
        // Returns 4 on every path, autoboxed to Integer because the method's type is Object.
        if (VersionUtils.isStockAndroid()) {
            return 4;
        } else if (VersionUtils.isOplusRom()) {
            return 4;
        }
        return DownloadsHelper.getStatusFlagFour();
    }

    @MethodOnly
    private static Object getStatusFlagOne(){
        // Returns 1 on every path, boxed the same way as getStatusFlagFour.
        if (VersionUtils.isStockAndroid()) {
            return 1;
        } else if (VersionUtils.isOplusRom()) {
            return 1;
        }
        return DownloadsHelper.getStatusFlagOne();
    }
}
