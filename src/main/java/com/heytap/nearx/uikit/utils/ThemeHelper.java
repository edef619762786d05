/*
 * A shared stateless instance that layers the NXThemeOverlay style onto an activity's theme.
 */
package com.heytap.nearx.uikit.utils;

import android.app.Activity;

import com.heytap.nearx.uikit.R;

/** Puts the kit's colours (its theme attributes) on an activity's theme. */
public class ThemeHelper {
    private static final ThemeHelper INSTANCE = new ThemeHelper();

    public static ThemeHelper getInstance() {
        return INSTANCE;
    }

    /** Adds the kit's attributes; values the activity's own theme sets are kept. */
    public void applyTheme(Activity activity) {
        // force false keeps values the theme already has. Call it before views are inflated so
        // they read the added attributes.
        activity.getTheme().applyStyle(R.style.NXThemeOverlay, false);
    }
}
