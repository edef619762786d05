/*
 * Implements IDialog for bottom sheets. Either getDialog factory builds an
 * AccountBottomSheetDialog with the current style and keeps both the dialog and its content view;
 * getView, getDialog(), showLine and the DialogWrapper helpers then act on those. setStyle
 * therefore has to come before a factory call to have any effect, and the accessors throw until a
 * factory has run.
 */
package com.platform.usercenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;

import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.platform.usercenter.account.R;

import java.util.Objects;

public class BottomDialogType implements IDialog {

    /**
     * Starts at the default bottom-sheet style; setStyle replaces it only with a non-zero id.
     */
    private int mStyle = R.style.NXDefaultBottomSheetDialog;
    private int mTheme;

    private NearBottomSheetDialog mDialog;

    private View mView;

    @Override
    public Dialog getDialog(Context context, @LayoutRes int view) {
        View v = LayoutInflater.from(context).inflate(view, null);
        NearBottomSheetDialog dialog = new AccountBottomSheetDialog(context, mStyle);
        dialog.setContentView(v);
        // Only this layout-id variant hides the drag view; the View variant below keeps it.
        dialog.hideDragView();
        mView = v;
        mDialog = dialog;
        return dialog;
    }

    @Override
    public DialogType getType() {
        return DialogType.BOTTOM;
    }

    @Override
    public View getView() {
        Objects.requireNonNull(mView, "please init DialogWrapper.create()");
        return mView;
    }

    @Override
    public void setStyle(@StyleRes int style, int theme) {
        // Zero keeps the current style, e.g. setStyle(0, t) on a fresh instance leaves
        // NXDefaultBottomSheetDialog in place.
        mStyle = style == 0 ? mStyle : style;
    }

    @Override
    public void showLine(boolean visable) {
        // Needs a prior getDialog factory call, since mDialog is null until then; it switches
        // dragging of the sheet on or off.
        mDialog.getBehavior().setDraggable(visable);
    }

    @Override
    public Dialog getDialog(Context context, View dialogView) {
        NearBottomSheetDialog dialog = new AccountBottomSheetDialog(context, mStyle);
        dialog.setContentView(dialogView);
        mView = dialogView;
        mDialog = dialog;
        return dialog;
    }

    @Override
    public Dialog getDialog() {
        Objects.requireNonNull(mDialog, "please init DialogWrapper.create()");
        return mDialog;
    }

    @Override
    public void setBackground(@IdRes int id, @DrawableRes int drawId) {
        // Both styling calls delegate to static DialogWrapper helpers, passing this instance.
        DialogWrapper.setBackground(this, id, drawId);
    }

    @Override
    public void setWindow(@DimenRes int width, @DimenRes int height) {
        DialogWrapper.setWindow(this, width, height);
    }
}
