/*
 * Builds a bottom-anchored alert dialog from the DialogParam stored in the fragment arguments,
 * with a message and at most a neutral and a negative button. Both buttons share one listener that
 * maps the pressed button to a click event, marks the close as a click and reports it through the
 * base class. Closes by back key or outside touch, where the param allows them, are reported as
 * btnCancel by the base class when the fragment is destroyed.
 */
package com.platform.usercenter.uws.executor.dialog.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.bizuws.executor.dialog.DialogParam;

public class UwsBottomDialogFragment extends UwsBaseDialogFragment {

    public static DialogFragment newInstance(Bundle args) {
        UwsBottomDialogFragment bottomDialogFragment = new UwsBottomDialogFragment();
        bottomDialogFragment.setArguments(args);
        return bottomDialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments there is nothing to show, so the fragment removes itself and returns
        // the default dialog to meet the non-null return contract.
        if (null == args) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
            return super.onCreateDialog(savedInstanceState);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
            DialogParam dialogParam = args.getParcelable("fragment_bundle_param_key");
            String message = dialogParam.getMessage();
            String neutralBtnText = dialogParam.getNeutralBtnText();
            String negativeBtnText = dialogParam.getNegativeBtnText();

            if (!TextUtils.isEmpty(message)) {
                builder.setMessage(message);
            }

            // A positive button is never added here, so only the two mapped cases arrive from
            // these buttons; any other which value leaves clickEvent empty.
            DialogInterface.OnClickListener clickListener = (dialog, which) -> {

                String clickEvent = "";
                switch (which) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        clickEvent = JSON_BTN_NEGATIVE_VALUE;
                        break;
                    case DialogInterface.BUTTON_NEUTRAL:
                        clickEvent = JSON_BTN_NEUTRAL_VALUE;
                        break;
                    default:
                        break;
                }
                mIsClickDismiss = true;
                returnBtnClickEvent(clickEvent);
            };

            // A button appears only when its text is non-empty.
            if (!TextUtils.isEmpty(neutralBtnText)) {
                builder.setNeutralButton(neutralBtnText, clickListener);
            }

            if (!TextUtils.isEmpty(negativeBtnText)) {
                builder.setNegativeButton(negativeBtnText, clickListener);
            }

            builder.setCancelable(dialogParam.isBackCancel());
            // The fragment hands its own cancelable flag to the dialog once this returns.
            setCancelable(dialogParam.isBackCancel());
            builder.setWindowGravity(Gravity.BOTTOM);
            builder.setDeleteDialogOption(2);
            AlertDialog alertDialog = builder.create();
            // Outside-touch cancelling is set on the built dialog, separately from the back-key
            // cancelling set on the builder.
            alertDialog.setCanceledOnTouchOutside(dialogParam.isOutsideCancel());
            return alertDialog;
        }
    }
}
