/*
 * Compares the view's layout direction with View.LAYOUT_DIRECTION_RTL, so left to right, or any
 * other value, gives false.
 */
package color.support.v7.internal.widget;

import android.view.View;

/**
 * View helpers of the old support library's widgets.
 */
public class ViewUtils {

    private ViewUtils() {
    }

    /** Whether the view lays its children out right to left. */
    public static boolean isLayoutRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
