/*
 * A web view that can be pinned to a fixed pixel height: while a positive height is set, measuring
 * forces that height with an EXACTLY spec and ignores the parent's height spec, while the width
 * still follows the parent.
 */
package com.platform.account.webview.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AccountPanelWebView extends AccountWebView {

    private int fixHeight;

    public AccountPanelWebView(Context context) {
        super(context);
    }

    public AccountPanelWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountPanelWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A value of zero or below falls back to the parent's height spec, so setting 0 undoes a
        // fixed height.
        if (fixHeight > 0){
            int fixedSpec = View.MeasureSpec.makeMeasureSpec(fixHeight, View.MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, fixedSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setFixHeight(int fixHeight) {
        this.fixHeight = fixHeight;
        // requestLayout makes the new height take effect on the next measure pass.
        requestLayout();
        invalidate();
    }
}
