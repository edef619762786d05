/*
 * Vertical scroll view with no behaviour of its own; its four constructors pass straight to
 * ScrollView so it inflates from XML and takes styles as the platform view does.
 */
package com.heytap.nearx.uikit.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The kit's vertical scroll view, the base of the shop's com.rm.base.widget.ui.NearScrollView. */
public class NearScrollView extends ScrollView {

    public NearScrollView(Context context) {
        super(context);
    }

    public NearScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Needs API level 21 or later, like the ScrollView constructor it calls.
     */
    public NearScrollView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }
}
