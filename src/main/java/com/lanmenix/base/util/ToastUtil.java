/*
 * Shows toasts through the context from AppContextHolder and does nothing when that context is
 * null. Every toast is built and shown inside a runnable handed to HandlerUtil.runOnUiThread. Most
 * public methods are aliases that end in show(String) or showLayout.
 */
package com.lanmenix.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

/**
 * Short toasts on the Application context; an empty text shows nothing.
 */
public class ToastUtil {

    public static void show(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        Context context = AppContextHolder.getContext();
        if (context != null) {
            // An unknown resource id makes getString throw Resources.NotFoundException.
            show(context.getString(resId));
        }
    }

    private static void show(String text, int duration) {
        Context context = AppContextHolder.getContext();
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Only show(String) and showLong reach here, with LENGTH_SHORT and LENGTH_LONG
        // respectively.
        HandlerUtil.runOnUiThread(() -> Toast.makeText(context, text, duration).show());
    }

    public static void showLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    /**
     * showToast through showToastRes below only forward to show(String) or show(int).
     */
    public static void showToast(String text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showText(String text) {
        show(text);
    }

    public static void showToastText(String text) {
        show(text);
    }

    public static void showMessage(String text) {
        show(text);
    }

    public static void showError(String text) {
        show(text);
    }

    public static void showHint(String text) {
        show(text);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showToastRes(int resId) {
        show(resId);
    }

    /** Shows the given layout as the toast, placed by gravity. */
    public static void showLayout(int layoutId, int gravity) {
        Context context = AppContextHolder.getContext();
        if (context != null) {
            // The layout is inflated with no parent, so its root's layout_ attributes are not
            // applied; a bad layout id throws before any toast is made.
            showCustomToast(LayoutInflater.from(context).inflate(layoutId, null, false),
                    Toast.LENGTH_SHORT, gravity);
        }
    }

    public static void showView(int layoutId, int gravity) {
        showLayout(layoutId, gravity);
    }

    public static void showCustomToast(int layoutId, int gravity) {
        showLayout(layoutId, gravity);
    }

    public static void showCustomToast(View view, int duration, int gravity) {
        Context context = AppContextHolder.getContext();
        // A null view shows nothing.
        if (context == null || view == null) {
            return;
        }
        HandlerUtil.runOnUiThread(() -> {
            Toast toast = new Toast(context);
            toast.setView(view);
            toast.setDuration(duration);
            // Gravity places the toast with no x or y offset.
            toast.setGravity(gravity, 0, 0);
            toast.show();
        });
    }
}
