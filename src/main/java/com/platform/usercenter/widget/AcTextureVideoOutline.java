/*
 * ViewOutlineProvider that answers the system's request for a view's outline with a centred
 * rounded square, clamped to the view's own size.
 */
package com.platform.usercenter.widget;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Clips a video view to a square of the given side, centred, with rounded corners of the given
 * radius (both in pixels).
 */
public class AcTextureVideoOutline extends ViewOutlineProvider {
    private final int mRadius;
    private final int mSize;

    public AcTextureVideoOutline(int radius, int size) {
        mRadius = radius;
        mSize = size;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Example: a 300 by 200 view with size 240 gives left 30 and top 0, and a rect from 30 to
        // 270 across and 0 to 200 down, so the outline never goes past the view.
        int left = Math.max(0, (view.getWidth() - mSize) / 2);
        int top = Math.max(0, (view.getHeight() - mSize) / 2);
        outline.setRoundRect(left, top, left + Math.min(mSize, view.getWidth()),
                top + Math.min(mSize, view.getHeight()), mRadius);
    }
}
