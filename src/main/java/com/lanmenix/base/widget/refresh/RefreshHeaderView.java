/*
 * Header type used by both refresh layouts; only two constructors exist, so defStyleAttr always
 * ends up 0.
 */
package com.lanmenix.base.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

public class RefreshHeaderView extends RealmeHeader {

    public RefreshHeaderView(Context context) {
        super(context);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
