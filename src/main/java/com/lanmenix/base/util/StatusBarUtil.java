/*
 * Sets up an activity's status bar through window flags and system UI visibility bits.
 * transparentWindow makes the bar see-through and lets the content draw under it, darkIcons flips
 * the light-status-bar bit, and the public methods combine the two. Most public methods are
 * one-line aliases of these two steps. Both helpers read the decor view's current flags and change
 * only their own bits, so calling one after the other keeps what the first set. A null activity or
 * window makes every method do nothing.
 */
package com.lanmenix.base.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar set-up: a transparent bar drawn over the content, and the colour of its icons (dark
 * icons for a light page, white icons for a dark one).
 */
public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        // Looks the height up in the platform's own dimension resources; an id of 0 means it was
        // not found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        // The fallback is 24 dp in pixels, e.g. 72 px at density 3.
        return (int) (24 * context.getResources().getDisplayMetrics().density);
    }

    private static void transparentWindow(Window window) {
        if (window == null) {
            return;
        }
        // The bar colour set below only takes effect with the translucent flag cleared and the
        // window drawing the system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // OR-ing into the existing bits keeps the icon colour bit. LAYOUT_FULLSCREEN lays the
        // content out under the bar, and LAYOUT_STABLE keeps the insets the same when system bars
        // hide or show.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    private static void darkIcons(Activity activity, boolean dark) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            // The light-status-bar bit draws dark icons, meant for a light bar.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // Icons are dark when the colour's luminance is above 0.5: white (1.0) gets dark icons,
        // black (0.0) white ones. Unlike transparentWindow this sets no layout flag, so it does
        // not move the content under the bar.
        darkIcons(activity, Color.luminance(color) > 0.5f);
    }

    /** Icons follow the theme: white in dark mode, dark otherwise. */
    public static void setStatusBarStyle(Activity activity) {
        if (activity != null) {
            // Only the icons change; the bar's colour and transparency stay as they are.
            darkIcons(activity, !ScreenUtils.isDarkMode(activity));
        }
    }

    public static void applyStatusBarStyle(Activity activity) {
        if (activity != null) {
            // The bar is made transparent first, then the icons are set to match the theme.
            transparentWindow(activity.getWindow());
            setStatusBarStyle(activity);
        }
    }

    /** A transparent bar over the page, with white icons. */
    public static void setImmersiveStatusBarStyle(Activity activity) {
        if (activity != null) {
            transparentWindow(activity.getWindow());
            darkIcons(activity, false);
        }
    }

    public static void enterFullScreen(Activity activity) {
        if (activity != null) {
            // FLAG_FULLSCREEN hides the status bar; exitFullScreen clears it again.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void exitFullScreen(Activity activity) {
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * The three Window methods are aliases of transparentWindow, and a null window is ignored.
     */
    public static void setTranslucent(Window window) {
        transparentWindow(window);
    }

    public static void setupWindow(Window window) {
        transparentWindow(window);
    }

    public static void initWindow(Window window) {
        transparentWindow(window);
    }

    /**
     * This method and the eight below make the activity's bar transparent and leave the icons as
     * they are.
     */
    public static void setTransparentStatusBar(Activity activity) {
        if (activity != null) {
            transparentWindow(activity.getWindow());
        }
    }

    public static void setTransparent(Activity activity) {
        if (activity != null) {
            transparentWindow(activity.getWindow());
        }
    }

    public static void setTranslucentStatusBar(Activity activity) {
        if (activity != null) {
            transparentWindow(activity.getWindow());
        }
    }

    public static void setTranslucentStatus(Activity activity) {
        if (activity != null) {
            transparentWindow(activity.getWindow());
        }
    }

    public static void setStatusBarTransparent(Activity activity) {
        if (activity != null) {
            transparentWindow(activity.getWindow());
        }
    }

    public static void translucentStatusBar(Activity activity) {
        if (activity != null) {
            transparentWindow(activity.getWindow());
        }
    }

    public static void translucent(Activity activity) {
        if (activity != null) {
            transparentWindow(activity.getWindow());
        }
    }

    public static void initStatusBar(Activity activity) {
        if (activity != null) {
            transparentWindow(activity.getWindow());
        }
    }

    public static void init(Activity activity) {
        if (activity != null) {
            transparentWindow(activity.getWindow());
        }
    }

    /**
     * This method and those below it up to setDefaultStatusBarStyle set dark icons; darkIcons
     * ignores a null activity.
     */
    public static void setLightMode(Activity activity) {
        darkIcons(activity, true);
    }

    public static void setLightStatusBar(Activity activity) {
        darkIcons(activity, true);
    }

    public static void setStatusBarLightMode(Activity activity) {
        darkIcons(activity, true);
    }

    public static void setStatusBarBlackIcons(Activity activity) {
        darkIcons(activity, true);
    }

    public static void setStatusBarDarkText(Activity activity) {
        darkIcons(activity, true);
    }

    public static void setDarkText(Activity activity) {
        darkIcons(activity, true);
    }

    public static void setDarkStatusBarText(Activity activity) {
        darkIcons(activity, true);
    }

    public static void setDarkIcons(Activity activity) {
        darkIcons(activity, true);
    }

    public static void setBlackStatusBarText(Activity activity) {
        darkIcons(activity, true);
    }

    public static void setWhiteStatusBar(Activity activity) {
        darkIcons(activity, true);
    }

    public static void applyLightBackground(Activity activity) {
        darkIcons(activity, true);
    }

    public static void setDefaultStatusBarStyle(Activity activity) {
        darkIcons(activity, true);
    }

    /**
     * This method and those below it set white icons, for a dark bar.
     */
    public static void setDarkMode(Activity activity) {
        darkIcons(activity, false);
    }

    public static void setDarkStatusBar(Activity activity) {
        darkIcons(activity, false);
    }

    public static void setStatusBarDarkMode(Activity activity) {
        darkIcons(activity, false);
    }

    public static void setStatusBarWhiteIcons(Activity activity) {
        darkIcons(activity, false);
    }

    public static void setWhiteStatusBarText(Activity activity) {
        darkIcons(activity, false);
    }

    public static void setStatusBarLightText(Activity activity) {
        darkIcons(activity, false);
    }

    public static void setLightIcons(Activity activity) {
        darkIcons(activity, false);
    }

    public static void applyDarkBackground(Activity activity) {
        darkIcons(activity, false);
    }
}
