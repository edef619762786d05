/*
 * Treats every orientation other than landscape as portrait, so an undefined or square orientation
 * counts as portrait. isPortrait reads the context's current configuration.
 */
package com.heytap.nearx.uikit.widget.panel;

import android.content.Context;
import android.content.res.Configuration;

/** Orientation checks for panels. */
public class PanelConfigUtils {

    public static boolean isPortrait(Context context) {
        return isPortraitConfiguration(context.getResources().getConfiguration());
    }

    public static boolean isPortraitConfiguration(Configuration configuration) {
        return configuration.orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
