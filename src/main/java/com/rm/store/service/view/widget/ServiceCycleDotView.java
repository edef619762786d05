/*
 * Draws a horizontal row of small dot indicators, one per page, and marks one of them as selected.
 * Each dot is a plain View with a selector drawable as its background, so View.setSelected
 * switches its look. The view starts with a single selected dot. setCount rebuilds the row when
 * the number of dots changes, and setSelectedPosition moves the selection, using mSelectedIndex to
 * find which dot to clear.
 */
package com.rm.store.service.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lanmenix.base.R;

/**
 * 服务轮播指示View
 */
public class ServiceCycleDotView extends LinearLayout {

    /**
     * Index of the child currently marked selected; starts at 0 because the first dot is created
     * selected.
     */
    private int mSelectedIndex = 0;

    public ServiceCycleDotView(Context context) {
        this(context, null);
    }

    public ServiceCycleDotView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ServiceCycleDotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        addInitialDot();
    }

    /**
     * Builds one 6dp square dot with 3dp margins on each side, so neighbouring dots sit 6dp apart.
     * Only position 0 starts selected, which matches mSelectedIndex after a rebuild.
     */
    private View createDot(int position) {
        View dotView = new View(getContext());
        LinearLayout.LayoutParams layoutParams = new LayoutParams(getResources().getDimensionPixelSize(R
                .dimen.dp_6), getResources().getDimensionPixelSize(R.dimen.dp_6));
        layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_3), 0, getResources()
                .getDimensionPixelSize(R.dimen.dp_3), 0);
        dotView.setLayoutParams(layoutParams);
        dotView.setBackgroundResource(com.rm.store.R.drawable.store_selector_home_banner_indicator);
        dotView.setSelected(position == 0);
        dotView.setTag(position);
        return dotView;
    }

    private void addInitialDot() {
        View initialDot = createDot(0);
        addView(initialDot);
    }

    private void initView() {
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * 设置指示器数量
     *
     * @param count 数量
     */
    public void setCount(int count) {
        // A count of zero or less clears the row and leaves mSelectedIndex as it was. An unchanged
        // count keeps the existing dots and their selection, so calling setCount(1) right after
        // construction changes nothing.
        if (count <= 0) {
            // 当数量为0时移除所有View
            removeAllViews();
        } else if (count != getChildCount()) {
            // 重置所有子View
            removeAllViews();
            // Rebuilt dots start with only index 0 selected, so mSelectedIndex is reset to match.
            for (int i = 0; i < count; i++) {
                View view = createDot(i);
                addView(view);
            }
            mSelectedIndex = 0;
        }
    }

    /**
     * 通知当前指示器下标
     *
     * @param selectPos 位置
     */
    public void setSelectedPosition(int selectPos) {
        // A position outside the row falls back to the first dot; with 3 dots, both 5 and -1
        // select index 0.
        if (selectPos < 0 || selectPos >= getChildCount()) {
            selectPos = 0;
        }
        // Only the previously selected dot is cleared, not every child, so mSelectedIndex must
        // keep tracking the row.
        if (mSelectedIndex >= 0 && mSelectedIndex < getChildCount()) {
            View preSelect = getChildAt(mSelectedIndex);
            preSelect.setSelected(false);
        }
        mSelectedIndex = selectPos;
        View curSelect = getChildAt(mSelectedIndex);
        curSelect.setSelected(true);
    }
}
