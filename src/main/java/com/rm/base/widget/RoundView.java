/*
 * A FrameLayout that clips everything its children draw to a rounded rectangle the size of the
 * view. The constructor forces full-width, content-height layout params and loads a default corner
 * radius; setRadius swaps in a new radius, and dispatchDraw applies the current radius on every
 * frame.
 */
package com.rm.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.rm.base.R;

/**
 * @LogicDesc 圆角的FrameLayout
 */
public class RoundView extends FrameLayout {
    private float mRadius;

    public RoundView(Context context) {
        this(context, null);
    }

    public RoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutParams params = (LayoutParams) getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.WRAP_CONTENT;
        }

        setLayoutParams(params);
        mRadius = getResources().getDimension(R.dimen.dp_8);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Path path = new Path();
        RectF rectF = new RectF(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
        path.addRoundRect(rectF, mRadius, mRadius, Path.Direction.CW);
        // Clipping before super.dispatchDraw limits only the children; the view's own background
        // is drawn before this method and keeps square corners.
        canvas.clipPath(path, Region.Op.INTERSECT);
        super.dispatchDraw(canvas);
    }

    /**
     * Takes a dimension resource ID, not a pixel value; postInvalidate lets it be called off the
     * UI thread.
     */
    public void setRadius(int radiusResId) {
        this.mRadius = getResources().getDimension(radiusResId);
        postInvalidate();
    }
}
