package com.heytap.nearx.uikit.widget.panel;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/** A bottom sheet's frame: the drag handle on top, the content below it. */
public class DragableLinearLayout extends LinearLayout {
    private final View dragView;

    public DragableLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        dragView = new View(context);
        GradientDrawable handle = new GradientDrawable();
        handle.setColor(0x4D000000);
        handle.setCornerRadius(2 * density);
        dragView.setBackground(handle);
        LayoutParams lp = new LayoutParams(Math.round(32 * density), Math.round(4 * density));
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = Math.round(8 * density);
        lp.bottomMargin = Math.round(8 * density);
        addView(dragView, lp);
    }

    public View getDragView() {
        return dragView;
    }

    /** Puts the content under the handle, replacing what was there. */
    public void setContent(View content) {
        while (getChildCount() > 1) {
            removeViewAt(1);
        }
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
