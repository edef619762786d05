/*
 * Static helpers that change the activity's window and its decor view's UI flags. generateTintBar
 * sets a colour and then calls setStatusBarTextColor. generateTranslucentBar lays content under a
 * transparent bar and leaves the icon colour as it is.
 */
package com.platform.usercenter.support;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * Status bar helpers of the account pages: its colour, dark or light icons, and its height.
 */
public final class TranslucentBarUtil {

    private TranslucentBarUtil() {
    }

    /**
     * Paints the status bar with the colour (transparent when 0) and picks dark icons in day mode.
     */
    public static void generateTintBar(Activity activity, @ColorRes int colorRes) {
        Window window = activity.getWindow();
        // Without this flag the window ignores setStatusBarColor.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Resource ids are positive, so 0 or less means no colour.
        window.setStatusBarColor(colorRes > 0 ? ContextCompat.getColor(activity, colorRes) : Color.TRANSPARENT);
        // The mask keeps only the night bits of uiMode; anything but NIGHT_YES, including
        // undefined, counts as day.
        int uiMode = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        setStatusBarTextColor(window, uiMode != Configuration.UI_MODE_NIGHT_YES);
    }

    /**
     * Lays the content under a transparent status bar (the screen pads its own top).
     */
    public static void generateTranslucentBar(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN puts the content under the bar; LAYOUT_STABLE keeps the insets the
        // same while bars hide and show.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Dark status bar icons when isLight, light ones otherwise; other UI flags are kept.
     */
    public static void setStatusBarTextColor(Window window, boolean isLight) {
        View decor = window.getDecorView();
        int vis = decor.getSystemUiVisibility();
        vis = isLight ? vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : vis & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(vis);
    }

    /**
     * The system status bar height in pixels, or 0 when the system does not say.
     */
    public static int getStatusBarHeight(Context context) {
        // Looks the dimension up by name in the android package; an id of 0 means it was not
        // found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
