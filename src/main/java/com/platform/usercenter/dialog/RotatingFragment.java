/*
 * Shows a spinner dialog whose title and cancel flag travel through fragment arguments.
 * newInstance stores both in a Bundle, and onCreateDialog reads them back when it builds the
 * dialog.
 */
package com.platform.usercenter.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;

public class RotatingFragment extends DialogFragment {
    public static final String TAG = RotatingFragment.class.getSimpleName();
    private static final String TITLE = "title";
    private static final String IS_CANCEL = "isCancel";

    /**
     * title is passed to setTitle(int), so it must be a string resource id.
     */
    public static RotatingFragment newInstance(int title, boolean isCancel) {
        Bundle args = new Bundle();
        RotatingFragment fragment = new RotatingFragment();
        args.putInt(TITLE, title);
        args.putBoolean(IS_CANCEL, isCancel);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        boolean isCancel = requireArguments().getBoolean(IS_CANCEL, false);
        NearRotatingSpinnerDialog nearRotatingSpinnerDialog = new NearRotatingSpinnerDialog(
                requireContext(), isCancel, dialog -> dismiss());
        if (getArguments() != null) {
            int title = requireArguments().getInt(TITLE);
            nearRotatingSpinnerDialog.setTitle(title);
        }
        return nearRotatingSpinnerDialog;
    }
}
