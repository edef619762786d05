/*
 * Each method fills an AlertDialog.BaseBuilder, or a spinner dialog, step by step from its
 * arguments and skips the empty ones. The created dialog is returned, and the caller shows and
 * dismisses it.
 */
package com.platform.usercenter.support.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;

/**
 * The account screens' standard dialogs, built with the UI kit (not yet shown).
 */
public final class DialogCreator {

    private DialogCreator() {
    }

    /**
     * A message dialog with an optional custom view; empty texts and null listeners leave their
     * part out (a button without text is not added).
     */
    public static AlertDialog createSupportMessageDialog(Activity activity, boolean cancelable,
            boolean canceledOnTouchOutside, View view, String title, String message,
            String positiveText, DialogInterface.OnClickListener positiveListener,
            String negativeText, DialogInterface.OnClickListener negativeListener,
            DialogInterface.OnDismissListener dismissListener) {
        AlertDialog.BaseBuilder builder = new AlertDialog.BaseBuilder(activity);
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the title out.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        if (view != null) {
            // When both a view and a message are given, both are set.
            builder.setView(view);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            // A null listener with text still adds the button.
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        builder.setCancelable(cancelable);
        if (dismissListener != null) {
            // Set on the builder, so it is attached to the dialog that create makes.
            builder.setOnDismissListener(dismissListener);
        }
        AlertDialog dialog = builder.create();
        // A dialog method, so it comes after create; Android's Dialog turns cancelable on when
        // this is true, so true here overrides cancelable false.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    /**
     * A two-button dialog from resources; title is used when titleRes is 0, a 0 message or
     * button resource leaves that part out; gravity places the window.
     */
    public static AlertDialog createColorAlerDialog(Activity activity, int titleRes, String title,
            int messageRes, boolean cancelable, boolean canceledOnTouchOutside, int gravity,
            int positiveRes, DialogInterface.OnClickListener positiveListener,
            int negativeRes, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.BaseBuilder builder = new AlertDialog.BaseBuilder(activity);
        // titleRes wins when both are given; e.g. titleRes 0 with title "Hi" uses "Hi", and 0 with
        // an empty title gives no title.
        if (titleRes != 0) {
            builder.setTitle(titleRes);
        } else if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // Unlike createSupportMessageDialog, the message comes only from a resource, and there is
        // no custom view.
        if (messageRes != 0) {
            builder.setMessage(messageRes);
        }
        if (positiveRes != 0) {
            builder.setPositiveButton(positiveRes, positiveListener);
        }
        if (negativeRes != 0) {
            builder.setNegativeButton(negativeRes, negativeListener);
        }
        builder.setCancelable(cancelable);
        // gravity is passed through as given; no default is applied.
        builder.setWindowGravity(gravity);
        AlertDialog dialog = builder.create();
        // Same order as in createSupportMessageDialog: this is set on the dialog after create.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    /**
     * A spinner with a message; cancelling it (back) calls cancelListener.
     */
    public static NearRotatingSpinnerDialog createProgessingDialog(Activity activity, int messageRes,
            DialogInterface.OnCancelListener cancelListener) {
        // Its cancelable setting is left at the dialog's default.
        NearRotatingSpinnerDialog dialog = new NearRotatingSpinnerDialog(activity);
        dialog.setTitle(messageRes);
        // cancelListener may be null; nothing is notified on cancel then.
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }
}
