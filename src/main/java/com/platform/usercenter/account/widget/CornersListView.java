/*
 * A ListView that clips its whole drawing, rows included, to a rectangle with rounded corners of a
 * fixed density-independent radius.
 */
package com.platform.usercenter.account.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ListView;

/**
 * The list of a pop-up (the login records under the account field): a ListView whose rows are
 * clipped to rounded corners.
 */
public class CornersListView extends ListView {
    private static final float CORNER_DP = 8f;

    public CornersListView(Context context) {
        this(context, null);
    }

    public CornersListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public CornersListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The radius is converted to pixels once, at construction; 8 dp on a screen of density
        // 2.75 gives 22 px.
        final float radius = CORNER_DP * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Uses the view's current width and height each time getOutline is called, rather
                // than a size fixed at construction.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this the outline would only shape the shadow; clipping makes the corners
        // actually cut the rows.
        setClipToOutline(true);
    }
}
