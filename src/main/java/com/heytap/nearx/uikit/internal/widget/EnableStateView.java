/*
 * The contract a text field's state styling implements. The field hands it the TextView and
 * attributes through init, then reports enabled and hint changes through the setters. It uses
 * refresh, reset and clear to redraw or drop that styling.
 */
package com.heytap.nearx.uikit.internal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Shows a text field's state (enabled, hint on or off) in its look. */
public interface EnableStateView {

    /** The style the field's hint and stroke are drawn with (0: the field's own). */
    int resolveStyle(Context context);

    void init(TextView view, AttributeSet attrs, int defStyleAttr);

    void refresh();

    void reset();

    void clear();

    void setEnabled(boolean enabled);

    void setHintEnabled(boolean enabled);
}
