/*
 * Converts between paths and URIs. file2Uri turns a path into a Uri, and toAbsolutePath goes back:
 * it reads file URIs directly and asks the content resolver for the media DATA column of content
 * URIs. Both answer null rather than throw on empty or unresolvable input.
 */
package com.android.realme2.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

/**
 * Turns file paths into URIs and content URIs back into file paths.
 */
public final class URIs {

    private URIs() {
    }

    /** A path that already is a URI (content://, file://) is parsed; a plain path becomes file://. */
    public static Uri file2Uri(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.contains("://")) {
            return Uri.parse(path);
        }
        return Uri.fromFile(new File(path));
    }

    /** The file path behind a file or media content URI, or null when none is known. */
    public static String toAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Other schemes, or a URI without a scheme, give their path part unchanged.
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        // try-with-resources closes the cursor on every return path, and a null cursor is skipped.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex gives -1 when the provider has no DATA column.
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }
}
