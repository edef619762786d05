/*
 * Draws a bitmap scaled to cover the area above a bottom band of height containerHeight, then
 * paints a vertically flipped copy beneath it that fades out over mirrorHeight pixels. setimage
 * caches the bitmap's size and onLayout computes the target area. onDraw uses both, so it needs a
 * laid-out view, and it draws nothing until an image is set.
 */
package com.calvofen.support.widget.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import color.support.v7.appcompat.R;

/**
 * A View which displays a image with the mirror at the bottom of image.
 * The mirror part fades out through a gradient.
 */

public class BannerMirroGradientView extends View {
    private static final String TAG = "BannerMirroGradientView";

    private Paint paint = new Paint();
    private int containerHeight = -1;   // for HeaderInfoView bottom part height

    private Bitmap image = null;

    private int viewWidth = -1;
    private int viewHeight = -1;
    private int imageHeight = -1;
    private int imageWidth = -1;
    private Matrix matrix = null;
    private BitmapShader shader = null;
    private int mirrorHeight = -1;

    public BannerMirroGradientView(Context context) {
        this(context, null);
    }

    public BannerMirroGradientView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerMirroGradientView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        containerHeight =
            getResources().getDimensionPixelSize(R.dimen.content_header_menu_container_height);
        mirrorHeight = getResources().getDimensionPixelSize(R.dimen.content_header_menu_mirror_height);
    }

    @Override protected void onDraw(Canvas canvas) {
        // Return if there is no image set.
        if (image == null)
            return;

        matrix = new Matrix();

        float scale;

        float dx = 0.0F;
        float dy = 0.0F;

        // Cross-multiplying compares aspect ratios without division. A relatively wider image fits
        // the height and is centered horizontally: 1000x500 into 600x400 gives scale 0.8, width
        // 800 and dx -100. Otherwise it fits the width: 500x1000 into 600x400 gives scale 1.2,
        // height 1200 and dy -400.
        if (imageWidth * viewHeight > viewWidth * imageHeight) {
            scale = viewHeight / (float)imageHeight;
            dx = (viewWidth - imageWidth * scale) * 0.5F;
        } else {
            scale = viewWidth / (float)imageWidth;
            dy = (viewHeight - imageHeight * scale) * 0.5F;
        }

        matrix.setScale(scale, scale);
        // The translation is applied after scaling, so it is in view pixels, rounded to whole
        // pixels.
        matrix.postTranslate(Math.round(dx), Math.round(dy));
        canvas.drawBitmap(image, matrix, paint);
        // The draw matrix is reused, flipped about y=viewHeight, so the reflection appears just below the
        // drawn image. MIRROR tiling fills the band past the bitmap edge.
        matrix.postScale(1.0f, -1.0f, 0.0f, viewHeight);
        // CLAMP stretches the edge pixels horizontally instead of tiling the image sideways.
        shader = new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.MIRROR);
        shader.setLocalMatrix(matrix);

        // Only alpha matters under DST_IN. The gradient is fully opaque at the image's bottom edge
        // and fully transparent mirrorHeight pixels lower.
        LinearGradient lnrGradient = new LinearGradient(0, viewHeight, 0, viewHeight + mirrorHeight,
            0xff000000, 0x00000000, Shader.TileMode.CLAMP);

        // DST_IN keeps the bitmap shader's colors scaled by the gradient's alpha, which produces
        // the fade.
        ComposeShader composeShader =
            new ComposeShader(shader, lnrGradient, new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        paint.setShader(composeShader);

        // The band spans the full view width, from the image's bottom edge down by mirrorHeight.
        canvas.drawRect(0.0f, viewHeight, getWidth(), viewHeight + mirrorHeight, paint);
    }

    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // containerHeight is subtracted so the image area ends above the bottom part; onDraw
        // treats viewHeight as the mirror line.
        viewHeight = getHeight() - getPaddingTop() - getPaddingBottom() - containerHeight;
    }

    public void setimage(Bitmap image) {
        this.image = image;
        // The cached sizes feed the aspect-ratio test in onDraw; the bitmap must be non-null.
        imageWidth = this.image.getWidth();
        imageHeight = this.image.getHeight();
    }
}
