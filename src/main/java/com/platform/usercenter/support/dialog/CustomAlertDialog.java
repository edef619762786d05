/*
 * Both helpers build on the UI kit's AlertDialog. One rewires a shown dialog's positive button.
 * The other is a builder that holds the title back and adds it only at create time, and only when
 * asked. The builder can also force the keyboard open.
 */
package com.platform.usercenter.support.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.WindowManager;
import android.widget.Button;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;

/**
 * Account dialog helpers on the UI kit's AlertDialog.
 */
public final class CustomAlertDialog {

    private CustomAlertDialog() {
    }

    /**
     * Replaces the shown dialog's positive button click so that it runs listener without closing
     * the dialog (the listener dismisses it when it is done).
     */
    public static void resetPositiveBtnClickLsn(final AlertDialog dialog, final DialogInterface.OnClickListener listener) {
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // setOnClickListener replaces the dialog's own button handler, the one that would close
        // it.
        if (button != null) {
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
        }
    }

    /**
     * Builder whose dialog shows its title only when setIsHasTitle(true) was called.
     */
    public static class CustomBuilder extends AlertDialog.BaseBuilder {
        /**
         * Both flags start false, so by default there is no title and no forced keyboard.
         */
        private boolean mHasTitle;
        private boolean mShowSoftInput;
        private CharSequence mTitle;
        private final Activity mActivity;

        public CustomBuilder(Activity activity) {
            super(activity);
            mActivity = activity;
        }

        public CustomBuilder setIsHasTitle(boolean hasTitle) {
            mHasTitle = hasTitle;
            return this;
        }

        public CustomBuilder setIsShowSoftInput(boolean showSoftInput) {
            mShowSoftInput = showSoftInput;
            return this;
        }

        /**
         * Both setTitle overrides only store the title; super.setTitle runs in create.
         */
        @Override
        public AlertDialog.BaseBuilder setTitle(int titleId) {
            // Resolved at once through the activity's resources.
            mTitle = mActivity.getText(titleId);
            return this;
        }

        @Override
        public AlertDialog.BaseBuilder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        @Override
        public AlertDialog create() {
            // A title set without setIsHasTitle(true) is dropped, and so is setIsHasTitle(true)
            // without a title.
            if (mHasTitle && mTitle != null) {
                super.setTitle(mTitle);
            }
            AlertDialog dialog = super.create();
            // The dialog's window exists only after create, so the mode is set here;
            // ALWAYS_VISIBLE opens the keyboard when the window takes focus.
            if (mShowSoftInput && dialog.getWindow() != null) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            return dialog;
        }
    }
}
