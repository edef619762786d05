/*
 * Holds a dialog, its window, its context and a delete option, all fixed at construction, and
 * passes content setters straight through to the AppCompat dialog. AlertParams.applyTo writes a
 * builder's gathered content through it. getButton() picks the one visible button of a one-button
 * dialog.
 */
package com.heytap.nearx.uikit.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

/**
 * The kit dialog's controller: holds the dialog's window and delete option and puts the title,
 * message, icon, custom view and buttons on the dialog that AppCompat lays out.
 * A positive delete option marks the delete-style dialog, which shows its list at the bottom.
 */
public class AlertController {
    private final Context context;
    private final AlertDialog dialog;
    private final Window window;
    /**
     * This is 0 when the controller is built through the three-argument constructor.
     */
    private final int deleteDialogOption;

    public AlertController(Context context, AlertDialog dialog, Window window) {
        this(context, dialog, window, 0);
    }

    public AlertController(Context context, AlertDialog dialog, Window window, int deleteDialogOption) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
        this.deleteDialogOption = deleteDialogOption;
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    public Context getContext() {
        return context;
    }

    public Window getWindow() {
        return window;
    }

    public int getDeleteDialogOption() {
        return deleteDialogOption;
    }

    public void setTitle(CharSequence title) {
        dialog.setTitle(title);
    }

    public void setMessage(CharSequence message) {
        dialog.setMessage(message);
    }

    public void setIcon(Drawable icon) {
        dialog.setIcon(icon);
    }

    public void setIcon(int iconId) {
        dialog.setIcon(iconId);
    }

    public void setView(View view) {
        dialog.setView(view);
    }

    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        dialog.setButton(whichButton, text, listener);
    }

    public Button getButton(int whichButton) {
        return dialog.getButton(whichButton);
    }

    /** The single button a one-button dialog shows: neutral, else negative, else positive. */
    public Button getButton() {
        // The order sets priority: when neutral and positive are both visible, neutral is
        // returned. The result is null when no button is both present and visible.
        int[] order = {DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE,
                DialogInterface.BUTTON_POSITIVE};
        for (int which : order) {
            Button button = dialog.getButton(which);
            if (button != null && button.getVisibility() == View.VISIBLE) {
                return button;
            }
        }
        return null;
    }

    public ListView getListView() {
        return dialog.getListView();
    }
}
