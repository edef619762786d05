/*
 * Resolves a theme attribute to the resource id it points at.
 */
package com.heytap.nearx.uikit.utils;

import android.content.Context;
import android.util.TypedValue;

/** Theme attribute look-ups. */
public class AttrResourceUtil {

    /** The resource id the theme's attribute points at, or 0 when the theme does not set it. */
    public static int getResourceId(Context context, int attr) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, an attribute that points at another attribute is followed to the
        // final value. The result is 0 for a plain value that is not a resource.
        return context.getTheme().resolveAttribute(attr, value, true) ? value.resourceId : 0;
    }
}
