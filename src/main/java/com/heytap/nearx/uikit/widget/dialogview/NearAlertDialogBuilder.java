/*
 * Every setter calls AppCompat's and returns this. The button setters also record their listener
 * in buttonListeners: index 0 positive, 1 negative, 2 neutral. create builds the AppCompat dialog
 * and applies the window gravity when one was set. When dismissIfClick is false, it also installs
 * an OnShowListener that swaps each button's click handler for one that calls the recorded
 * listener directly. That replaces the handler AppCompat installed, which was the one that
 * dismissed the dialog. show goes through create, so both steps also apply to show().
 */
package com.heytap.nearx.uikit.widget.dialogview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.heytap.nearx.uikit.R;

/**
 * The kit's alert builder: AppCompat's builder that also places the window (setWindowGravity)
 * and can keep the dialog open when a button is tapped (setDialogDismissIfClick(false)).
 * The setters return this type so that the kit's own setters can follow them in a chain.
 * A dialog theme may name its content with {@code customContentLayout} (the edit dialogs' input
 * rows); a view the caller sets replaces it.
 */
public class NearAlertDialogBuilder extends AlertDialog.Builder {
    /**
     * -1 means no gravity was set. Any other value, including 0, is passed to the window.
     */
    private int windowGravity = -1;
    private boolean dismissIfClick = true;
    /**
     * Holds the listeners the keep-open handlers call, in slot order positive, negative, neutral.
     * A slot stays null until its setter runs.
     */
    private final DialogInterface.OnClickListener[] buttonListeners = new DialogInterface.OnClickListener[3];

    public NearAlertDialogBuilder(Context context) {
        super(context);
        applyThemeContent();
    }

    public NearAlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
        applyThemeContent();
    }

    private void applyThemeContent() {
        // The builder's context carries the dialog theme given to the constructor, so the
        // attribute is read from that theme.
        TypedArray a = getContext().obtainStyledAttributes(new int[]{R.attr.customContentLayout});
        // Yields 0 when the theme does not define the attribute, and then no view is set.
        int layout = a.getResourceId(0, 0);
        // The TypedArray is recycled as soon as the one value is read.
        a.recycle();
        if (layout != 0) {
            // Calls super directly so the theme's layout goes in before any caller setter runs.
            super.setView(layout);
        }
    }

    public NearAlertDialogBuilder setWindowGravity(int gravity) {
        windowGravity = gravity;
        return this;
    }

    public NearAlertDialogBuilder setDialogDismissIfClick(boolean dismiss) {
        dismissIfClick = dismiss;
        return this;
    }

    @Override
    public AlertDialog create() {
        final AlertDialog dialog = super.create();
        Window window = dialog.getWindow();
        if (window != null && windowGravity != -1) {
            window.setGravity(windowGravity);
        }
        if (!dismissIfClick) {
            // AlertDialog creates its buttons only while it is being shown, so the handlers are
            // swapped in the show listener and not here.
            dialog.setOnShowListener(d -> {
                keepOpen(dialog, DialogInterface.BUTTON_POSITIVE, 0);
                keepOpen(dialog, DialogInterface.BUTTON_NEGATIVE, 1);
                keepOpen(dialog, DialogInterface.BUTTON_NEUTRAL, 2);
            });
        }
        return dialog;
    }

    private void keepOpen(AlertDialog dialog, int which, int index) {
        Button button = dialog.getButton(which);
        // The slot is read when the dialog is shown, so the listener used is the last one set for
        // that button on this builder.
        DialogInterface.OnClickListener listener = buttonListeners[index];
        if (button != null) {
            button.setOnClickListener(v -> {
                // A button with no listener does nothing when tapped, and the dialog stays open.
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
            });
        }
    }

    @Override
    public AlertDialog show() {
        // Goes through this class's create, so gravity and keep-open behaviour also apply to
        // dialogs opened with show().
        AlertDialog dialog = create();
        dialog.show();
        return dialog;
    }

    /**
     * From here on, the overrides only narrow the return type to this builder, except that the
     * button setters also record their listener.
     */
    @Override
    public NearAlertDialogBuilder setTitle(int titleId) {
        super.setTitle(titleId);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setMessage(int messageId) {
        super.setMessage(messageId);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setMessage(CharSequence message) {
        super.setMessage(message);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setIcon(int iconId) {
        super.setIcon(iconId);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setIcon(Drawable icon) {
        super.setIcon(icon);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        // Recording the listener here is what lets keepOpen call it after its own handler has
        // replaced AppCompat's.
        buttonListeners[0] = listener;
        super.setPositiveButton(textId, listener);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        buttonListeners[0] = listener;
        super.setPositiveButton(text, listener);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        buttonListeners[1] = listener;
        super.setNegativeButton(textId, listener);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        buttonListeners[1] = listener;
        super.setNegativeButton(text, listener);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        buttonListeners[2] = listener;
        super.setNeutralButton(textId, listener);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        buttonListeners[2] = listener;
        super.setNeutralButton(text, listener);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        super.setOnCancelListener(listener);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener listener) {
        super.setOnKeyListener(listener);
        return this;
    }

    /**
     * Item listeners are not recorded, so item clicks are unaffected by setDialogDismissIfClick.
     */
    @Override
    public NearAlertDialogBuilder setItems(int itemsId, DialogInterface.OnClickListener listener) {
        super.setItems(itemsId, listener);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        super.setItems(items, listener);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setView(int layoutResId) {
        super.setView(layoutResId);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setView(View view) {
        super.setView(view);
        return this;
    }
}
