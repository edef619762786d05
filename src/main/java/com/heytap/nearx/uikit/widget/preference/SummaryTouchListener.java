/*
 * Decides for each touch whether the summary or its row handles it. The touch point is mapped into
 * the text layout, and only if a ClickableSpan covers that offset is the event passed to the
 * view's movement method.
 */
package com.heytap.nearx.uikit.widget.preference;

import android.annotation.SuppressLint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Lets a summary's links take taps while a tap beside the links still reaches the row: the
 * summary handles a touch only when it lands on a link.
 */
public class SummaryTouchListener implements View.OnTouchListener {
    private final TextView textView;

    public SummaryTouchListener(TextView textView) {
        this.textView = textView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        CharSequence text = textView.getText();
        Layout layout = textView.getLayout();
        if (!(text instanceof android.text.Spannable) || layout == null) {
            // Plain text, or no layout before the first layout pass, leaves the touch to the row.
            return false;
        }
        // Layout coordinates: touch x 50 with 16 px left padding and no scroll gives 34.
        int x = (int) event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX();
        int y = (int) event.getY() - textView.getTotalPaddingTop() + textView.getScrollY();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] links = ((Spanned) text).getSpans(offset, offset, ClickableSpan.class);
        if (links.length == 0) {
            return false;
        }
        // With no movement method the link gets nothing and the touch goes to the row.
        return textView.getMovementMethod() != null
                && textView.getMovementMethod().onTouchEvent(textView, (android.text.Spannable) text, event);
    }
}
