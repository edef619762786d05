/*
 * Answers OS questions from one source, the version code NearDeviceUtil reports; the style and
 * gravity checks are both derived from isColorOs, so changing that test moves all three.
 */
package util;

import android.app.Application;

import com.heytap.nearx.uikit.utils.NearDeviceUtil;

/**
 * Which OS the kit runs on: the maker's OS reports its own version code, any other Android none.
 */
public final class OsHelper {

    private OsHelper() {
    }

    public static boolean isColorOs() {
        // Any positive code counts; zero or below means another Android build.
        return NearDeviceUtil.getOsVersionCode() > 0;
    }

    /** The newer OS style (no divider under the toolbar) is the maker's OS's own. */
    public static boolean isNewOsStyle() {
        return isColorOs();
    }

    /**
     * Layouts get their gravity from the maker's OS theme; elsewhere it must be set in code.
     */
    public static boolean needsExplicitGravity() {
        return !isColorOs();
    }

    /** The app's windows take the given theme. */
    public static void applyBaseTheme(Application application, int themeResId) {
        application.setTheme(themeResId);
    }
}
