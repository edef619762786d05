/*
 * Draws a right-pointing chevron inside the view's padding: two straight strokes that meet at a
 * tip halfway down. init sets up one reusable Paint from resources, and setColor and setLineWidth
 * change that Paint and request a redraw. onMeasure picks small default sizes from resources when
 * a dimension is measured AT_MOST.
 */
package com.rm.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.rm.base.R;

public class ArrowView extends View {
    private int mColor;
    private float mLineWidth;


    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ArrowView(Context context) {
        super(context);
        init();
    }

    public ArrowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Butt caps give square line ends, and the miter join gives a sharp point where the two
     * strokes meet.
     */
    private void init() {
        mColor = getResources().getColor(R.color.black);
        mLineWidth = getResources().getDimension(R.dimen.dp_1_5);
        mPaint.setColor(mColor);
        mPaint.setStrokeWidth(mLineWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.BUTT);
        mPaint.setStrokeJoin(Paint.Join.MITER);
    }

    /**
     * One Path is kept and reset on each draw, so onDraw builds no new object per frame.
     */
    Path mPath = new Path();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int pL = getPaddingLeft();
        int pR = getPaddingRight();
        int pT = getPaddingTop();
        int pB = getPaddingBottom();
        // A stroke is centred on its path, so half the stroke width, rounded up, is removed to
        // keep the tip from being clipped; with width 30, no padding and a 1.5px stroke,
        // ceil(0.75) = 1 gives lineWidth 29.
        int lineWidth = getWidth() - pL - pR - (int) Math.ceil(mLineWidth / 2);
        int lineHeight = getHeight() - pT - pB - (int) Math.ceil(mLineWidth / 2);
        // If padding and stroke leave no room in either direction, nothing is drawn.
        if (lineWidth > 0 && lineHeight > 0) {
            mPath.reset();
            float vLeft = pL;
            float vBottom = pB;
            mPath.moveTo(vLeft, pB + lineHeight);
            // The tip sits lineWidth to the right of the left padding and halfway between the two
            // end points vertically.
            mPath.lineTo(pL + lineWidth, vBottom + lineHeight / 2f);
            mPath.lineTo(vLeft, vBottom);
            canvas.drawPath(mPath, mPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthModeId = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightModeId = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int defaultSpDr = getResources().getDimensionPixelOffset(R.dimen.dp_6);
        int defaultHpDr = getResources().getDimensionPixelOffset(R.dimen.dp_12);
        // With both specs AT_MOST the size is dp_6 by dp_12; with only one AT_MOST, that side
        // takes its default and the other keeps the spec size. If neither is AT_MOST, the size set
        // by super.onMeasure stands. The defaults ignore the AT_MOST limit.
        if (widthModeId == MeasureSpec.AT_MOST && heightModeId == MeasureSpec.AT_MOST) {
            setMeasuredDimension(defaultSpDr, defaultHpDr);
        } else if (widthModeId == MeasureSpec.AT_MOST) {
            setMeasuredDimension(defaultSpDr, heightSize);
        } else if (heightModeId == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, defaultHpDr);
        }
    }

    public void setColor(int color) {
        mColor = color;
        mPaint.setColor(color);
        // postInvalidate schedules the redraw on the UI thread, so these setters may be called
        // from other threads.
        postInvalidate();
    }

    public void setLineWidth(float mLineWidth) {
        this.mLineWidth = mLineWidth;
        mPaint.setStrokeWidth(mLineWidth);
        postInvalidate();
    }
}
