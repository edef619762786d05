package com.garberex.appcompat.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/** Screen helpers under this package's short names. */
public class a_2 {

    /** The display's real size in pixels, system bars included: {width, height}. */
    public static int[] k(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getRealSize(size);
        return new int[]{size.x, size.y};
    }
}
