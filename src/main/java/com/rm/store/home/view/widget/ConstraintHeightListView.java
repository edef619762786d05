/*
 * A ListView that caps its measured height at a pixel limit read from the ConstraintHeightListView
 * maxHeight attribute. The three-argument constructor, which the other two delegate to, reads the
 * limit once, and onMeasure narrows the height spec to AT_MOST that limit whenever the limit fits
 * inside the size the parent offers.
 */
package com.rm.store.home.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.lanmenix.base.R;

/**
 * 描述 不超出某一高度的ListView
 */
public class ConstraintHeightListView extends ListView
{
    /**
     * Height cap in pixels; -1 disables it, because onMeasure only clamps when the value is above
     * -1.
     */
    private float maxHeight;

    public ConstraintHeightListView(Context context) {
        this(context, null);
    }

    public ConstraintHeightListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstraintHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxHeight = getResources().getDimensionPixelOffset(R.dimen.dp_80);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
            com.rm.store.R.styleable.ConstraintHeightListView, 0, defStyleAttr);
        // This overwrites the dp_80 value set above, so without the attribute the cap is -1 and
        // the list measures as a plain ListView.
        maxHeight = typedArray.getDimension(com.rm.store.R.styleable.ConstraintHeightListView_maxHeight, -1.0F);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        // Example: cap 200 px and offered size 500 gives AT_MOST 200; offered size 150 keeps the
        // parent's spec; the int conversion truncates, so 200.7 becomes 200.
        if (maxHeight <= heightSize && maxHeight > -1) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Float.valueOf(maxHeight).intValue(),
                View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
