/*
 * Scroll view whose measured height is capped at maxHeight pixels; the cap is enforced only in
 * onMeasure, by narrowing the height spec passed on to ScrollView.
 */
package com.heytap.nearx.uikit.widget.statement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/** A scroll view no taller than its maximum height (0: no limit). */
public class NearMaxHeightScrollView extends ScrollView {
    /**
     * In pixels; zero or negative means no cap.
     */
    private int maxHeight;
    private boolean protocolFixed;

    public NearMaxHeightScrollView(Context context) {
        super(context);
    }

    public NearMaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearMaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // Remeasures so the new cap applies at once.
        requestLayout();
    }

    /** Whether a protocol line sits fixed under the scrolling text (its height is already taken off). */
    public void setProtocolFixed(boolean fixed) {
        protocolFixed = fixed;
    }

    public boolean isProtocolFixed() {
        return protocolFixed;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example with maxHeight 600: an EXACTLY 1000 spec becomes AT_MOST 600, an AT_MOST 400
        // spec becomes AT_MOST 400, and an UNSPECIFIED one becomes AT_MOST 600.
        if (maxHeight > 0) {
            int limit = maxHeight;
            // An UNSPECIFIED spec's size carries no limit, so only the cap counts there.
            if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
                limit = Math.min(maxHeight, View.MeasureSpec.getSize(heightMeasureSpec));
            }
            // AT_MOST lets content shorter than the limit measure to its own height; only taller
            // content is cut to the limit and scrolls.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(limit, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
