/*
 * Tints the compound drawables of an InnerCheckBox, which is where it draws its box. The tint is
 * the theme's nxColorPrimary, or the built-in green when the theme does not set it.
 */
package com.heytap.nearx.uikit.internal.widget;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.core.widget.TextViewCompat;

import com.heytap.nearx.uikit.utils.NearThemeColorUtils;

/** Styles a kit check box: its box is tinted in the theme's primary colour. */
public class NearCheckBoxDelegate {
    private static final int DEFAULT_TINT = 0xFF2AD181;

    public void attach(Context context, InnerCheckBox checkBox) {
        int color = NearThemeColorUtils.getAttrColor(context, com.heytap.nearx.uikit.R.attr.nxColorPrimary, DEFAULT_TINT);
        // A single-colour list, so the box keeps one tint in every state, including checked,
        // unchecked and disabled.
        TextViewCompat.setCompoundDrawableTintList(checkBox, ColorStateList.valueOf(color));
    }
}
