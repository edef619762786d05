/*
 * Builds a frame holding one round button. The constructor makes an image button with an oval
 * background in a fixed colour and pins it, 56 dp square, to the bottom end corner. The button is
 * created once and reached through getMainFloatingButton.
 */
package com.heytap.nearx.uikit.widget.floatingbutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageButton;

/** The kit's floating button: a round main action button at the bottom end of its frame. */
public class NearFloatingButton extends FrameLayout {
    private static final int BUTTON_COLOR = 0xFF2AD181;
    private final AppCompatImageButton mainFloatingButton;

    public NearFloatingButton(Context context) {
        this(context, null);
    }

    public NearFloatingButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearFloatingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mainFloatingButton = new AppCompatImageButton(context);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(BUTTON_COLOR);
        mainFloatingButton.setBackground(round);
        // 56 dp in pixels: at density 3 the button is 168 px on each side.
        int size = Math.round(56 * context.getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
        // Added in the constructor, so it comes before any later children in the frame's child
        // order.
        addView(mainFloatingButton, lp);
    }

    public AppCompatImageButton getMainFloatingButton() {
        return mainFloatingButton;
    }
}
