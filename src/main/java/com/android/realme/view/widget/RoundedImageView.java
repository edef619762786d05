/*
 * Image view that clips its content to a rectangle with independently settable corner radii. The
 * setters write into one shared radius array, and onDraw rebuilds a clip path from that array and
 * the current size before the image is drawn.
 */
package com.android.realme.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Dimension;
import androidx.appcompat.widget.AppCompatImageView;

public class RoundedImageView extends AppCompatImageView {

    private Path mPath;
    private RectF mRectF;
    /**
     * Holds eight values, an x/y radius pair per corner in the order top-left, top-right,
     * bottom-right, bottom-left, which is the layout Path.addRoundRect expects.
     */
    private final float[] mRadius ={0,0,0,0,0,0,0,0};

    public RoundedImageView(Context context) {
        super(context);
        init(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mPath = new Path();
        mRectF = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The rect is rebuilt on every draw, so size changes need no separate handling.
        mRectF.set(0, 0, width, height);
        // rewind clears the previous outline while keeping its allocated storage.
        mPath.rewind();
        mPath.addRoundRect(mRectF, mRadius, Path.Direction.CW);
        // Clipping must happen before super.onDraw so that the image is painted only inside the
        // rounded outline.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }

    /**
     * None of the setters call invalidate, so a new radius shows only on the next draw.
     */
    public void setBottomLeftRadius(float radius) {
        mRadius[6] = radius;
        mRadius[7] = radius;
    }

    public void setBottomRightRadius(float radius) {
        mRadius[4] = radius;
        mRadius[5] = radius;
    }

    public void setLeftRadius(float radius) {
        setTopLeftRadius(radius);
        setBottomLeftRadius(radius);
    }

    /**
     * Sets both the x and the y radius of all four corners to the same value.
     */
    public void setRadius(@Dimension float radius) {
        for (int i = 0; i<mRadius.length;i++) {
            mRadius[i] = radius;
        }
    }

    public void setRightRadius(float radius) {
        setTopRightRadius(radius);
        setBottomRightRadius(radius);
    }

    public void setTopLeftRadius(float radius) {
        mRadius[0] = radius;
        mRadius[1] = radius;
    }

    public void setTopRightRadius(float radius) {
        mRadius[2] = radius;
        mRadius[3] = radius;
    }
}
