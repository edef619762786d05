/*
 * A null or closed cursor is treated as empty, and close never closes one twice.
 */
package com.platform.usercenter.tools.io;

import android.database.Cursor;

/** Null-safe cursor checks. */
public final class Cursors {
    private Cursors() {
    }

    public static boolean isNullOrEmpty(Cursor cursor) {
        // The order of tests means getCount is asked only of an open cursor.
        return cursor == null || cursor.isClosed() || cursor.getCount() <= 0;
    }

    public static void close(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
