/*
 * Reads the real size of the default display through the window manager service.
 */
package com.garberex.appcompat.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/** Screen helpers. */
public class ScreenSizeUtils {

    /** The display's real size in pixels, system bars included: {width, height}. */
    public static int[] getRealScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        // The size is that of the default display, whichever display the context's window is on.
        wm.getDefaultDisplay().getRealSize(size);
        return new int[]{size.x, size.y};
    }
}
