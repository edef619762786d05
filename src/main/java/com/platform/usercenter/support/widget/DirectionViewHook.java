/*
 * Static helper that sets locale text direction and start alignment on a text view, so its text
 * sits on the right in right-to-left layouts.
 */
package com.platform.usercenter.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Lays a text view out in the direction of the current locale: its text and gravity start follow
 * the layout direction (right-to-left languages included).
 */
public final class DirectionViewHook {

    private DirectionViewHook() {
    }

    /**
     * Later setTextDirection or setTextAlignment calls on the view replace these values.
     */
    public static void hookConstruction(TextView view, Context context, AttributeSet attrs, int defStyleAttr) {
        view.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        view.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
    }
}
