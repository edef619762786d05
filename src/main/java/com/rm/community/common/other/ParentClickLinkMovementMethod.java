/*
 * A link movement method that still lets taps on plain text reach the enclosing view, so a
 * TextView with links inside a clickable container keeps the container clickable.
 */
package com.rm.community.common.other;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

public class ParentClickLinkMovementMethod extends LinkMovementMethod {

    private static ParentClickLinkMovementMethod instance;

    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new ParentClickLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,  MotionEvent event) {
        boolean result = super.onTouchEvent(widget, buffer, event);
        // When the superclass did not handle the event, a finger lift forwards a click to the
        // parent ViewGroup, and that click's result becomes the return value.
        if (!result && event.getAction() == MotionEvent.ACTION_UP) {
            ViewParent viewParent = widget.getParent();
            if (viewParent != null && viewParent instanceof ViewGroup) {
                result = ((ViewGroup)viewParent).performClick();
            }
        }
        return result;
    }
}
