/*
 * Rectangle-shaped GradientDrawable whose fill is set as one solid colour.
 */
package com.heytap.nearx.uikit.widget.shape;

import android.graphics.drawable.GradientDrawable;

/** The kit's rounded, solid-filled rectangle (snack bar action buttons and icon cards). */
public class NearShapeDrawable extends GradientDrawable {

    public NearShapeDrawable() {
        setShape(RECTANGLE);
    }

    /**
     * Same as setColor: one solid fill colour for the whole rectangle.
     */
    public void setSolidColor(int color) {
        setColor(color);
    }
}
