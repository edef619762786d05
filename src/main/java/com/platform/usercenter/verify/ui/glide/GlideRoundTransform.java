/*
 * Glide bitmap transformation that center-crops the image to the target size and then redraws it
 * with rounded corners, where each of the four corners can be left square. transform hands the
 * cropped bitmap to roundCrop, which paints it through a clamped bitmap shader onto an ARGB_8888
 * bitmap of the same size. The radius and corner flags are fixed at construction and read on every
 * transform.
 */
package com.platform.usercenter.verify.ui.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {

    private static final int DEFAULT_RADIUS = 12;//四个角圆角图片默认角度
    private float radius = 0f;
    private boolean mTopLeft;
    private boolean mTopRight;
    private boolean mBottomLeft;
    private boolean mBottomRight;

    public GlideRoundTransform() {
        this(DEFAULT_RADIUS, true, true, false, false);//默认为顶部圆角
    }

    /**
     * Center-crop runs first, so the rounding is applied at the final output size; rounding first
     * would let the later crop cut the rounded corners away.
     */
    @Override protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
            int outWidth, int outHeight) {
        return roundCrop(pool,
                TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }

        // Reusing a pooled bitmap avoids a new allocation for each load, and createBitmap is the
        // fallback when the pool returns nothing.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                    Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(
                new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // All four corners are rounded first, and the blocks below paint a radius-sized square
        // back over each corner whose flag is false, using the same shader so the pixels line up
        // with the image. Example: a 100x80 bitmap with radius 12 and only the top corners rounded
        // fills (0,68,12,80) and (88,68,100,80).
        canvas.drawRoundRect(rectF, radius, radius, paint);
        //左上角
        if (!mTopLeft) {
            canvas.drawRect(new RectF(0, 0, radius, radius), paint);
        }
        //右上角
        if (!mTopRight) {
            canvas.drawRect(
                    new RectF(source.getWidth() - radius, 0, source.getWidth(), radius),
                    paint);
        }
        //左下角
        if (!mBottomLeft) {
            canvas.drawRect(
                    new RectF(0, source.getHeight() - radius, radius, source.getHeight()),
                    paint);
        }
        //右下角
        if (!mBottomRight) {
            canvas.drawRect(
                    new RectF(source.getWidth() - radius, source.getHeight() - radius,
                            source.getWidth(), source.getHeight()), paint);
        }
        return result;
    }

    @Override public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }

    /**
     * 构造参数
     * @param radius 圆角范围
     * @param isLeftTop 左上角是否需要圆角 true:为圆角   false:不是圆角
     * @param isRightTop 右上角是否需要圆角 true:为圆角   false:不是圆角
     * @param isBottomLeft 左下角是否需要圆角 true:为圆角   false:不是圆角
     * @param isBottomRight 右下角是否需要圆角 true:为圆角   false:不是圆角
     */
    public GlideRoundTransform(int radius, boolean isLeftTop, boolean isRightTop,
            boolean isBottomLeft, boolean isBottomRight) {
        this.radius = radius;
        this.mTopLeft = isLeftTop;
        this.mTopRight = isRightTop;
        this.mBottomLeft = isBottomLeft;
        this.mBottomRight = isBottomRight;
    }
}
