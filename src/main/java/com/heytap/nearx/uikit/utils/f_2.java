package com.heytap.nearx.uikit.utils;

import android.content.Context;

/** {@link NearDarkModeUtils} under the short name its account-screen callers use. */
public class f_2 {

    public static boolean b(Context context) {
        return NearDarkModeUtils.isNightMode(context);
    }
}
