package com.heytap.nearx.uikit.utils;

import android.app.Activity;

/** {@link ThemeHelper} under the short names its account-screen callers use. */
public class z_2 {
    private static final z_2 INSTANCE = new z_2();

    public static z_2 h() {
        return INSTANCE;
    }

    public void a(Activity activity) {
        ThemeHelper.getInstance().applyTheme(activity);
    }
}
