/*
 * Draws a horizontal row of thin bar indicators and highlights one of them through
 * View.setSelected on a selector background. Unlike the dot row, no bar is selected when the view
 * is created: nothing is highlighted until setSelectedPosition is called. setCount rebuilds the
 * bars when their number changes.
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
 * 服务轮播指示条View
 */
public class ServiceCycleLineView extends LinearLayout {
    /**
     * -1 means no bar has been selected yet, so the first setSelectedPosition call has nothing to
     * clear.
     */
    private int mSelectedIndex = -1;

    public ServiceCycleLineView(Context context) {
        this(context, null);
    }

    public ServiceCycleLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ServiceCycleLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        addInitialLine();
    }

    /**
     * Each bar is 18dp wide and 2dp tall with no margins, so the bars touch end to end.
     */
    private View createLine(int position) {
        View dotView = new View(getContext());
        LinearLayout.LayoutParams layoutParams = new LayoutParams(getResources().getDimensionPixelSize(R
                .dimen.dp_18), getResources().getDimensionPixelSize(R.dimen.dp_2));
        dotView.setLayoutParams(layoutParams);
        dotView.setBackgroundResource(com.rm.store.R.drawable.store_selector_mine_unpaid_banner_indicator);
        dotView.setTag(position);
        return dotView;
    }

    private void addInitialLine() {
        View initialLine = createLine(0);
        addView(initialLine);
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
        // A rebuild leaves mSelectedIndex at its old value. On the next selection, the in-range
        // check at most clears a bar that is already unselected.
        if (count <= 0) {
            // 当数量为0时移除所有View
            removeAllViews();
        } else if (count != getChildCount()) {
            // 重置所有子View
            removeAllViews();
            for (int i = 0; i < count; i++) {
                View view = createLine(i);
                addView(view);
            }
        }
    }

    /**
     * 通知当前指示器下标
     *
     * @param selectPos 位置
     */
    public void setSelectedPosition(int selectPos) {
        // With 4 bars, a position of 4 or -2 selects bar 0.
        if (selectPos < 0 || selectPos >= getChildCount()) {
            selectPos = 0;
        }
        if (mSelectedIndex >= 0 && mSelectedIndex < getChildCount()) {
            View preSelect = getChildAt(mSelectedIndex);
            preSelect.setSelected(false);
        }
        mSelectedIndex = selectPos;
        View curSelect = getChildAt(mSelectedIndex);
        curSelect.setSelected(true);
    }
}
