/*
 * Round progress view that adds nothing to the platform ProgressBar beyond its default style.
 */
package com.heytap.nearx.uikit.widget.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The kit's round loading indicator. */
public class NearCircleProgressBar extends ProgressBar {

    public NearCircleProgressBar(Context context) {
        this(context, null);
    }

    public NearCircleProgressBar(Context context, AttributeSet attrs) {
        // The platform progressBarStyle attribute gives the spinning circle when no style is set
        // in XML.
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public NearCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
