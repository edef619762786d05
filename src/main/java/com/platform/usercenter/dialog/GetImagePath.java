/*
 * Turns an image uri into a file path. It checks, in order, for a file uri, a media-documents uri
 * and any other content uri. The last two read the media store's data column through
 * getDataColumn. Any other uri, or a lookup that fails or finds nothing, gives null.
 */
package com.platform.usercenter.dialog;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Resolves a picked image's uri to its file path.
 */
public final class GetImagePath {

    private GetImagePath() {
    }

    public static String getPath(Context context, Uri uri) {
        // A file uri already holds the path, so no query is needed.
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Checked before the generic content case, because a document uri also uses the content
        // scheme and would otherwise be queried directly.
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // "image:42": the media store row of the picked document
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            // Only the part after the last colon is used as the row id; an id with no colon is
            // used whole, since split then returns a single element.
            return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?",
                    new String[]{split[split.length - 1]});
        }
        // Any other content uri is queried as is, with no selection.
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        // try-with-resources closes the cursor on every path out, including the early return.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            // A null cursor or an empty result falls through to null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }
}
