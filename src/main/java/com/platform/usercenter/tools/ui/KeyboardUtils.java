/*
 * Shows, hides and detects the soft keyboard. The activity forms act on the focused view, falling
 * back to the window's decor view, and the view forms ask the input method manager directly, doing
 * nothing for a null view or when the service is missing.
 */
package com.platform.usercenter.tools.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Shows and hides the soft keyboard. */
public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showSoftInput(View view) {
        if (view == null) return;
        // The manager shows the keyboard only for the focused view, so the view is made focusable
        // and asked for focus first.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = imm(view.getContext());
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showSoftInput(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        showSoftInput(view != null ? view : activity.getWindow().getDecorView());
    }

    public static void hideSoftInput(View view) {
        if (view == null) return;
        InputMethodManager imm = imm(view.getContext());
        // Hiding goes by the view's window token, so any view in the window works; flags 0 asks
        // for no special behaviour.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        hideSoftInput(view != null ? view : activity.getWindow().getDecorView());
    }

    public static void hideSoftKeyboard(View view) {
        hideSoftInput(view);
    }

    /** Whether the keyboard covers part of the window (more than 200 px at the bottom). */
    public static boolean isSoftInputVisible(Activity activity) {
        if (activity == null) return false;
        View decor = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        // Fills rect with the part of the window not covered by system decorations or the
        // keyboard.
        decor.getWindowVisibleDisplayFrame(rect);
        // The threshold is raw pixels, not dp: root height 2400 with visible bottom 1500 leaves
        // 900, so the keyboard counts as shown, while a 130 px navigation bar alone stays under
        // 200.
        return decor.getRootView().getHeight() - rect.bottom > 200;
    }
}
