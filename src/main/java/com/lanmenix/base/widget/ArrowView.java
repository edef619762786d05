/*
 * Draws a right-pointing open chevron as one stroked path inside the padded content area. It uses
 * a black stroke of a fixed dimension until setColor or setLineWidth change it. Measurement falls
 * back to 6dp by 12dp on any axis laid out as wrap_content. onDraw reads lineWidth on each pass,
 * so a new width also changes how far the shape is inset.
 */
package com.lanmenix.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanmenix.base.R;

/**
 * 箭头
 */

public class ArrowView extends View {

    /**
     * Shared by both setters and onDraw; anti-aliasing keeps the diagonal strokes smooth.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int color;

    private float lineWidth;

    /**
     * Reused across draws; onDraw resets it before adding segments so earlier segments do not pile
     * up.
     */
    Path path = new Path();

    public ArrowView(Context context) {
        super(context);
        initPaint();
    }

    public ArrowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        color = getResources().getColor(R.color.black);
        lineWidth = getResources().getDimension(R.dimen.dp_1_5);

        paint.setColor(color);
        paint.setStrokeWidth(lineWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStrokeJoin(Paint.Join.MITER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        // Half the stroke width, rounded up, is taken off the right and bottom so the stroke at
        // the tip and the bottom end stays inside the view; with a 3px stroke, ceil(1.5) = 2px is
        // removed.
        int w = getWidth() - paddingLeft - paddingRight - (int) Math.ceil(lineWidth / 2);
        int h = getHeight() - paddingTop - paddingBottom - (int) Math.ceil(lineWidth / 2);
        // Nothing is drawn when the padding and the inset leave no room.
        if (w <= 0 || h <= 0) {
            return;
        }
        float ox = paddingLeft;
        float oy = paddingTop;
        path.reset();
        // Goes from bottom-left to the middle of the right edge and back up to top-left, which
        // puts the point on the right.
        path.moveTo(ox, oy + h);
        path.lineTo(ox + w, oy + h / 2f);
        path.lineTo(ox, oy);
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = getResources().getDimensionPixelOffset(R.dimen.dp_6);
        int height = getResources().getDimensionPixelOffset(R.dimen.dp_12);

        // Super has already stored a size; only wrap_content (AT_MOST) axes are replaced by the
        // defaults, while EXACTLY and UNSPECIFIED axes keep what super measured.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(width, height);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(width, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, height);
        }
    }

    /**
     * postInvalidate allows this to be called from a thread other than the UI thread.
     */
    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        postInvalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        paint.setStrokeWidth(lineWidth);
        postInvalidate();
    }
}
