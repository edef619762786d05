/*
 * onMeasure walks the visible children and starts a new row whenever the next one would pass the
 * content width, stopping at maxLines. It records how many children fitted and how many rows it
 * used. onLayout groups the children into rows again by the same width rule, places at most that
 * recorded count, and aligns each row by the horizontal gravity. The setters request a new layout,
 * so changes show on the next measure and layout pass. Child margins play no part in either pass.
 */
package com.lanmenix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows, wrapping to a new row when one is full, up to a maximum number
 * of rows; children past the last row are not shown. Rows align left, centre or right by gravity.
 */
public class FloatLayout extends ViewGroup {

    private int childHorizontalSpacing;
    private int childVerticalSpacing;
    private int gravity = Gravity.START;
    /**
     * Unlimited by default; a value of 0 fits no child at all.
     */
    private int maxLines = Integer.MAX_VALUE;
    /**
     * Written by onMeasure and read by onLayout, so a layout must follow a measure.
     */
    private int measuredChildCount;
    private int lineCount;

    public FloatLayout(Context context) {
        super(context);
    }

    public FloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChildHorizontalSpacing(int spacing) {
        childHorizontalSpacing = spacing;
        requestLayout();
    }

    public void setChildVerticalSpacing(int spacing) {
        childVerticalSpacing = spacing;
        requestLayout();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        requestLayout();
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        requestLayout();
    }

    /** How many children the last measure fitted within the maximum rows. */
    public int getMeasuredChildCount() {
        return measuredChildCount;
    }

    public int getLineCount() {
        return lineCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit every child fits in one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        int lines = 0;
        int shown = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The first child always opens a row, even when it is wider than the limit. Example
            // with width 100, spacing 8 and children 40 wide: the row grows to 40, then 88, then
            // 136 > 100 opens a second row.
            if (lines == 0 || lineWidth + childHorizontalSpacing + w > maxWidth) {
                // Opening row maxLines + 1 ends the pass; this child and all later ones are not
                // counted.
                if (lines == maxLines) {
                    break;
                }
                if (lines > 0) {
                    // A row's height is added only when the next row opens, which is why the last
                    // row is added after the loop.
                    height += lineHeight + childVerticalSpacing;
                }
                lines++;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += childHorizontalSpacing + w;
                lineHeight = Math.max(lineHeight, h);
            }
            usedWidth = Math.max(usedWidth, lineWidth);
            shown++;
        }
        if (lines > 0) {
            height += lineHeight;
        }
        measuredChildCount = shown;
        lineCount = lines;
        // Under EXACTLY the full given width is kept even when the rows are narrower. Otherwise
        // the width is the widest row plus padding, capped by an AT_MOST limit.
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the final bounds, which under EXACTLY match the width measured against.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int y = getPaddingTop();
        int laid = 0;
        int index = 0;
        int count = getChildCount();
        while (index < count && laid < measuredChildCount) {
            // collect one row
            int rowEnd = index;
            int rowWidth = 0;
            int rowHeight = 0;
            int inRow = 0;
            // Same rule as onMeasure: the first child of a row always fits, and the count of
            // fitted children ends the rows.
            while (rowEnd < count && laid + inRow < measuredChildCount) {
                View child = getChildAt(rowEnd);
                if (child.getVisibility() == GONE) {
                    rowEnd++;
                    continue;
                }
                int w = child.getMeasuredWidth();
                int next = inRow == 0 ? w : rowWidth + childHorizontalSpacing + w;
                if (inRow > 0 && next > maxWidth) {
                    break;
                }
                rowWidth = next;
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
                inRow++;
                rowEnd++;
            }
            int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            int x = getPaddingLeft();
            if (horizontal == Gravity.CENTER_HORIZONTAL) {
                // Centring splits the free space: a row 80 wide in a width of 100 starts 10 in.
                x += (maxWidth - rowWidth) / 2;
            } else if (horizontal == Gravity.RIGHT || horizontal == Gravity.END) {
                x += maxWidth - rowWidth;
            }
            for (int i = index; i < rowEnd; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
                // Rows are top-aligned, so a shorter child sits at the top of a taller row.
                x += child.getMeasuredWidth() + childHorizontalSpacing;
            }
            laid += inRow;
            index = rowEnd;
            y += rowHeight + childVerticalSpacing;
        }
        // children past the last row are laid out empty
        for (int i = index; i < count; i++) {
            // Zero-size bounds keep the children that did not fit from drawing.
            getChildAt(i).layout(0, 0, 0, 0);
        }
    }
}
