package com.lanmenix.base.image.glide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Draws the source through a zero-saturation color matrix, keeping its size and config.
 */
public class GrayscaleTransformation extends BitmapTransformation {

    private static final String ID = "GrayscaleTransformation.1";
    private static final int VERSION = 1;

    /**
     * The ID bytes form the cache key, so change ID whenever the output changes or cached results
     * will be reused.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Key.CHARSET));
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool bitmapPool,
                       @NonNull Bitmap toTransform,
                       int outWidth,
                       int outHeight) {
        // Get source bitmap's width and height
        int sourceWidth = toTransform.getWidth();
        // outWidth and outHeight are ignored; the result always matches the source dimensions.
        int sourceHeight = toTransform.getHeight();
        // Create resulting bitmap in the same config as the source bitmap
        Bitmap resultBitmap = bitmapPool.get(sourceWidth, sourceHeight, toTransform.getConfig() != null ? toTransform.getConfig()
                                                                                                      : Bitmap.Config.ARGB_8888);
        // Start Canvas for drawing on our resulting bitmap
        Canvas canvas = new Canvas(resultBitmap);
        // Create a ColorMatrix with 0 saturation (black & white)
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0f);

        // Create a ColorMatrixColorFilter from our grayscale ColorMatrix
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);

        // Create a Paint object
        Paint paint = new Paint();
        paint.setColorFilter(colorFilter);   // Apply the ColorMatrixColorFilter

        // Draw our Bitmap, using the desired ColorFilter
        canvas.drawBitmap(toTransform, 0.f, 0.f, paint);


        return resultBitmap;
    }

    /**
     * All instances are equal and share one fixed hash, matching the single constant cache key.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof GrayscaleTransformation;
    }

    @Override
    public int hashCode() {
        return 1672688979;
    }

    @Override
    public String toString() {
        return "GrayscaleTransformation()";
    }
}
