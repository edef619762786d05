/*
 * A FrameLayout that clips itself and its children to a rectangle with rounded top corners and
 * square bottom corners. The radius is read from a dimension resource and can be changed with
 * setRadius.
 */
package com.rm.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.DimenRes;

import com.rm.base.R;

/**
 * <pre>
 *   desc   : 上圆角的View
 * </pre>
 */
public class RoundTopView extends FrameLayout {


    private float mRadius;

    public RoundTopView(Context context) {
        this(context, null);
    }

    public RoundTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundTopView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // While the constructor runs the view has no parent yet, so this normally builds new
        // MATCH_PARENT by WRAP_CONTENT params; params given when a parent adds the view replace
        // them.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        if (layoutParams == null){
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }

        RoundTopView.this.setLayoutParams(layoutParams);

        mRadius = getResources().getDimension(R.dimen.dp_8);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        //创建path且限定为矩形区域
        Path path = new Path();
        RectF rectF = new RectF(0,0,getMeasuredWidth(),getMeasuredHeight());

        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so the
        // first four entries round the top and the zeros keep the bottom square.
        float[] radius = new float[8];
        radius[0] = mRadius;
        radius[1] = mRadius;
        radius[2] = mRadius;
        radius[3] = mRadius;
        radius[4] = 0;
        radius[5] = 0;
        radius[6] = 0;
        radius[7] = 0;
        path.addRoundRect(rectF,radius,Path.Direction.CW);
        //按照path剪切画布，这样处理后，控件内的内容显示时也不会超出圆角边界
        canvas.clipPath(path, Region.Op.INTERSECT);
        // Clipping comes before the children draw, so they are cut too.
        super.dispatchDraw(canvas);

    }

    /**
     * 设置圆角半径
     * @param radiusRes 圆角半径的dimen资源
     */
    public void setRadius(@DimenRes int radiusRes) {
        // Takes a resource id, not pixels; postInvalidate schedules the redraw and may be called
        // from any thread.
        this.mRadius = getResources().getDimension(radiusRes);
        //重绘
        postInvalidate();
    }
}
