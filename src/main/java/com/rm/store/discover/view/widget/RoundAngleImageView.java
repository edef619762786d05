/*
 * Draws an image clipped to a circle or rounded rectangle, with an optional outer border, an inner
 * ring border and a color overlay. The constructor reads XML attributes into the fields, builds
 * the shared drawing objects, picks a compositing mode by API level and fills the corner radius
 * arrays. onSizeChanged then sizes borderRect and roundRect, which onDraw needs. onDraw renders
 * the image into an offscreen layer, erases everything outside the shape, paints the overlay,
 * restores and strokes the borders on top. The setters convert dp to pixels, refresh the cached
 * radii or rectangles and redraw.
 */
package com.rm.store.discover.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageView;

import com.lanmenix.base.util.DensityUtil;
import com.rm.store.R;

/**
 * 图片圆角显示。支持圆角和圆
 */
public class RoundAngleImageView extends AppCompatImageView {

    // 圆角类型，true-圆，false-圆角
    private boolean circle;
    // 统一圆角半径，大于0时优先于各角的半径
    private int cornerRadius;
    // 左上角半径
    private int cornerTopLeftRadius;
    // 右上角半径
    private int cornerTopRightRadius;
    // 左下角半径
    private int cornerBottomLeftRadius;
    // 右下角半径
    private int cornerBottomRightRadius;
    // 圆角半径数组
    private float[] cornerRadii;
    // 减去半个边框宽度后的圆角半径数组
    private float[] innerCornerRadii;
    // 边框宽度
    private int borderWidth;
    // 边框颜色
    private int borderColor = 0xFFFFFFFF;
    // 内边框宽度
    private int innerBorderWidth;
    private int innerBorderColor = 0xFFFFFFFF;
    // 控件宽度
    private int viewWidth;
    // 控件高度
    private int viewHeight;
    // 边框绘制区域
    private RectF borderRect;
    // 图片绘制及裁剪区域
    private RectF roundRect;
    // 绘制圆角和圆的Path
    private Path path;
    /**
     * One Paint and one Path are reused for clipping, overlay and border strokes, so each use
     * resets or reconfigures them first.
     */
    private Paint paint;
    /**
     * Chosen once in the constructor by API level; onDraw takes the matching branch.
     */
    private Xfermode xfermode;
    // 遮罩颜色
    private int maskColor;
    private Context context;

    // 该视图是否作为一个封面存在
    private boolean coverSrc;
    /**
     * Half the smaller view side, set in updateRoundRect; used for the clip circle and both ring
     * borders.
     */
    private float circleRadius;
    /**
     * Created only above API 27, and read only in the branch of onDraw that runs there.
     */
    private Path maskPath;

    public RoundAngleImageView(Context context) {
        this(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                                                               R.styleable.RoundAngleImageView,
                                                               0,
                                                               0);
        // getIndexCount covers only attributes present in XML, so absent ones keep their field
        // defaults; sizes arrive here in pixels, while the setters take dp.
        for (int i = 0; i < typedArray.getIndexCount(); i++) {
            int index = typedArray.getIndex(i);

            if (index == R.styleable.RoundAngleImageView_is_cover_src) {
                coverSrc = typedArray.getBoolean(index, coverSrc);
            } else if (index == R.styleable.RoundAngleImageView_is_circle) {
                circle = typedArray.getBoolean(index, circle);
            } else if (index == R.styleable.RoundAngleImageView_border_width) {
                borderWidth = typedArray.getDimensionPixelSize(index, borderWidth);
            } else if (index == R.styleable.RoundAngleImageView_border_color) {
                borderColor = typedArray.getColor(index, borderColor);
            } else if (index == R.styleable.RoundAngleImageView_inner_border_width) {
                innerBorderWidth = typedArray.getDimensionPixelSize(index, innerBorderWidth);
            } else if (index == R.styleable.RoundAngleImageView_inner_border_color) {
                innerBorderColor = typedArray.getColor(index, innerBorderColor);
            } else if (index == R.styleable.RoundAngleImageView_corner_radius) {
                cornerRadius = typedArray.getDimensionPixelSize(index, cornerRadius);
            } else if (index == R.styleable.RoundAngleImageView_corner_top_left_radius) {
                cornerTopLeftRadius = typedArray.getDimensionPixelSize(index, cornerTopLeftRadius);
            } else if (index == R.styleable.RoundAngleImageView_corner_top_right_radius) {
                cornerTopRightRadius = typedArray.getDimensionPixelSize(index,
                                                                        cornerTopRightRadius);
            } else if (index == R.styleable.RoundAngleImageView_corner_bottom_left_radius) {
                cornerBottomLeftRadius = typedArray.getDimensionPixelSize(index,
                                                                          cornerBottomLeftRadius);
            } else if (index == R.styleable.RoundAngleImageView_corner_bottom_right_radius) {
                cornerBottomRightRadius = typedArray.getDimensionPixelSize(index,
                                                                           cornerBottomRightRadius);
            } else if (index == R.styleable.RoundAngleImageView_mask_color) {
                maskColor = typedArray.getColor(index, maskColor);
            }
        }
        typedArray.recycle();

        // Eight values, an x and a y radius for each corner in the order top-left, top-right,
        // bottom-right, bottom-left, as Path.addRoundRect expects.
        cornerRadii = new float[8];
        innerCornerRadii = new float[8];
        //适合画矩形和圆角矩形的矩形类
        borderRect = new RectF();
        roundRect = new RectF();
        paint = new Paint();
        path = new Path();

        // Up to API 27 the shape itself is drawn with DST_IN to keep the image where it is drawn;
        // later versions draw the area outside the shape with DST_OUT to erase it.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.O_MR1) {
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        } else {
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
            maskPath = new Path();
        }

        // Fills the radius arrays and zeroes the inner border for rectangles before the first
        // draw.
        updateCornerRadii();
        updateInnerBorder();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The offscreen layer limits the xfermode to this view's own pixels; canvas.restore below
        // composites it back.
        canvas.saveLayer(roundRect, null, Canvas.ALL_SAVE_FLAG);

        // 非封面时按边框宽度缩小画布
        if (!coverSrc) {
            // Shrinks the image around the center so it fits inside the borders: a 100 px wide
            // view with border 4 and inner border 2 scales by (100 - 8 - 4) / 100 = 0.88.
            float scaleWidth = (viewWidth - 2 * borderWidth - 2 * innerBorderWidth) * 1.0f / viewWidth;
            float scaleHeight = (viewHeight - 2 * borderWidth - 2 * innerBorderWidth) * 1.0f / viewHeight;
            canvas.scale(scaleWidth, scaleHeight, viewWidth / 2f, viewHeight / 2f);
        }
        super.onDraw(canvas);
        paint.reset();
        path.reset();
        // The rectangle clip uses innerCornerRadii, the corner radii minus half the border width,
        // so the image meets the inner edge of the stroke.
        if (circle) {
            path.addCircle(viewWidth / 2f,
                           viewHeight / 2f,
                           circleRadius,
                           Path.Direction.CCW);
        } else {
            path.addRoundRect(roundRect, innerCornerRadii, Path.Direction.CCW);
        }

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(xfermode);
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.O_MR1) {
            canvas.drawPath(path, paint);
        } else {
            // maskPath becomes roundRect minus the shape, i.e. only the corner areas outside the
            // circle or rounded rectangle.
            maskPath.reset();
            maskPath.addRect(roundRect, Path.Direction.CCW);
            maskPath.op(path, Path.Op.DIFFERENCE);
            canvas.drawPath(maskPath, paint);
        }
        // Clearing the xfermode makes the overlay and border draws paint normally.
        paint.setXfermode(null);

        // A maskColor of 0 means no overlay; otherwise the color fills the shape over the image,
        // still inside the layer.
        if (maskColor != 0) {
            paint.setColor(maskColor);
            canvas.drawPath(path, paint);
        }

        // Borders are drawn after restore, so the scaling and clipping above do not apply to them.
        canvas.restore();
        drawBorders(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width and height must be stored before the rectangles are derived from them.
        viewWidth = w;
        viewHeight = h;
        updateBorderRect();
        updateRoundRect();
    }

    public void setBorderColor(@ColorInt int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    /**
     * Converts dp to px; passing false keeps a uniform cornerRadius and recomputes the inner radii
     * and borderRect, which both depend on the border width.
     */
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = DensityUtil.dpToPx(borderWidth);
        updateCorners(false);
    }

    /**
     * Per-corner setters pass true, which clears cornerRadius, because a positive uniform radius
     * would otherwise override every corner in updateCornerRadii.
     */
    public void setCornerBottomLeftRadius(int cornerBottomLeftRadius) {
        this.cornerBottomLeftRadius = DensityUtil.dpToPx(cornerBottomLeftRadius);
        updateCorners(true);
    }

    public void setCornerBottomRightRadius(int cornerBottomRightRadius) {
        this.cornerBottomRightRadius = DensityUtil.dpToPx(cornerBottomRightRadius);
        updateCorners(true);
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = DensityUtil.dpToPx(cornerRadius);
        updateCorners(false);
    }

    public void setCornerTopLeftRadius(int cornerTopLeftRadius) {
        this.cornerTopLeftRadius = DensityUtil.dpToPx(cornerTopLeftRadius);
        updateCorners(true);
    }

    public void setCornerTopRightRadius(int cornerTopRightRadius) {
        this.cornerTopRightRadius = DensityUtil.dpToPx(cornerTopRightRadius);
        updateCorners(true);
    }

    public void setInnerBorderColor(@ColorInt int innerBorderColor) {
        this.innerBorderColor = innerBorderColor;
        invalidate();
    }

    /**
     * updateInnerBorder resets the width to 0 at once unless the view is a circle.
     */
    public void setInnerBorderWidth(int innerBorderWidth) {
        this.innerBorderWidth = DensityUtil.dpToPx(innerBorderWidth);
        updateInnerBorder();
        invalidate();
    }

    public void setMaskColor(@ColorInt int maskColor) {
        this.maskColor = maskColor;
        invalidate();
    }

    /**
     * The inner ring exists only for circles; rectangles never draw it and are not scaled for it.
     */
    private void updateInnerBorder() {
        if (!circle) {
            // 非圆形时不画内边框
            innerBorderWidth = 0;
        }
    }

    /**
     * Insets by half the border so a stroke centered on the edge stays inside the view: border 4
     * on 100x60 gives (2, 2, 98, 58). Circles skip this because their borders use the radius.
     */
    private void updateBorderRect() {
        if (!circle) {
            borderRect.set(borderWidth / 2f,
                           borderWidth / 2f,
                           viewWidth - borderWidth / 2f,
                           viewHeight - borderWidth / 2f);
        }
    }

    private void updateRoundRect() {
        if (circle) {
            // The circle clip is the centered square of the smaller side: 100x60 gives radius 30
            // and rect (20, 0, 80, 60).
            circleRadius = Math.min(viewWidth, viewHeight) / 2f;
            roundRect.set(viewWidth / 2f - circleRadius,
                          viewHeight / 2f - circleRadius,
                          viewWidth / 2f + circleRadius,
                          viewHeight / 2f + circleRadius);
        } else {
            roundRect.set(0, 0, viewWidth, viewHeight);
            if (coverSrc) {
                // From here roundRect and borderRect are the same RectF, so a cover clips to the
                // border-inset rect and later updateBorderRect calls move the clip too.
                roundRect = borderRect;
            }
        }
    }

    /**
     * 该方法会同时刷新界面
     */
    private void updateCorners(boolean resetCornerRadius) {
        if (resetCornerRadius) {
            cornerRadius = 0;
        }

        updateCornerRadii();
        updateBorderRect();
        invalidate();
    }

    /**
     * 设置是否作为封面显示
     */
    public void setCoverSrc(boolean coverSrc) {
        this.coverSrc = coverSrc;
        updateRoundRect();
        invalidate();
    }

    /**
     * setupBorderPaint resets the shared path first, so each border draws only its own circle.
     */
    private void drawCircleBorder(Canvas canvas, int borderWidth, int borderColor, float radius) {
        setupBorderPaint(borderWidth, borderColor);
        path.addCircle(viewWidth / 2f, viewHeight / 2f, radius, Path.Direction.CCW);
        canvas.drawPath(path, paint);
    }

    private void drawRoundRectBorder(Canvas canvas,
                                     int borderWidth,
                                     int borderColor,
                                     RectF borderRect,
                                     float[] cornerRadii) {
        setupBorderPaint(borderWidth, borderColor);
        path.addRoundRect(borderRect, cornerRadii, Path.Direction.CCW);
        canvas.drawPath(path, paint);
    }

    private void setupBorderPaint(int borderWidth, int borderColor) {
        path.reset();
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Circles return early and leave the arrays as they were. Example: cornerRadius 10 with border
     * 4 gives outer radii 10 and inner radii 8.
     */
    private void updateCornerRadii() {
        if (circle) {
            return;
        }

        if (cornerRadius > 0) {
            for (int i = 0; i < cornerRadii.length; i++) {
                cornerRadii[i] = cornerRadius;
                innerCornerRadii[i] = cornerRadius - borderWidth / 2f;
            }
        } else {
            cornerRadii[0] = cornerRadii[1] = cornerTopLeftRadius;
            cornerRadii[2] = cornerRadii[3] = cornerTopRightRadius;
            cornerRadii[4] = cornerRadii[5] = cornerBottomRightRadius;
            cornerRadii[6] = cornerRadii[7] = cornerBottomLeftRadius;

            innerCornerRadii[0] = innerCornerRadii[1] = cornerTopLeftRadius - borderWidth / 2f;
            innerCornerRadii[2] = innerCornerRadii[3] = cornerTopRightRadius - borderWidth / 2f;
            innerCornerRadii[4] = innerCornerRadii[5] = cornerBottomRightRadius - borderWidth / 2f;
            innerCornerRadii[6] = innerCornerRadii[7] = cornerBottomLeftRadius - borderWidth / 2f;
        }
    }

    /**
     * Circle rings sit inside the clip circle: radius 30, border 4 and inner border 2 put the
     * outer stroke at 28 (26 to 30) and the inner at 25 (24 to 26), so they touch without overlap.
     */
    private void drawBorders(Canvas canvas) {
        if (circle) {
            if (borderWidth > 0) {
                drawCircleBorder(canvas,
                                 borderWidth,
                                 borderColor,
                                 circleRadius - borderWidth / 2f);
            }
            if (innerBorderWidth > 0) {
                drawCircleBorder(canvas,
                                 innerBorderWidth,
                                 innerBorderColor,
                                 circleRadius - borderWidth - innerBorderWidth / 2f);
            }
        } else {
            if (borderWidth > 0) {
                drawRoundRectBorder(canvas, borderWidth, borderColor, borderRect, cornerRadii);
            }
        }
    }

    /**
     * Reapplies the inner border rule and the clip rectangle for the new shape, then redraws.
     */
    public void setCircle(boolean isCircle) {
        circle = isCircle;
        updateInnerBorder();
        updateRoundRect();
        invalidate();
    }
}
