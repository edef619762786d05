/*
 * Builds a bottom-anchored alert dialog from the DialogParam in its arguments, with optional
 * neutral and negative buttons. It reports which of them was pressed by name.
 */
package com.platform.usercenter.bizuws.executor.dialog.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.usercenter.bizuws.executor.dialog.DialogParam;
import com.platform.usercenter.bizuws.executor.dialog.ShowDialogExecutor;
import com.platform.usercenter.uws.executor.dialog.view.UwsBaseDialogFragment;

public class UwsBottomDialogFragment extends UwsBaseDialogFragment {
    public static DialogFragment newInstance(Bundle bundle) {
        DialogFragment fragment = new UwsBottomDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // With no arguments there is nothing to show. The fragment removes itself and returns the
        // default dialog, because this method must not return null.
        if (bundle == null) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
            return super.onCreateDialog(savedInstanceState);
        }
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(requireActivity());
        DialogParam dialogParam = bundle.getParcelable(ShowDialogExecutor.FRAGMENT_BUNDLE_PARAM_KEY);
        String message = dialogParam.getMessage();
        String neutralBtnText = dialogParam.getNeutralBtnText();
        String negativeBtnText = dialogParam.getNegativeBtnText();

        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        // Both buttons share one listener and the which code picks the event name; any other code
        // reports an empty string.
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            String clickEvent = "";
            switch (which) {
                case DialogInterface.BUTTON_NEUTRAL:
                    clickEvent = "btnNeutral";
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    clickEvent = "btnNegative";
                    break;
                default:
            }
            mIsClickDismiss = true;
            returnBtnClickEvent(clickEvent);
        };

        // A button is added only when its text is non-empty, so a param with neither text gives a
        // dialog with only the message.
        if (!TextUtils.isEmpty(neutralBtnText)) {
            builder.setNeutralButton(neutralBtnText, listener);
        }
        if (!TextUtils.isEmpty(negativeBtnText)) {
            builder.setNegativeButton(negativeBtnText, listener);
        }
        // Cancelability is set on both the builder and the fragment. DialogFragment applies its
        // own flag to the dialog when shown, so setting only the builder would be overridden.
        builder.setCancelable(dialogParam.isBackCancel());
        setCancelable(dialogParam.isBackCancel());
        // 设置对话框显示在页面底部
        builder.setWindowGravity(Gravity.BOTTOM);
        Dialog dialog = builder.create();
        // Touch-outside dismissal is set apart from back-key cancelling, so the two flags can
        // differ.
        dialog.setCanceledOnTouchOutside(dialogParam.isOutsideCancel());
        return dialog;
    }
}
