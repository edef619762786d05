/*
 * Static helpers that change a built dialog. One sets a drawable background on a view found by id
 * in the dialog's content, and the other sizes the dialog's window from dimension resources.
 * Neither keeps any state; each works on the IDialog passed in, whose getView() and getDialog()
 * must already return a built dialog.
 */
package com.platform.usercenter.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;

/**
 * Window and background settings shared by the IDialog types; both need the dialog built first
 * (IDialog.getDialog(Context, ...)).
 */
public final class DialogWrapper {

    private DialogWrapper() {
    }

    /**
     * Sets the background drawable of the view with the given id inside the dialog's view.
     */
    public static void setBackground(IDialog dialog, @IdRes int id, @DrawableRes int drawId) {
        // An id not in the dialog's view gives null, and the call then does nothing instead of
        // failing.
        View view = dialog.getView().findViewById(id);
        if (view != null) {
            view.setBackgroundResource(drawId);
        }
    }

    /**
     * Sizes the dialog's window from dimension resources; 0 keeps wrap_content for that side.
     */
    public static void setWindow(IDialog dialog, @DimenRes int width, @DimenRes int height) {
        Dialog d = dialog.getDialog();
        Window window = d.getWindow();
        // A dialog without a window is left unchanged.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // For example, width 0 gives WRAP_CONTENT, while a real dimen id is turned into pixels for
        // the current screen density; height works the same way.
        params.width = width == 0 ? WindowManager.LayoutParams.WRAP_CONTENT
                : d.getContext().getResources().getDimensionPixelSize(width);
        params.height = height == 0 ? WindowManager.LayoutParams.WRAP_CONTENT
                : d.getContext().getResources().getDimensionPixelSize(height);
        // The attributes are changed on a copy and only take effect once set back on the window.
        window.setAttributes(params);
    }
}
