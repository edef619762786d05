/*
 * Builds a vertical stack of three fixed children in the constructor: a handle bar, a frame for
 * content and a centred button bar. Only the content changes afterwards, through setContent; the
 * getters hand out the handle and the bar.
 */
package com.heytap.nearx.uikit.widget.panel;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/** A bottom sheet's frame: the drag handle on top, the content below it, then a button bar. */
public class DragableLinearLayout extends LinearLayout {
    private final View dragView;
    private final FrameLayout contentContainer;
    private final LinearLayout btnBarLayout;

    public DragableLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        dragView = new View(context);
        GradientDrawable handle = new GradientDrawable();
        handle.setColor(0x4D000000);
        // The radius is half the 4 dp height, so the bar has round ends: at density 2 it is 64 by
        // 8 px with radius 4.
        handle.setCornerRadius(2 * density);
        dragView.setBackground(handle);
        LayoutParams lp = new LayoutParams(Math.round(32 * density), Math.round(4 * density));
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        // 8 dp above and below the handle keeps it clear of the top edge and of the content.
        lp.topMargin = Math.round(8 * density);
        lp.bottomMargin = Math.round(8 * density);
        addView(dragView, lp);
        contentContainer = new FrameLayout(context);
        // Wraps its height so the sheet grows with the content.
        addView(contentContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        btnBarLayout = new LinearLayout(context);
        btnBarLayout.setGravity(Gravity.CENTER);
        addView(btnBarLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The bar under the content where a panel puts its buttons. */
    public LinearLayout getBtnBarLayout() {
        return btnBarLayout;
    }

    public View getDragView() {
        return dragView;
    }

    /** Puts the content under the handle, replacing what was there. */
    public void setContent(View content) {
        // The frame only ever holds the latest content view.
        contentContainer.removeAllViews();
        contentContainer.addView(content, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }
}
