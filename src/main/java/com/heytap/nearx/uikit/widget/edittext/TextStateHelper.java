/*
 * Holds a field's enabled and hint flags and applies them to the view bound by init. Every setter
 * stores its flag and calls refresh, which sets the alpha and hides or restores the hint. Calls
 * made before init only store flags.
 */
package com.heytap.nearx.uikit.widget.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.heytap.nearx.uikit.internal.widget.EnableStateView;

/**
 * A field's enabled look: a disabled field is drawn faded; with its hint turned off the field keeps
 * its hint text aside and shows none.
 */
public class TextStateHelper implements EnableStateView {
    private static final float DISABLED_ALPHA = 0.3f;

    private TextView view;
    private boolean enabled = true;
    private boolean hintEnabled = true;
    private CharSequence savedHint;

    @Override
    public int resolveStyle(Context context) {
        return 0;
    }

    @Override
    public void init(TextView view, AttributeSet attrs, int defStyleAttr) {
        this.view = view;
        enabled = view.isEnabled();
    }

    @Override
    public void refresh() {
        if (view == null) {
            return;
        }
        view.setAlpha(enabled ? 1f : DISABLED_ALPHA);
        // Hint off: move the shown hint into savedHint. A second refresh finds no hint on the view
        // and keeps the saved one.
        if (!hintEnabled && view.getHint() != null) {
            savedHint = view.getHint();
            view.setHint(null);
        } else if (hintEnabled && savedHint != null) {
            view.setHint(savedHint);
            savedHint = null;
        }
    }

    @Override
    public void reset() {
        // Before init there is no view, so enabled falls back to true.
        enabled = view == null || view.isEnabled();
        hintEnabled = true;
        refresh();
    }

    @Override
    public void clear() {
        if (view != null) {
            view.setText("");
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        refresh();
    }

    @Override
    public void setHintEnabled(boolean enabled) {
        hintEnabled = enabled;
        refresh();
    }
}
