/*
 * Changes one margin in a view's MarginLayoutParams and reapplies the params.
 */
package com.heytap.nearx.uikit.utils;

import android.view.View;
import android.view.ViewGroup;

/** Sets one margin of a view: side 0 start/left, 1 top, 2 end/right, 3 bottom. */
public class ViewMarginUtil {

    public static void setMargin(View view, int side, int value) {
        // A null view, or params without margins, changes nothing.
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        switch (side) {
            case 0:
                // Side 0 sets the left margin, even in right-to-left layouts.
                lp.leftMargin = value;
                break;
            case 1:
                lp.topMargin = value;
                break;
            case 2:
                lp.rightMargin = value;
                break;
            case 3:
                lp.bottomMargin = value;
                break;
            default:
                // An unknown side returns before setLayoutParams, so no layout is requested.
                return;
        }
        // Reassigning the params asks the view for a new layout, so the changed margin takes
        // effect.
        view.setLayoutParams(lp);
    }
}
