/*
 * Footer type that the list view installs; it adds nothing to RealmeFooter and forwards each of
 * its three constructors unchanged.
 */
package com.lanmenix.base.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

public class RefreshFooterView extends RealmeFooter {

    public RefreshFooterView(Context context) {
        super(context);
    }

    public RefreshFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
