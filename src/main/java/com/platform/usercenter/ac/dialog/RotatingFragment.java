/*
 * Dialog fragment that shows a rotating spinner with a title. newInstance stores the title and
 * cancel flag in the fragment arguments so they survive recreation of the fragment, and
 * onCreateDialog reads them back.
 */
package com.platform.usercenter.ac.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;

@Deprecated
public class RotatingFragment extends DialogFragment {
    public static final String TAG = RotatingFragment.class.getSimpleName();
    private static final String TITLE = "title";
    private static final String IS_CANCEL = "isCancel";

    /**
     * tipsTitle is a string resource id passed to Dialog.setTitle(int). isCancel also decides
     * whether the back key and outside touches can close the dialog.
     */
    public static RotatingFragment newInstance(int tipsTitle, boolean isCancel) {
        Bundle bundle = new Bundle();
        RotatingFragment fragment = new RotatingFragment();
        bundle.putInt(TITLE, tipsTitle);
        bundle.putBoolean(IS_CANCEL, isCancel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final boolean isCancel = requireArguments().getBoolean(IS_CANCEL, false);
        // DialogFragment applies its own cancelable flag to the dialog, so it must match.
        setCancelable(isCancel);
        // The listener dismisses the fragment, not just the dialog, so the fragment is removed
        // together with the dialog whenever the dialog invokes it.
        NearRotatingSpinnerDialog rotatingSpinnerDialog = new NearRotatingSpinnerDialog(requireContext(), isCancel, (DialogInterface dialogInterface) -> dismiss());

        if (getArguments() != null) {
            rotatingSpinnerDialog.setTitle(requireArguments().getInt(TITLE));
        }
        return rotatingSpinnerDialog;
    }
}
