/*
 * Shows a rotating-spinner progress dialog whose title resource and cancelability are kept in the
 * fragment arguments, so they survive re-creation. newInstance packs both values, onCreateDialog
 * reads them back and wires the dialog's callback and key handling to dismissal, and onDismiss
 * forwards every dismissal to the listener given to setListener, if any.
 */
package com.platform.usercenter.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;

public class AccountDialogFragment extends DialogFragment {

    public static final String TAG = AccountDialogFragment.class.getSimpleName();

    private static final String TITLE = "title";
    private static final String IS_CANCEL = "isCancel";
    public OnDismissListener mDismissListener;

    /**
     * Arguments are used because the framework re-creates fragments through the no-arg constructor
     * and restores only the Bundle; title is a string resource id later passed to setTitle.
     */
    public static AccountDialogFragment newInstance(int title, boolean isCancel) {
        Bundle bundle = new Bundle();
        AccountDialogFragment fragment = new AccountDialogFragment();
        bundle.putInt(TITLE, title);
        bundle.putBoolean(IS_CANCEL, isCancel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Defaults to false, so without the flag the dialog is not cancelable; requireArguments
        // throws if the fragment has no arguments at all.
        final boolean isCancel = requireArguments().getBoolean(IS_CANCEL, false);
        NearRotatingSpinnerDialog materialdialog =
                new NearRotatingSpinnerDialog(requireContext(), isCancel, dialog -> dismiss());
        if (getArguments() != null) {
            materialdialog.setTitle(requireArguments().getInt(TITLE));
        }
        // When cancelable, any key release closes the dialog; returning false still lets the key
        // reach the default handling.
        materialdialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (isCancel && event.getAction() == KeyEvent.ACTION_UP) {
                dialog.dismiss();
            }
            return false;
        });
        return materialdialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // One listener slot; a later setListener replaces an earlier one, and it runs after the
        // framework has handled the dismissal.
        if (mDismissListener != null) {
            mDismissListener.dismiss();
        }
    }

    public void setListener(OnDismissListener listener) {
        this.mDismissListener = listener;
    }

    public interface OnDismissListener {
        void dismiss();
    }

}
