/*
 * A LinearLayout whose background setGradient replaces with a new top-to-bottom GradientDrawable
 * on every call.
 */
package com.heytap.nearx.uikit.internal.widget.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A row whose background is a top-to-bottom gradient of the given colours at the given stops. */
public class ColorGradientLinearLayout extends LinearLayout {

    public ColorGradientLinearLayout(Context context) {
        super(context);
    }

    public ColorGradientLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorGradientLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the gradient: colours with their stops (0 top, 1 bottom). */
    public void setGradient(int[] colors, float[] positions) {
        // Without the stops, the colours are spread evenly. Three colours sit at 0, 0.5 and 1.
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // GradientDrawable only accepts stop positions from Android 10 (API 29). Below that
            // the positions are not applied, and the even spread from the constructor stays. For
            // example, {0, 0.2, 1} still draws as 0, 0.5, 1 there.
            gradient.setColors(colors, positions);
        }
        setBackground(gradient);
    }
}
