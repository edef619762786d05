/*
 * A horizontal row of small dots that marks which page of a carousel is current. The constructor
 * lays the row out and adds one selected dot. setDotCount rebuilds the row when the count changes,
 * and selectDot moves the selected state from the previously chosen dot to a new index. The
 * selected look comes from the dot background selector.
 */
package com.rm.store.home.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lanmenix.base.R;

/**
 * 描述 首页轮播图DotView
 */
public class HomeCycleDotView extends LinearLayout {
    /**
     * Index last passed to selectDot, or -1 before any call; after a rebuild it may point past the
     * children, which selectDot checks before using it.
     */
    private int selectedPosition;

    public HomeCycleDotView(Context context) {
        this(context, null);
    }

    public HomeCycleDotView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeCycleDotView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        selectedPosition = -1;
        setupLayout();
        addInitialDot();
    }

    /**
     * Each dot is dp_6 square with dp_1 margins at left and right, so it takes dp_8 of width; only
     * index 0 starts selected, and the tag holds the index.
     */
    private View createDot(int position) {
        View dot = new View(getContext());
        int size = getResources().getDimensionPixelSize(R.dimen.dp_6);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        int margin = getResources().getDimensionPixelSize(R.dimen.dp_1);
        layoutParams.setMargins(margin, 0, margin, 0);
        dot.setLayoutParams(layoutParams);
        dot.setBackgroundResource(com.rm.store.R.drawable.store_selector_home_banner_indicator);
        dot.setSelected(position == 0);
        dot.setTag(position);
        return dot;
    }

    /**
     * Gives the row one dot before any count is set.
     */
    private void addInitialDot() {
        addView(createDot(0));
    }

    private void setupLayout() {
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * A count of zero or less empties the row; any positive count differing from the current child
     * count rebuilds every dot with only dot 0 selected.
     */
    public void setDotCount(int dotCount) {
        if (dotCount <= 0) {
            removeAllViews();
        } else {
            int dotViewSize = getChildCount();
            // An equal count keeps the existing dots and their selected states.
            if (dotCount != dotViewSize) {
                removeAllViews();
                for (int i = 0; i < dotCount; i++) {
                    addView(createDot(i));
                }
            }
        }
    }

    public void selectDot(int position) {
        // Out-of-range input falls back to 0, e.g. position 5 with 3 dots selects dot 0.
        if (position < 0 || position >= getChildCount()) {
            position = 0;
        }
        // Example: after shrinking from 5 dots to 3 with selectedPosition 4, this check skips
        // clearing since that dot no longer exists.
        if (selectedPosition >= 0 && selectedPosition < getChildCount()) {
            getChildAt(selectedPosition).setSelected(false);
        }
        selectedPosition = position;
        getChildAt(position).setSelected(true);
    }
}
