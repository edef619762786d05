/*
 * A Glide bitmap transformation that center-crops the image to the requested size and then draws
 * it with rounded corners, keeping chosen corners square. transform does the crop and passes the
 * result to roundCrop. roundCrop paints the bitmap through a shader as a rounded rectangle, then
 * paints a square patch over each corner that should stay sharp. Radius and corner flags are fixed
 * at construction.
 */
package com.platform.usercenter.support.glide;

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

/**
 * glide自定义圆角
 */

public class GlideRoundTransform extends BitmapTransformation {
    private static final int DEFAULT_RADIUS = 12;//矩形的圆角
    private float radius = 0f;//矩形的圆角
    private boolean mTopLeft;
    private boolean mTopRight;
    private boolean mBottomLeft;
    private boolean mBottomRight;

    public GlideRoundTransform() {
        // The default rounds only the two top corners, with a radius of 12.
        this(DEFAULT_RADIUS, true, true, false, false);
    }

    /**
     * 自定义设置某个角为圆角
     *
     * @param radius      矩形的圆角
     * @param topLeft     是否设置左上角为圆角
     * @param topRight    是否设置右上角为圆角
     * @param bottomLeft  是否设置左下角为圆角
     * @param bottomRight 是否设置右下角为圆角
     */
    public GlideRoundTransform(int radius, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        this.radius = radius;
        this.mTopLeft = topLeft;
        this.mTopRight = topRight;
        this.mBottomLeft = bottomLeft;
        this.mBottomRight = bottomRight;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first makes the source match outWidth by outHeight, so the rounded rectangle
        // covers the whole output.
        Bitmap square = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, square);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        //创建Bitmap并使用抗锯齿
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        //指定result为背景，source为目标
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        //将源图像(Bitmap)渲染在画布(Canvas)上时，所使用的着色渲染器
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        //设置paint是否使用抗锯齿
        paint.setAntiAlias(true);

        //画矩形（左、上、右、下）
        RectF outRect = new RectF(0, 0, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(outRect, radius, radius, paint);

        //如果4个角 有角不需要做圆角的情况，选择不画 圆角 矩形。
        if (!mTopLeft) {
            RectF localRectF = new RectF(0.0F, 0.0F, radius, radius);
            canvas.drawRect(localRectF, paint);
        }
        if (!mTopRight) {
            RectF localRectF = new RectF(source.getWidth() - radius, 0.0F, source.getWidth(), radius);
            canvas.drawRect(localRectF, paint);
        }
        if (!mBottomLeft) {
            RectF localRectF = new RectF(0.0F, source.getHeight() - radius, radius, source.getHeight());
            canvas.drawRect(localRectF, paint);
        }
        if (!mBottomRight) {
            RectF localRectF = new RectF(source.getWidth() - radius, source.getHeight() - radius, source.getWidth(), source.getHeight());
            canvas.drawRect(localRectF, paint);
        }
        return result;
    }
}
