/*
 * Draws a horizontal row of thin bars on a rounded background, one per carousel page, and marks
 * the current page by toggling a bar's selected state so its selector background changes. It
 * starts with one selected bar. setDotCount rebuilds the row only when the count changes, and
 * setSelectedIndex moves the highlight and remembers the last index it selected.
 */
package com.lanmenix.store.home.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lanmenix.base.R;

public class MineUnPaidCycleDotView extends LinearLayout {

    /**
     * Starts at -1, which means setSelectedIndex has not selected any bar yet.
     */
    private int selectedIndex = -1;

    public MineUnPaidCycleDotView(Context context) {
        this(context, null);
    }

    public MineUnPaidCycleDotView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineUnPaidCycleDotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        // Gives the row a visible first bar before setDotCount is called.
        addDefaultIndicator();

    }

    private void initView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundResource(com.rm.store.R.drawable.store_common_radius5_f9f9f9);
    }

    private void addDefaultIndicator() {
        View defaultIndicator = createIndicator(0);
        addView(defaultIndicator);
    }

    /**
     * Each bar is 18dp by 2dp. Only position 0 starts selected, and the position is stored as the
     * view's tag.
     */
    private View createIndicator(int position) {
        View view = new View(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.dp_18),
                getResources().getDimensionPixelSize(R.dimen.dp_2)
        );
        view.setLayoutParams(layoutParams);
        view.setBackgroundResource(com.rm.store.R.drawable.store_selector_mine_unpaid_banner_indicator);
        view.setSelected(position == 0);
        view.setTag(position);
        return view;
    }


    public void setDotCount(int count) {
        if (count <= 0) {
            removeAllViews();
        } else {
            int activeChildCount = getChildCount();
            // An unchanged count keeps the existing bars and their selected states, so rebinding 3
            // items leaves the highlight where it was.
            if (count != activeChildCount) {
                removeAllViews();
                for (int i = 0; i < count; i++) {
                    addView(createIndicator(i));
                }
            }
        }
    }

    public void setSelectedIndex(int index) {
        // An out-of-range index falls back to the first bar, e.g. index 5 with 3 bars selects bar
        // 0.
        if (index < 0 || index >= getChildCount()) {
            index = 0;
        }
        // The stored index is checked against the current bars because setDotCount may have
        // rebuilt the row with fewer of them.
        if (selectedIndex >= 0 && selectedIndex < getChildCount()) {
            View previousChild = getChildAt(selectedIndex);
            previousChild.setSelected(false);
        }
        selectedIndex = index;
        View currentChild = getChildAt(index);
        currentChild.setSelected(true);
    }


}
