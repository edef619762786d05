/*
 * Caps a recycler list's height at a size read from the customRecyclerView maxHeight layout
 * attribute. Constructors that receive attributes read the cap once, and onMeasure then hands the
 * parent measure an AT_MOST height spec of that size whenever the cap is positive.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.platform.usercenter.account.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
/**
 * 带有设置最大高度的RecyclerView
 *
 */
public class MaxHeightRecyclerView extends NearRecyclerView
{
    /**
     * 控件最大高度
     */
    private int mHeightMax;

    /**
     * This constructor has no attributes to read, so mHeightMax stays 0 and measuring is left
     * unchanged.
     */
    public MaxHeightRecyclerView(@NonNull Context context)
    {
        super(context);
    }

    private void initialize(final Context context, final AttributeSet attrs)
    {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.customRecyclerView);

        // getLayoutDimension also accepts match_parent or wrap_content, which come back negative
        // and so fail the positive check in onMeasure, just like a missing attribute.
        mHeightMax = a.getLayoutDimension(R.styleable.customRecyclerView_maxHeight, mHeightMax);

        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec;
        //满足条件重新设置MeasureSpec的大小模式
        if (mHeightMax > 0)
            expandSpec = MeasureSpec.makeMeasureSpec(mHeightMax, MeasureSpec.AT_MOST);
        else
            expandSpec = heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }
}
