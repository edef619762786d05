/*
 * Turns a bitmap into PNG bytes in memory, giving an empty array for null.
 */
package com.platform.usercenter.tools.ui;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** Bitmap helpers for the account's avatar upload. */
public final class BitmapHelper {
    private BitmapHelper() {
    }

    /** The bitmap as PNG bytes; an empty array for no bitmap. */
    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        if (bitmap == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 is ignored and the output depends only on the
        // pixels.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
