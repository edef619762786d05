/*
 * Builds a centered alert dialog from the DialogParam in the fragment arguments, with an optional
 * title and message and up to three buttons. A shared listener maps positive, negative and neutral
 * to their JSON_BTN_* events, marks the close as a click and reports through the base class, which
 * otherwise reports btnCancel when the fragment is destroyed. Back-key and outside-touch
 * cancelling follow the param's two flags.
 */
package com.platform.usercenter.uws.executor.dialog.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.bizuws.executor.dialog.DialogParam;

public class UwsCenterDialogFragment extends UwsBaseDialogFragment {

    public static DialogFragment newInstance(Bundle args) {
        UwsCenterDialogFragment centerDialogFragment = new UwsCenterDialogFragment();
        centerDialogFragment.setArguments(args);
        return centerDialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments the fragment removes itself; the default dialog is still returned
        // because this method may not return null.
        if (null == args) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
            return super.onCreateDialog(savedInstanceState);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());

            DialogParam dialogParam = args.getParcelable("fragment_bundle_param_key");
            String title = dialogParam.getTitle();
            String message = dialogParam.getMessage();
            String negativeBtnText = dialogParam.getNegativeBtnText();
            String positiveBtnText = dialogParam.getPositiveBtnText();
            String neutralBtnText = dialogParam.getNeutralBtnText();

            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }

            if (!TextUtils.isEmpty(message)) {
                builder.setMessage(message);
            }

            // One listener serves all three buttons; which identifies the button, and any value
            // outside the three cases leaves clickEvent empty.
            DialogInterface.OnClickListener clickListener = (dialog, which) -> {
                String clickEvent = "";
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        clickEvent = JSON_BTN_POSITIVE_VALUE;
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        clickEvent = JSON_BTN_NEGATIVE_VALUE;
                        break;
                    case DialogInterface.BUTTON_NEUTRAL:
                        clickEvent = JSON_BTN_NEUTRAL_VALUE;
                        break;
                    default:
                        break;
                }
                // Setting this before reporting keeps onDestroy from sending a second, btnCancel
                // result.
                mIsClickDismiss = true;
                returnBtnClickEvent(clickEvent);
            };

            // Each button is added only when its text is non-empty, so a param with no button
            // texts yields a dialog with no buttons.
            if (!TextUtils.isEmpty(positiveBtnText)) {
                builder.setPositiveButton(positiveBtnText, clickListener);
            }

            if (!TextUtils.isEmpty(negativeBtnText)) {
                builder.setNegativeButton(negativeBtnText, clickListener);
            }

            if (!TextUtils.isEmpty(neutralBtnText)) {
                builder.setNeutralButton(neutralBtnText, clickListener);
            }

            builder.setCancelable(dialogParam.isBackCancel());
            // The fragment hands its own cancelable flag to the dialog once this returns.
            setCancelable(dialogParam.isBackCancel());
            AlertDialog alertDialog = builder.create();
            // Applied to the built dialog, independent of the back-key flag set on the builder.
            alertDialog.setCanceledOnTouchOutside(dialogParam.isOutsideCancel());
            return alertDialog;
        }
    }
}
