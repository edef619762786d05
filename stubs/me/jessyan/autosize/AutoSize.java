// Stand-in for AndroidAutoSize's AutoSize (me.jessyan:autosize, not served by the registry): scales
// the activity's density so that the screen is the design width wide, as the library does.
package me.jessyan.autosize;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Unlike AndroidAutoSize, this stub changes only the activity's metrics, never the application's,
 * and always bases on width.
 */
public final class AutoSize {

    private AutoSize() {
    }

    public static void autoConvertDensityOfGlobal(Activity activity) {
        if (activity == null) {
            return;
        }
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        Configuration configuration = activity.getResources().getConfiguration();
        float density = (float) metrics.widthPixels / config.getDesignWidthInDp();
        float fontScale = config.isExcludeFontScale() ? 1f : configuration.fontScale;
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        metrics.scaledDensity = density * fontScale;
    }
}
