/*
 * Contract for a dialog variant: a getDialog factory builds a dialog from a layout id or a ready
 * view, after which getView, getDialog() and the styling methods work on that instance
 * (BottomDialogType keeps both in fields), and getType names the variant.
 */
package com.platform.usercenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

public interface IDialog {

    Dialog getDialog(Context context, @LayoutRes int layoutResId);

    DialogType getType();

    View getView();

    void setStyle(int style, int theme);

    void showLine(boolean visable);

    Dialog getDialog(Context context, View v);

    Dialog getDialog();

    void setWindow(@DimenRes int width, @DimenRes int height);

    void setBackground(@IdRes int id, @DrawableRes int drawId);
}
