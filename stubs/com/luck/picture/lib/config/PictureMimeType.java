// Stand-in for PictureSelector (com.luck.picture.lib, not served here): media type checks.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    /** Whether the path is a web address (http or https). */
    public static boolean isHasHttp(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }

    /** Whether the path is a content uri. */
    public static boolean isContent(String path) {
        return path != null && path.startsWith("content://");
    }
}
