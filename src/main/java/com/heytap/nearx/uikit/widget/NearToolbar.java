/*
 * Extends AppCompat's toolbar with a divider painted along its bottom edge and an optional
 * re-layout that centres the title. onDraw reads the divider's height, colour and margin from
 * fields, and each setter invalidates so the bar repaints. The divider appears only after
 * setDividerColor and goes away with hideDivider. The title-centring and item-spacing setters
 * request a layout, and onLayout moves the title after the toolbar's own layout has placed it.
 */
package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * The kit's toolbar: AppCompat's toolbar with a bottom divider (height, colour, side margin) that
 * the screens show or hide, a centred-title style and a spacing between menu items.
 */
public class NearToolbar extends Toolbar {
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dividerHeight;
    private int dividerMargin;
    private boolean dividerShown;
    private boolean titleCenter;
    private int itemSpacing;

    public NearToolbar(Context context) {
        this(context, null);
    }

    public NearToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.toolbarStyle);
    }

    public NearToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default divider is half a dp, rounded and never under 1 px: density 3 gives 2 px,
        // density 1 gives 1 px, and density 0.75 still gives 1 px.
        dividerHeight = Math.max(1, Math.round(getResources().getDisplayMetrics().density / 2));
        dividerPaint.setColor(0x1F000000);
        // View groups skip onDraw by default; without this the divider would never be painted.
        setWillNotDraw(false);
    }

    public void setBottomDividerHeight(int height) {
        dividerHeight = height;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        dividerShown = true;
        invalidate();
    }

    public void setDividerMargin(int margin) {
        dividerMargin = margin;
        invalidate();
    }

    /** Hides the bottom divider. */
    public void hideDivider() {
        dividerShown = false;
        invalidate();
    }

    /** Whether the bottom divider is shown. */
    public boolean isDividerShown() {
        return dividerShown;
    }

    public void setItemSpacing(int spacing) {
        itemSpacing = spacing;
        requestLayout();
    }

    public int getItemSpacing() {
        return itemSpacing;
    }

    public void setIsTitleCenterStyle(boolean center) {
        titleCenter = center;
        requestLayout();
    }

    public boolean getIsTitleCenterStyle() {
        return titleCenter;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!titleCenter) {
            return;
        }
        // The title is moved to the middle of the bar, whatever sits at its start.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText() != null
                    && ((TextView) child).getText().equals(getTitle())) {
                // The title is centred across the whole bar width, not the space left between side
                // items: a 300 px title in a 1080 px bar gets left 390. Any TextView child whose
                // text equals the title is moved this way.
                int left = (getWidth() - child.getWidth()) / 2;
                child.layout(left, child.getTop(), left + child.getWidth(), child.getBottom());
                ((TextView) child).setGravity(Gravity.CENTER);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dividerShown && dividerHeight > 0) {
            // The divider spans the width minus the margin on each side and covers the bottom
            // dividerHeight pixels; a height of zero draws nothing.
            canvas.drawRect(dividerMargin, getHeight() - dividerHeight, getWidth() - dividerMargin,
                    getHeight(), dividerPaint);
        }
    }
}
