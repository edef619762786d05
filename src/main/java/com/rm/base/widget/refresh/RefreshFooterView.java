/*
 * Subclass of RealmeFooter that adds no behaviour. Each constructor passes straight to the
 * matching parent constructor.
 */
package com.rm.base.widget.refresh;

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
