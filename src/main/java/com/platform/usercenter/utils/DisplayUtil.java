/*
 * Reads the default display's initial density through hidden framework methods by reflection and
 * can write it into a context's resources configuration; it also forwards the no-font-scale
 * resources call to tools.ui.DisplayUtil.
 */
package com.platform.usercenter.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Display;

import com.platform.usercenter.tools.log.UCLogUtil;

import java.lang.reflect.Method;

public class DisplayUtil {

    private static final String TAG = "DisplayUtil";

    /**
     * Set by each getDefaultDisplayDensity call and read right after it by setDefaultDisplay to
     * tell a real density from the fallback.
     */
    private static volatile boolean sDensityReadFailed;

    @SuppressLint("PrivateApi")
    public static int getDefaultDisplayDensity() {
        try {
            Class<?> clazz = Class.forName("android.view.WindowManagerGlobal");
            Method method = clazz.getMethod("getWindowManagerService");
            method.setAccessible(true);
            // getWindowManagerService is static, so the receiver passed to invoke is ignored.
            Object windowManagerService = method.invoke(clazz);
            Method getInitialDisplayDensity = windowManagerService.getClass().getMethod("getInitialDisplayDensity", int.class);
            getInitialDisplayDensity.setAccessible(true);
            int density = (int) getInitialDisplayDensity.invoke(windowManagerService, Display.DEFAULT_DISPLAY);
            sDensityReadFailed = false;
            return density;
        } catch (Exception e) {
            UCLogUtil.e(TAG, "catch=" + e.getMessage());
            sDensityReadFailed = true;
        }
        // Reached only after a failure, with sDensityReadFailed set so that setDefaultDisplay does
        // not apply this value.
        return 500;
    }

    public static void setDefaultDisplay(Context context) {
        // Runs only above API 23, and returns before touching the configuration when the read
        // failed.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            Configuration configuration = context.getResources().getConfiguration();
            int density = getDefaultDisplayDensity();
            if (sDensityReadFailed) {
                return;
            }
            configuration.densityDpi = density;
            // updateConfiguration writes the changed densityDpi into this context's Resources, so
            // later dimension lookups through it use the initial density.
            context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        }
    }

    /** Resources whose font scale is 1; see the same call in tools.ui.DisplayUtil. */
    public static android.content.res.Resources getFontNoScaleResource(Context context, android.content.res.Resources resources) {
        return com.platform.usercenter.tools.ui.DisplayUtil.getFontNoScaleResource(context, resources);
    }
}
