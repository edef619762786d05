/*
 * Draws a blurred, rounded-rectangle shadow behind a relative layout, inside its padding. The
 * constructor reads the shadow color, corner radius, blur and offset from attributes, prepares a
 * blurred paint, and switches to a software layer. Each draw wraps the background in an inset
 * matching the padding, paints the shadow rectangle shifted by the offset, and then draws the
 * layout and its children on top.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.usercenter.account.R;

/**
 * 带阴影的layout
 *
 */
public class ShadowLayout extends RelativeLayout {

    /**
     * The default shadow is black at alpha 90 out of 255.
     */
    private int shadowColor = Color.argb(90, 0, 0, 0);
    private float shadowRadius = 0;
    private float shadowBlur = 0;
    private float shadowDx = 0;
    private float shadowDy = 0;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShadowLayout(@NonNull Context context) {
        this(context, null);
    }

    public ShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Force dark is turned off on Android 10 and later so the system does not recolor the
            // shadow.
            setForceDarkAllowed(false);
        }
        dealAttrs(context, attrs);
        setPaint();
    }

    @Override
    public boolean isOpaque() {
        // The shadow only partly covers the layout, so it must not be treated as opaque.
        return false;
    }

    private void dealAttrs(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Values missing from the attributes keep the field defaults given above.
        TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.ShadowLayout);

        shadowColor = array.getColor(R.styleable.ShadowLayout_shadow_color, shadowColor);
        shadowRadius = array.getDimension(R.styleable.ShadowLayout_shadow_radius,shadowRadius);
        shadowBlur = array.getDimension(R.styleable.ShadowLayout_shadow_blur, shadowBlur);
        shadowDx = array.getDimension(R.styleable.ShadowLayout_shadow_dx,shadowDx);
        shadowDy = array.getDimension(R.styleable.ShadowLayout_shadow_dy,shadowDy);

        array.recycle();
    }

    private void setPaint() {
        // BlurMaskFilter is not applied under hardware acceleration, so this view draws in a
        // software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mPaint.setAntiAlias(true);
        mPaint.setColor(shadowColor);
        mPaint.setMaskFilter(new BlurMaskFilter(shadowBlur, BlurMaskFilter.Blur.NORMAL));
    }

    /**
     * 先绘制阴影，再绘制自身和子控件
     */
    @Override
    public void draw(Canvas canvas) {
        /* 背景按padding内缩，阴影绘制在内缩后的区域
          */
        setInsetBackground();
        final RectF rect = getRectF();
        canvas.drawRoundRect(rect, shadowRadius, shadowRadius, mPaint);
        super.draw(canvas);
    }

    private RectF getRectF() {
        RectF rect = new RectF();
        // With padding 20, size 300x200 and an offset of (0, 4), the rectangle is (20, 24, 280,
        // 184).
        rect.set(getPaddingLeft() + shadowDx, getPaddingTop() + shadowDy,
                getWidth() - getPaddingRight() + shadowDx, getHeight() - getPaddingBottom() + shadowDy);

        return rect;
    }

    private boolean setInsetBackground() {
        Drawable background = getBackground();
        // The instanceof check makes the wrap happen only once rather than on every draw; the
        // padding at that moment sets the inset, and later padding changes do not update it.
        if (background != null && !(background instanceof InsetDrawable)) {
            setBackground(new InsetDrawable(background,
                    getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom()));
            return true;
        }
        return false;
    }
}
