/*
 * Loads drawables through AppCompatResources and tints them with DrawableCompat. The two alias
 * methods just forward.
 */
package com.heytap.nearx.uikit.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

/** Drawables from resources and typed arrays, and tinting. */
public class DrawableUtil {

    public static Drawable getDrawable(Context context, int resId) {
        // Id 0 gives null without any lookup.
        return resId == 0 ? null : AppCompatResources.getDrawable(context, resId);
    }

    public static Drawable getDrawableCompat(Context context, int resId) {
        return getDrawable(context, resId);
    }

    /** The drawable a styled attribute names, resolved through AppCompat so vectors load too. */
    public static Drawable getDrawable(Context context, TypedArray array, int index) {
        int resId = array.getResourceId(index, 0);
        // When the attribute has no resource id, such as an inline value, the typed array builds
        // the drawable itself.
        return resId != 0 ? getDrawable(context, resId) : array.getDrawable(index);
    }

    public static Drawable getTypedArrayDrawable(Context context, TypedArray array, int index) {
        return getDrawable(context, array, index);
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        // Mutates first so the tint does not spread to other drawables that share the same state.
        // Callers must use the returned wrapper, not the drawable they passed in.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(wrapped, ColorStateList.valueOf(color));
        return wrapped;
    }
}
