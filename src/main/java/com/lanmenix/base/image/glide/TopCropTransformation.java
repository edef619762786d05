/*
 * Glide transformation that keeps the top rows of a bitmap at full width, cutting away whatever
 * lies below the requested output height.
 */
package com.lanmenix.base.image.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class TopCropTransformation extends BitmapTransformation {
    private static final String ID = "com.example.glide.transformations.TopCrop";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    /**
     * outWidth is not used: a 400 by 1000 source with outHeight 600 yields a 400 by 600 bitmap of
     * the top rows, and a source no taller than outHeight is returned unchanged.
     */
    private static Bitmap cropTop(BitmapPool pool, Bitmap bmp, int outHeight) {
        if (null == bmp) {
            return null;
        }

        int targetWidth = bmp.getWidth();
        int offsetHeight = bmp.getHeight() - outHeight;
        if (offsetHeight <= 0) {
            return bmp;
        }

        Bitmap bitmap = pool.get(targetWidth, outHeight, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(targetWidth, outHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // SRC replaces whatever pixels the pooled bitmap held instead of blending over them; the
        // CLAMP shader maps source pixels to their own positions, so the rectangle copies rows 0
        // to outHeight.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        canvas.drawRect(0.0f, 0.0f, targetWidth, outHeight, paint);


        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return cropTop(pool, toTransform, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TopCropTransformation;
    }

    @Override
    public int hashCode() {
        return 784337543;
    }
}
