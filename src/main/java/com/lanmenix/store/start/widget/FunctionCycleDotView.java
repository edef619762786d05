/*
 * Shows a horizontal row of small dot views that marks the current page of a sequence. setDotCount
 * rebuilds the row whenever the count changes, and each rebuilt row has only its first dot
 * selected. setSelectedIndex moves the selected state from the remembered index to the new one.
 * The dot's selected look comes from its background selector, driven by View.setSelected. Only the
 * three-argument constructor lays out the row and adds an initial dot.
 */
package com.lanmenix.store.start.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lanmenix.base.R;

/**
 * 功能介绍页 底部圆点指示器
 */
public class FunctionCycleDotView extends LinearLayout {

    /**
     * Index of the dot last marked selected; setDotCount does not reset it when it rebuilds the
     * row.
     */
    private int selectedIndex = 0;

    public FunctionCycleDotView(Context context) {
        super(context);
    }

    public FunctionCycleDotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FunctionCycleDotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureLayout();
        addFirstDot();
    }

    /**
     * 初始化参数
     */
    private void configureLayout() {
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * 添加第一个指示点
     */
    private void addFirstDot() {
        // The single initial dot gets index 0 and is therefore selected.
        addView(createDotView(0));
    }

    private View createDotView(int index) {
        View view = new View(getContext());
        // Each dot is a dp_6 square with dp_5 margins on its left and right, taken from base
        // dimension resources.
        LayoutParams params = new LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.dp_6),
                getResources().getDimensionPixelSize(R.dimen.dp_6)
        );
        params.setMargins(
                getResources().getDimensionPixelSize(R.dimen.dp_5),
                0,
                getResources().getDimensionPixelSize(R.dimen.dp_5),
                0
        );
        view.setLayoutParams(params);
        view.setBackgroundResource(com.lanmenix.store.R.drawable.selector_function_indicator);
        view.setSelected(index == 0);
        // Each dot stores its index as its view tag.
        view.setTag(index);
        return view;
    }

    public void setDotCount(int count) {
        // A zero or negative count empties the row.
        if (count <= 0) {
            removeAllViews();
            return;
        }
        // When the count is unchanged, the existing dots keep their selected states and are not
        // rebuilt.
        if (count == getChildCount()) {
            return;
        }
        removeAllViews();
        for (int i = 0; i < count; i++) {
            addView(createDotView(i));
        }
    }

    /**
     * 切换选中的指示点
     */
    public void setSelectedIndex(final int selectedIndex) {
        int dstSelectedIndex = selectedIndex;
        // Out-of-range requests fall back to the first dot; with three dots, setSelectedIndex(5)
        // or setSelectedIndex(-1) selects index 0.
        if (dstSelectedIndex < 0 || dstSelectedIndex >= getChildCount()) {
            dstSelectedIndex = 0;
        }

        // The previous dot is cleared only if its stored index still fits the current children.
        if (this.selectedIndex >= 0 && this.selectedIndex < getChildCount()) {
            getChildAt(this.selectedIndex).setSelected(false);
        }
        this.selectedIndex = dstSelectedIndex;
        getChildAt(dstSelectedIndex).setSelected(true);
    }

}
