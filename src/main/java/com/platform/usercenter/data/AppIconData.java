/*
 * Holds one list entry's drawable and label; both fields are public and stay null until a caller
 * fills them.
 */
package com.platform.usercenter.data;

import android.graphics.drawable.Drawable;

/** An app shown in the identity list: its icon (drawn above the name) and its name. */
public class AppIconData {
    public Drawable mIcon;
    public String mAppName;
}
