package com.calvofen.support.preference;

import android.content.Context;
import android.preference.Preference;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Interactive type of preference for setting style, particularly in the
 * instance that the title, summary, and preference icon is not necessary. An
 * example would be a TextView with multiple clickable Spans on it, which will
 * register only when the corresponding part of the string is pressed.
 */
public class ColorSpannablePreference extends Preference {

    // 触摸绘图回复延时间隔
    private static final int INVALIDATE_DELAY_MS = 70;

    /**
     * Makes the summary text respond to taps on its clickable spans.
     */
    public ColorSpannablePreference(Context context) {
        super(context);
    }

    public ColorSpannablePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorSpannablePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        final TextView summary = (TextView) view.findViewById(android.R.id.summary);
        if (summary != null) {
            // A transparent highlight hides the selection tint that LinkMovementMethod draws while
            // a span is pressed.
            summary.setHighlightColor(getContext().getResources().getColor(android.R.color.transparent));
            summary.setMovementMethod(LinkMovementMethod.getInstance());
            summary.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    final int action = event.getActionMasked();

                    int selectionStart = summary.getSelectionStart();
                    int selectionEnd = summary.getSelectionEnd();

                    final float x = event.getX();
                    final float y = event.getY();
                    final int offset = summary.getOffsetForPosition(x, y);

                    // Selected only when the touch offset lies strictly inside a non-empty
                    // selection; an empty selection never counts.
                    boolean isSelected = !((selectionStart == selectionEnd) || (offset <= selectionStart) || (offset >= selectionEnd));

                    switch (action) {
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP: {
                            summary.setPressed(false);

                            // Redraw shortly after the press is released
                            summary.postInvalidateDelayed(INVALIDATE_DELAY_MS);

                            break;
                        }
                        case MotionEvent.ACTION_DOWN: {
                            if (!isSelected) {
                                // Returning false lets the movement method handle the touch.
                                return false;
                            } else {
                                summary.setPressed(true);

                                // If we've touched down on a proper position,
                                // highlight the position
                                summary.invalidate();
                            }
                        }
                    }

                    // Always false, so LinkMovementMethod still receives every event and fires the
                    // span clicks.
                    return false;
                }
            });
        }
    }
}
