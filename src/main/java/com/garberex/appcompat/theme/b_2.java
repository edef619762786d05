package com.garberex.appcompat.theme;

import android.app.Activity;

import com.heytap.nearx.uikit.utils.ThemeHelper;

/** Puts the kit's colours on an activity ({@link ThemeHelper}), under this package's name. */
public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 j() {
        return INSTANCE;
    }

    public void b(Activity activity) {
        ThemeHelper.getInstance().applyTheme(activity);
    }
}
