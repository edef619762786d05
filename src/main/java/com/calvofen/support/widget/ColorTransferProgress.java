/*
 * Draws a circular progress ring over a fixed drawable. The view always measures to the drawable's
 * intrinsic size. On each draw it places the drawable by vertical gravity and layout direction,
 * then strokes an arc from the top whose sweep is mProgress's share of mMax. The paint and path
 * are built once in the constructor and reused on every draw, and accessibility events carry mMax
 * and mProgress as item count and index.
 */
package com.calvofen.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ProgressBar;

import color.support.v7.appcompat.R;
import color.support.v7.internal.widget.ViewUtils;

public class ColorTransferProgress extends ColorLoadProgress {

    private static final String TAG = "ColorDownAndUp";

    // The arc starts at the top of the circle
    private static final float START_ANGLE = 270;

    private static final float FULL_ANGLE = 360;

    private static final boolean DEBUG = false;

    private Paint mPaint;

    private Drawable mDefaultDrawable;

    private Context mContext = null;

    private PaintFlagsDrawFilter mDrawFilter = null;

    private Path mPath = null;

    /**
     * Set during field initialization, which runs after the superclass constructor and before the
     * rest of this constructor, so it is ready when initPaint reads it.
     */
    private int mStrokeWidth = getResources().getDimensionPixelSize(R.dimen.color_upload_or_download_strokewidth);

    public ColorTransferProgress (Context context) {
        this(context, null);
    }

    public ColorTransferProgress (Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.colorLoadProgressStyle);
    }

    public ColorTransferProgress (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorLoadProgress, defStyle, 0);
        mDefaultDrawable = a.getDrawable(R.styleable.ColorLoadProgress_colorDefaultDrawable);

        // The array must be recycled only after the drawable has been read from it.
        a.recycle();

        initPaint();
    }

    private void initPaint() {
        int paintColor = getResources().getColor(R.color.color_upload_or_download_paintcolor);
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(paintColor);

        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG);

        mPath = new Path();
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return ProgressBar.class.getName();
    };

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // FULL_ANGLE is a float, so the product avoids integer truncation: progress 25 of max 100
        // gives 25 * 360 / 100 = 90 degrees.
        float sweepAngle = mProgress * FULL_ANGLE / mMax;

        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        final Drawable background = mDefaultDrawable;
        if (background != null) {
            int gravity = getGravity();
            int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;

            int bHeight = background.getIntrinsicHeight();
            int bWidth = background.getIntrinsicWidth();

            // Any other vertical gravity, such as TOP, leaves top at 0; for example, height 100
            // with a 60-pixel drawable centred gives top 20 and bottom 80.
            switch (verticalGravity) {
                case Gravity.CENTER_VERTICAL:
                    top = (getHeight() - bHeight) / 2;
                    break;

                case Gravity.BOTTOM:
                    top = getHeight() - bHeight;
                    break;
            }
            bottom = top + bHeight;
            // In right-to-left layouts the drawable hugs the right edge: width 200 with a 60-pixel
            // drawable gives left 140 and right 200.
            left = ViewUtils.isLayoutRtl(this) ?
                    getWidth() - bWidth : 0;
            right = ViewUtils.isLayoutRtl(this) ?
                    getWidth() : bWidth;

            background.setBounds(left, top, right, bottom);
            background.draw(canvas);
        }

        // The stroke is centred on the path, so insetting by half its width keeps it inside the
        // drawable's bounds; a width of 6 insets by 3, and integer division drops any odd pixel.
        Rect rectCurrent = new Rect(left + mStrokeWidth / 2,
                top + mStrokeWidth / 2,
                right - mStrokeWidth / 2,
                bottom - mStrokeWidth / 2);
        // Without the reset, arcs from earlier frames would pile up in the shared path.
        mPath.reset();
        mPath.addArc(new RectF(rectCurrent), START_ANGLE, sweepAngle);

        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Progress is reported as a position within mMax items.
        event.setItemCount(mMax);
        event.setCurrentItemIndex(mProgress);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int intrinsicHeight = mDefaultDrawable.getIntrinsicHeight();
        final int intrinsicWidth = mDefaultDrawable.getIntrinsicWidth();
        // The measure specs are ignored, so parent constraints never change this size.
        setMeasuredDimension(intrinsicWidth, intrinsicHeight);
    }

}
