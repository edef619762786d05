/*
 * Declares what a snack bar exposes (show, dismiss and its content view) and the callbacks for
 * show, dismiss and their animation start and end. The animation callbacks also receive the
 * running Animator.
 */
package com.garberex.appcompat.snackbar;

import android.animation.Animator;
import android.view.View;

public interface SnackBarContract {
	void show();

	void dismiss();

    View getCustomView();

    public static interface OnDismissAnimListener {
        public void onDismissAnimStart(SnackBarContract bar, Animator animation);
        public void onDismissAnimEnd(SnackBarContract bar, Animator animation);
    }

    public static interface OnShowAnimListener {
        public void onShowAnimStart(SnackBarContract bar, Animator animation);
        public void onShowAnimEnd(SnackBarContract bar, Animator animation);
    }

    public static interface OnShowListener {
        public void onShow(SnackBarContract bar);

    }

    public static interface OnDismissListener {
        public void onDismiss(SnackBarContract bar);

    }
}
