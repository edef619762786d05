/*
 * Movement method that gives TouchableSpan links a pressed state. ACTION_DOWN finds the span under
 * the finger, marks it pressed and selects its text, and moving off it clears both. Any other
 * action releases the press and, only if the span was still pressed, hands the event to
 * LinkMovementMethod. mPressedSpan carries the span between these events.
 */
package com.platform.usercenter.widget;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkTouchMovementMethod extends LinkMovementMethod {
    private TouchableSpan mPressedSpan;

    private TouchableSpan getPressedSpan(TextView textView, Spannable spannable, MotionEvent event) {
        // Converts view coordinates into layout coordinates by removing the total padding and
        // adding the scroll offset, then maps them to a line and a character offset.
        int x = (int) event.getX();
        int y = (int) event.getY();
        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();
        x += textView.getScrollX();
        y += textView.getScrollY();
        Layout layout = textView.getLayout();
        int line = layout.getLineForVertical(y);
        int textOffset = layout.getOffsetForHorizontal(line, x);
        // A zero-length range returns the spans covering that offset; when several overlap, the
        // first returned wins.
        TouchableSpan[] spans = spannable.getSpans(textOffset, textOffset, TouchableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }

    @Override
    public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mPressedSpan = getPressedSpan(textView, spannable, event);
            if (mPressedSpan != null) {
                mPressedSpan.setPressed(true);
                Selection.setSelection(spannable, spannable.getSpanStart(mPressedSpan),
                        spannable.getSpanEnd(mPressedSpan));
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            TouchableSpan touchedSpan = getPressedSpan(textView, spannable, event);
            // Once cleared, returning to the span in the same gesture does not press it again.
            if (mPressedSpan != null && touchedSpan != mPressedSpan) {
                mPressedSpan.setPressed(false);
                mPressedSpan = null;
                Selection.removeSelection(spannable);
            }
        } else {
            if (mPressedSpan != null) {
                mPressedSpan.setPressed(false);
                super.onTouchEvent(textView, spannable, event);
            }
            mPressedSpan = null;
            Selection.removeSelection(spannable);
        }
        // Every event is reported as handled.
        return true;
    }

}
