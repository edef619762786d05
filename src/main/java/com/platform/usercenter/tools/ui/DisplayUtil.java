/*
 * Converts sizes, reads the night-mode bits of the configuration, strips whitespace from text
 * input and builds resources that ignore the system font size. Most helpers use the context
 * without a null check; getDarkLightStatus checks it and treats a null context as day mode. dip2px
 * and dp2px hand off to DisplayUtils, while getDp computes its value here.
 */
package com.platform.usercenter.tools.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.platform.usercenter.ac.newcommon.util.DisplayUtils;
import com.platform.usercenter.tools.log.UCLogUtil;

/** Display helpers for the account screens: day/night, dp, font scale. */
public final class DisplayUtil {
    private static final String TAG = "DisplayUtil";

    private DisplayUtil() {
    }

    /** True in day (light) mode, false in night mode. */
    public static boolean getDarkLightStatus(Context context) {
        if (context == null) return true;
        // Keeps only the night bits of uiMode, so UI_MODE_NIGHT_UNDEFINED and UI_MODE_NIGHT_NO
        // both count as day.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode != Configuration.UI_MODE_NIGHT_YES;
    }

    public static int getDp(Context context, float dp) {
        // The cast drops the fraction: 1.5 dp at density 2.75 is 4.125 px and is returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static int dip2px(Context context, float dp) {
        return DisplayUtils.dip2px(context, dp);
    }

    public static int dp2px(Context context, int dp) {
        // The int is widened to float and passed on unchanged.
        return dip2px(context, dp);
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidthDp(Context context) {
        return context.getResources().getConfiguration().screenWidthDp;
    }

    /** Drops every whitespace character typed or pasted. */
    public static InputFilter getNoWhitespacefilter() {
        // The platform keeps the typed text when the filter returns null and uses the returned
        // text otherwise, so pasting "ab c" inserts "abc".
        return (source, start, end, dest, dstart, dend) -> {
            StringBuilder sb = new StringBuilder();
            boolean changed = false;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (Character.isWhitespace(c)) {
                    changed = true;
                } else {
                    sb.append(c);
                }
            }
            return changed ? sb.toString() : null;
        };
    }

    /**
     * Resources whose font scale is 1, so text keeps its size whatever the system font size;
     * the passed-in configuration and metrics are changed in place.
     */
    public static Resources getFontNoScaleResource(Context context, Resources resources) {
        Resources destResource = resources;
        try {
            Configuration configuration = resources.getConfiguration();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            if (metrics != null) {
                // The scaled density that font scale 1 gives; density 3 with font scale 1.15 has
                // scaledDensity 3.45, which differs, so the branch runs.
                float newFontSize = metrics.density * 1.0f;
                if (configuration.fontScale != 1.0f || metrics.scaledDensity != newFontSize) {
                    configuration.fontScale = 1.0f;
                    // The new context carries the forced font scale, so its resources size sp text
                    // the same as dp.
                    Context newContext = context.createConfigurationContext(configuration);
                    destResource = newContext.getResources();
                    // Also resets the passed-in metrics, to 3.0 in that example, so the original
                    // resources stop scaling text too.
                    metrics.scaledDensity = metrics.density * configuration.fontScale;
                }
            }
        } catch (Exception e) {
            UCLogUtil.w(TAG, e.getMessage());
        }
        return destResource;
    }
}
