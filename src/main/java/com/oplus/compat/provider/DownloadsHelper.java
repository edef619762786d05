/*
 * Holds the fallback values DownloadsCompat uses on builds that are neither stock Android nor
 * isOplusRom(). These are fixed strings and integers returned as Object, so callers must cast,
 * plus a content URI and status checks taken from DownloadsWrapper.
 */
package com.oplus.compat.provider;

import com.calvofen.inner.provider.DownloadsWrapper;

public class DownloadsHelper {

    public static Object getDownloadCompletedAction() {
        return "android.intent.action.DOWNLOAD_COMPLETED";
    }

    public static Object getEntityColumn(){
        return "entity";
    }

    public static Object getDescriptionColumn(){
        return "description";
    }

    public static Object getDestinationColumn(){
        return "destination";
    }

    public static Object getHintColumn(){
        return "hint";
    }

    public static Object getMimeTypeColumn(){
        return "mimetype";
    }

    public static Object getNotificationClassColumn(){
        return "notificationclass";
    }

    public static Object getNotificationPackageColumn(){
        return "notificationpackage";
    }

    public static Object getRefererColumn(){
        return "referer";
    }

    public static Object getTitleColumn(){
        return "title";
    }

    public static Object getUriColumn(){
        return "uri";
    }

    public static Object getVisibilityColumn(){
        return "visibility";
    }

    /**
     * Reads the URI from DownloadsWrapper.Impl rather than the platform Downloads.Impl used on the
     * ROM branch.
     */
    public static Object getContentUri(){
        return DownloadsWrapper.Impl.CONTENT_URI;
    }

    public static Object getDataColumn(){
        return "_data";
    }

    /**
     * Integer results are autoboxed; DownloadsCompat unboxes them with an (int) cast.
     */
    public static Object getStatusFlagFour(){
        return 4;
    }

    public static Object getStatusFlagOne(){
        return 1;
    }

    /**
     * Returns the wrapper's result as Object, so a caller must cast it back.
     */
    public static Object isStatusCompleted(int status) {
        return DownloadsWrapper.isStatusCompleted(status);
    }

    public static Object isStatusSuccess(int status) {
        return DownloadsWrapper.isStatusSuccess(status);
    }
}
