/*
 * A clickable text span that draws in one of two colors, chosen by a pressed flag that callers set
 * through setPressed, and never underlined.
 */
package com.platform.usercenter.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class TouchableSpan extends ClickableSpan {
    private int mNormalTextColor;
    private int mPressedTextColor;
    private boolean mIsPressed;

    public TouchableSpan(int normalTextColor, int pressedTextColor) {
        mNormalTextColor = normalTextColor;
        mPressedTextColor = pressedTextColor;
    }

    public void setPressed(boolean isSelected) {
        mIsPressed = isSelected;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Super sets the link color and underline, so the calls after it override both.
        super.updateDrawState(ds);
        ds.setColor(mIsPressed ? mPressedTextColor : mNormalTextColor);
        ds.setUnderlineText(false);
    }
}
