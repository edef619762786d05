/*
 * Draws a horizontal row of equal-sized indicator dots, one child View per page, and marks one of
 * them as selected through the view's selected state so the selector background can change its
 * look. initDots rebuilds the row for a page count, and select moves the mark. Both share
 * mSelectPos, which is reset to 0 whenever the first dot of a row is created.
 */
package com.android.realme2.home.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lanmenix.community.R;

public class HomeCycleDotView extends LinearLayout {

    /**
     * Index of the selected dot, or -1 before any dot exists; select clears the old dot only while
     * this index still points inside the current children.
     */
    private int mSelectPos = -1;

    public void initDots(int count) {
        if (count <= 0) {
            removeAllViews();
            return;
        } else if (count == getChildCount()) {
            return;
        }
        removeAllViews();

        for (int index = 0; index < count; index++) {
            addView(getDot(index));
        }
    }

    public HomeCycleDotView(Context context) {
        this(context, null);
    }

    public HomeCycleDotView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeCycleDotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSelf();
        // The constructor always adds a single dot, so a new view has one child; a later
        // initDots(1) then returns early and keeps it.
        initDots();
    }

    public void select(int pos) {
        // Out-of-range positions fall back to the first dot, e.g. select(5) with three dots
        // selects index 0.
        if (pos < 0 || pos >= getChildCount()) {
            pos = 0;
        }
        if (getChildCount() == 0) {
            return;
        }

        if (mSelectPos >= 0 && mSelectPos < getChildCount()) {
            getChildAt(mSelectPos).setSelected(false);
        }
        mSelectPos = pos;
        // With no children the method has already returned, so index pos is valid here.
        getChildAt(pos).setSelected(true);
    }

    private void initDots() {
        addView(getDot(0));
    }

    protected int getDotMarginRes() {
        return com.lanmenix.community.R.dimen.dp_3;
    }

    protected int getDotSizeRes() {
        return com.lanmenix.community.R.dimen.dp_6;
    }

    protected int getDotDrawableResource() {
        return R.drawable.comm_selector_home_banner_indicator;
    }

    private View getDot(int id) {
        View dot = new View(this.getContext());
        LayoutParams dotLp = new LayoutParams(getResources().getDimensionPixelSize(getDotSizeRes()),
                getResources().getDimensionPixelSize(getDotSizeRes()));
        dotLp.setMargins(getResources().getDimensionPixelSize(getDotMarginRes()), 0,
                getResources().getDimensionPixelSize(getDotMarginRes()), 0);
        dot.setLayoutParams(dotLp);
        dot.setBackgroundResource(getDotDrawableResource());

        // New dots start with the first one selected; mSelectPos is pointed at it here.
        if (id == 0) {
            dot.setSelected(true);
            mSelectPos = 0;
        } else {
            dot.setSelected(false);
        }
        dot.setTag(id);
        return dot;
    }

    private void initSelf() {
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }
}
