/*
 * An image view with a boolean expanded state. Each toggle flips the state and animates the
 * rotation to match it.
 */
package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An arrow that turns half a turn each time it is toggled (folded or unfolded). */
public class NearRotateView extends AppCompatImageView {
    private static final long DURATION = 300L;
    private boolean expanded;

    public NearRotateView(Context context) {
        super(context);
    }

    public NearRotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearRotateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Toggles between folded and unfolded, turning the arrow. */
    public void toggleExpanded() {
        expanded = !expanded;
        // Animates to an absolute angle of 0 or 180, so toggling during an animation reverses
        // toward the right end angle rather than adding turns.
        animate().rotation(expanded ? 180f : 0f).setDuration(DURATION).start();
    }

    public boolean isExpanded() {
        return expanded;
    }
}
