/*
 * Reads and writes the height stored in the target view's layout params, not its measured height.
 */
package com.platform.usercenter.boot.ui.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Gives a view's layout height as a "height" property, so SoftHideKeyBoardUtil's ObjectAnimator can
 * animate it.
 */
public class ViewWrapper {
    private final View mTarget;

    public ViewWrapper(View target) {
        mTarget = target;
    }

    public int getHeight() {
        // The value can be MATCH_PARENT or WRAP_CONTENT, which are negative constants, rather than
        // pixels.
        return mTarget.getLayoutParams().height;
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams params = mTarget.getLayoutParams();
        params.height = height;
        // Setting the params again makes the view request a new layout; changing the field alone
        // would not redraw the view.
        mTarget.setLayoutParams(params);
    }
}
