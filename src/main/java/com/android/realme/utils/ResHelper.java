package com.android.realme.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Reads resources through the application context given to init.
 */
public final class ResHelper {

    private static Context sContext;

    private ResHelper() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static String getString(int id) {
        return sContext.getString(id);
    }

    public static String getString(int id, Object... args) {
        return sContext.getString(id, args);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(sContext, id);
    }

    public static float getDimension(int id) {
        return sContext.getResources().getDimension(id);
    }

    public static int getDimensionPixelOffsets(int id) {
        return sContext.getResources().getDimensionPixelOffset(id);
    }

    public static int getDimensionPixelSize(int id) {
        return sContext.getResources().getDimensionPixelSize(id);
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(sContext, id);
    }
}
