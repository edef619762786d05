/*
 * Dialog fragment that shows a title and message passed as string resource ids. Cancel just
 * dismisses, and confirm dismisses and then calls SettingsJumpCompat.jumpToSettings with the
 * hosting activity. The ids travel in the fragment arguments set by newInstance, so onCreateDialog
 * can rebuild the same dialog after the fragment is recreated.
 */
package com.platform.usercenter.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.ac.newcommon.permissions.SettingsJumpCompat;
import com.platform.usercenter.account.userinfo.R;

public class SettingsJumpFragment extends DialogFragment {
    public static final String TAG = SettingsJumpFragment.class.getSimpleName();

    private static final String TITLE = "title";
    private static final String MESSAGE = "message";

    /**
     * Create instances through this factory; a fragment constructed directly has no arguments, and
     * requireArguments() in onCreateDialog would then throw IllegalStateException.
     */
    public static SettingsJumpFragment newInstance(@StringRes int title, @StringRes int message) {
        SettingsJumpFragment settingsJumpFragment = new SettingsJumpFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TITLE, title);
        bundle.putInt(MESSAGE, message);
        settingsJumpFragment.setArguments(bundle);
        return settingsJumpFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        int titleRes = requireArguments().getInt(TITLE);
        int messageRes = requireArguments().getInt(MESSAGE);
        String message = getString(messageRes);

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(titleRes)
                .setMessage(message)
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                })
                .setPositiveButton(R.string.ac_color_runtime_warning_dialog_ok, (dialog, which) -> {
                    dialog.dismiss();
                    // Dismiss runs before the jump, and requireActivity() throws if the fragment
                    // is no longer attached when the button fires.
                    SettingsJumpCompat.jumpToSettings(requireActivity(), -1);
                });
        builder.setCancelable(false);

        return builder.create();
    }
}
