/*
 * Shows a dialog that asks the user to sign in with a masked phone number read from the navigation
 * arguments. Cancel pops the back stack through the one-key register main screen and dismisses the
 * dialog. The positive button returns to a login screen already on the back stack, or navigates to
 * a new one.
 */
package com.platform.usercenter.ui.onkey.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.account.R;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.ui.nav.PlatformNavController;

@VisitPage
public class ShowGotoLoginFragment extends BaseInjectDialogFragment {
    private static final String TAG = ShowGotoLoginFragment.class.getSimpleName();
    private boolean mIsGotoLogin = false;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException when the fragment has no arguments.
        ShowGotoLoginFragmentArgs args = ShowGotoLoginFragmentArgs.fromBundle(requireArguments());
        String countryCode = args.getCountryCallingCode();
        String maskTelephone = args.getMaskTelephone();
        UCLogUtil.i(TAG, "countryCode=" + countryCode);
        // The string resource receives the country code and the masked number as its two format
        // arguments, in that order.
        String title = getString(R.string.ac_ui_quick_goto_signin, countryCode, maskTelephone);
        return new AlertDialog.Builder(requireActivity())
                .setTitle(title)
                .setNegativeButton(R.string.cancel, (DialogInterface dialog, int which) -> {
                    // An inclusive pop removes the register main screen as well as everything
                    // above it.
                    findNavController().popBackStack(R.id.fragment_onekey_register_main, true);
                    this.dismiss();
                })
                .setPositiveButton(R.string.ac_ui_goto_signin_soon, (DialogInterface dialog, int which) -> {
                    PlatformNavController navController = findNavController();
                    // popBackStack returns false when fragment_login is not on the back stack, and
                    // only then is a new login screen opened, so an existing one is reused rather
                    // than duplicated.
                    if (!navController.popBackStack(R.id.fragment_login, false)) {
                        findNavController().navigate(R.id.fragment_login);
                    }
                    dialog.dismiss();
                })
                .create();
    }
}
