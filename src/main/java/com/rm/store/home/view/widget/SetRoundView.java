/*
 * A FrameLayout that clips its children's drawing to a rounded rectangle. The radii are kept in
 * one eight-value array. By default only the bottom two corners are rounded, at 12dp, and
 * setCornerRadii replaces all four corners, then schedules a redraw. dispatchDraw rebuilds the
 * clip path from the current measured size on every pass.
 */
package com.rm.store.home.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.rm.store.R;

/**
 * 可以设置圆角的布局
 */
public class SetRoundView extends FrameLayout {

    /**
     * Holds an x and a y radius for each corner, in the order top-left, top-right, bottom-right,
     * bottom-left. This is the layout Path.addRoundRect expects.
     */
    private float[] cornerRadii = {0, 0, 0, 0, 0, 0, 0, 0};

    public SetRoundView(Context context) {
        this(context, null);
    }

    public SetRoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SetRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Forces full width and content height. Fresh params are created when none are set yet.
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
        // 默认仅底部两角为圆角
        cornerRadii[0] = 0;
        cornerRadii[1] = 0;
        cornerRadii[2] = 0;
        cornerRadii[3] = 0;
        cornerRadii[4] = getResources().getDimension(R.dimen.dp_12);
        cornerRadii[5] = getResources().getDimension(R.dimen.dp_12);
        cornerRadii[6] = getResources().getDimension(R.dimen.dp_12);
        cornerRadii[7] = getResources().getDimension(R.dimen.dp_12);
    }

    /**
     * 设置圆角
     *
     * @param leftTopDpId     左上角
     * @param rightTopDpId    右上角
     * @param rightBottomDpId 右下角
     * @param leftBottomDpId  左下角
     */
    public void setCornerRadii(int leftTopDpId, int rightTopDpId, int rightBottomDpId, int leftBottomDpId) {
        // The arguments are dimension resource ids, not pixel values. Each id is resolved to
        // pixels and used for both radii of its corner.
        cornerRadii[0] = getResources().getDimension(leftTopDpId);
        cornerRadii[1] = getResources().getDimension(leftTopDpId);
        cornerRadii[2] = getResources().getDimension(rightTopDpId);
        cornerRadii[3] = getResources().getDimension(rightTopDpId);
        cornerRadii[4] = getResources().getDimension(rightBottomDpId);
        cornerRadii[5] = getResources().getDimension(rightBottomDpId);
        cornerRadii[6] = getResources().getDimension(leftBottomDpId);
        cornerRadii[7] = getResources().getDimension(leftBottomDpId);
        // postInvalidate queues a redraw, so the next dispatchDraw uses the new radii.
        postInvalidate();
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The path is built from the measured size on each draw, so the clip follows size changes.
        // Only the children are clipped, since the view's own background is drawn before
        // dispatchDraw.
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()), cornerRadii, Path.Direction.CCW);
        canvas.clipPath(path, Region.Op.INTERSECT);
        super.dispatchDraw(canvas);
    }
}
