/*
 * Opens a named asset, decodes it to a bitmap and wraps it as a NinePatchDrawable when the bitmap
 * carries a valid nine-patch chunk, otherwise as a plain BitmapDrawable. A missing or undecodable
 * asset yields a transparent ColorDrawable, so callers never receive null.
 */
package com.ixtavio.acs.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * The ad screens' images, read by file name from the app's assets (a ".9.png" as a nine-patch).
 * The SDK's image files are not in the tree: a name with no asset gives a transparent
 * placeholder, so the screens still lay out.
 */
public final class DrawableUtil {

    private DrawableUtil() {
    }

    public static Drawable getDrawable(Context context, String name) {
        // try-with-resources closes the asset stream on every path, including the early returns.
        try (InputStream in = context.getAssets().open(name)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                // The asset opened but did not decode as an image.
                return new ColorDrawable(Color.TRANSPARENT);
            }
            byte[] chunk = bitmap.getNinePatchChunk();
            // A chunk is used only when it passes the nine-patch check; the empty Rect gives zero
            // padding.
            if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
                return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), name);
            }
            return new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException e) {
            // A missing asset is logged only at debug level.
            AdLog.debug("DrawableUtil", "no image " + name);
            return new ColorDrawable(Color.TRANSPARENT);
        }
    }
}
