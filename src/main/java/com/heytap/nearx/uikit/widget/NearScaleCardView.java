/*
 * Gives a frame layout press feedback. A touch-down starts a 150 ms shrink to 95% size, and a
 * release or cancel starts a 150 ms return to full size. The inherited touch handling still runs
 * afterwards, so clicks and long presses behave as in any frame layout, and a disabled card
 * neither scales nor loses that handling.
 */
package com.heytap.nearx.uikit.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** A card that shrinks a little while it is pressed and springs back on release. */
public class NearScaleCardView extends FrameLayout {
    private static final float PRESSED_SCALE = 0.95f;
    private static final long DURATION = 150L;

    public NearScaleCardView(Context context) {
        this(context, null);
    }

    public NearScaleCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearScaleCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Being clickable makes the inherited touch handling claim the down event, so this view
        // keeps getting the up or cancel that scales it back; without it the card would stay
        // shrunk after a press.
        setClickable(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(DURATION).start();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
