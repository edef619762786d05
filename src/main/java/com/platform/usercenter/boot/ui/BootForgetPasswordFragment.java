/*
 * Shows a plain alert dialog with the forgot-password title and tip, built against the host
 * activity in onCreateDialog.
 */
package com.platform.usercenter.boot.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.platform.usercenter.account.R;
import com.platform.usercenter.ui.BaseInjectDialogFragment;

public class BootForgetPasswordFragment extends BaseInjectDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new NearAlertDialogBuilder(requireActivity())
                .setTitle(R.string.ac_account_boot_forget_pws)
                .setMessage(R.string.ac_account_boot_forget_tip)
                .setPositiveButton(R.string.ac_account_boot_tips_know, (dialog, which) -> dialog.dismiss())
                .create();

    }
}
