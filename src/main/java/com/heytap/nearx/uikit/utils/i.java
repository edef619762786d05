package com.heytap.nearx.uikit.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** {@link DrawableUtil} under the short names its account-screen callers use. */
public class i {

    public static Drawable a(Context context, int resId) {
        return DrawableUtil.getDrawable(context, resId);
    }

    public static Drawable h(Drawable drawable, int color) {
        return DrawableUtil.tintDrawable(drawable, color);
    }
}
