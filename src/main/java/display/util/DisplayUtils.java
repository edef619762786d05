/*
 * Screen orientation helpers computed from the display's real pixel size rather than the
 * configuration. getOrientation fetches the size, then checks multi-window mode, and isPortrait
 * builds on it; only an Activity context can report multi-window, so other contexts rely on the
 * size alone.
 */
package display.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

public class DisplayUtils {
    /**
     * 横屏下的方向值
     */
    public static final int LANDSCAPE = Configuration.ORIENTATION_LANDSCAPE;
    /**
     * 竖屏下的方向值
     */
    public static final int PORTRAIT = Configuration.ORIENTATION_PORTRAIT;

    /**
     * 判断屏幕是否是竖屏
     *
     * @return 是否是竖屏
     */
    public static boolean isPortrait(Context context) {
        return getOrientation(context) == PORTRAIT;
    }

    public static int getOrientation(Context context) {
        Point point = getRealScreenSize(context);
        boolean inMultiWindow;

        inMultiWindow = isInMultiWindow(context);
        // Landscape only when width exceeds height outside multi-window: 2400x1080 full-screen
        // gives LANDSCAPE, the same in multi-window gives PORTRAIT, and a square display gives
        // PORTRAIT.
        return point.x > point.y && !inMultiWindow ? LANDSCAPE : PORTRAIT;
    }

    public static Point getRealScreenSize(Context context) {
        WindowManager windowManager;
        Point point;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        point = new Point();
        // getRealSize reports the whole display without subtracting system decorations, so it can
        // exceed the app window.
        windowManager.getDefaultDisplay().getRealSize(point);
        return point;
    }

    public static boolean isInMultiWindow(Context context) {
        boolean inMultiWindow;
        inMultiWindow = false;
        // Non-Activity contexts and API levels below N are always treated as not in multi-window.
        if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            inMultiWindow = ((Activity) context).isInMultiWindowMode();
        }
        return inMultiWindow;
    }

    public static boolean isPortraitOrientation(int orientation) {
        return orientation == PORTRAIT;
    }
}
