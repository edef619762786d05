/*
 * A button whose background is one rounded GradientDrawable. Its colour list pairs the disabled
 * state with disableColor and every other state with drawableColor. Each colour setter rebuilds
 * that list, so the drawable swaps colour on its own when the enabled state changes.
 */
package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The kit's filled button: a rounded background in the drawable colour, or in the disable colour
 * while the button is disabled.
 */
public class NearButton extends AppCompatButton {
    private static final int DEFAULT_DRAWABLE_COLOR = 0xFF2AD181;
    private static final int DEFAULT_DISABLE_COLOR = 0xFFD8D8D8;

    private int drawableColor = DEFAULT_DRAWABLE_COLOR;
    private int disableColor = DEFAULT_DISABLE_COLOR;
    private final GradientDrawable background = new GradientDrawable();

    public NearButton(Context context) {
        this(context, null);
    }

    public NearButton(Context context, AttributeSet attrs) {
        // The two-argument constructor uses the platform buttonStyle as its default style.
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public NearButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The radius is 22dp converted to pixels, for example 66 at density 3.0.
        background.setCornerRadius(getResources().getDisplayMetrics().density * 22);
        // The colours are set before the drawable becomes the background, so the first frame
        // already has them.
        applyColors();
        setBackground(background);
    }

    public void setButtonDrawableColor(int color) {
        drawableColor = color;
        applyColors();
    }

    public void setButtonDisableColor(int color) {
        disableColor = color;
        applyColors();
    }

    private void applyColors() {
        // The first matching state set wins. The not-enabled set is listed first, and the empty
        // set after it catches every other state.
        background.setColor(new ColorStateList(
                new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{}},
                new int[]{disableColor, drawableColor}));
    }
}
