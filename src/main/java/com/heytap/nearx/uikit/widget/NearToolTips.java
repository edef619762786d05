/*
 * A non-focusable popup holding one padded text view on a rounded bubble. The constructor builds
 * the bubble at display density, and the setters set the text, outside-tap closing and a timed
 * close. showAbove() measures the bubble first, so it can sit with its bottom edge on the anchor's
 * top.
 */
package com.heytap.nearx.uikit.widget;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A tip bubble shown above an anchor view (the account screens' privacy tip): a short text on a
 * dark rounded bubble, optionally closed by a tap outside and after a delay.
 */
public class NearToolTips extends PopupWindow {
    private final TextView content;
    private long dismissDelay;

    public NearToolTips(Window window) {
        super(window.getContext());
        content = new TextView(window.getContext());
        float density = window.getContext().getResources().getDisplayMetrics().density;
        // Padding and corner radius are in dp: at density 3 the sides get 36 px, top and bottom 18
        // px, and the corners 24 px.
        int padding = Math.round(12 * density);
        content.setPadding(padding, padding / 2, padding, padding / 2);
        content.setTextColor(0xFFFFFFFF);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(0xE6333333);
        bubble.setCornerRadius(8 * density);
        content.setBackground(bubble);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(null);
    }

    /** Sets the tip's text. */
    public void setContent(CharSequence text) {
        content.setText(text);
    }

    /** Whether a tap outside the tip closes it. */
    public void setDismissOnTouchOutside(boolean dismissOnTouchOutside) {
        setOutsideTouchable(dismissOnTouchOutside);
        setFocusable(false);
    }

    /** Closes the tip this many milliseconds after it shows (0: stays). */
    public void setDismissDelay(long delayMillis) {
        dismissDelay = delayMillis;
    }

    /** Shows the tip above the anchor, its start aligned with the anchor's. */
    public void showAbove(View anchor) {
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        // The popup is not laid out yet, so the text is measured here to learn its height before
        // it is placed.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // A drop-down starts at the anchor's bottom, and lifting it by the anchor's height plus
        // the tip's height puts the tip's bottom on the anchor's top; a 48 px anchor and a 60 px
        // tip give an offset of -108.
        showAsDropDown(anchor, 0, -anchor.getHeight() - content.getMeasuredHeight());
        if (dismissDelay > 0) {
            anchor.postDelayed(this::dismiss, dismissDelay);
        }
    }
}
