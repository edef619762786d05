/*
 * Shows the one-key registration explanation as a non-cancelable dialog and reports each user
 * action to AutoTrace. The country code comes from the navigation arguments and is only logged.
 * The confirm button reads the device's SIM and, when one is found, stores its pure phone number
 * as the user name in the activity-scoped SessionViewModel. Cancel and the back key both pop the
 * back stack down to the register_new_user destination, keeping that destination. A trace for the
 * screen itself is uploaded on every resume.
 */
package com.platform.usercenter.ui.onkey.register;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.data.LocalSimCardBean;
import com.platform.usercenter.support.dialog.CustomAlertDialog;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.utils.PhoneNumberUtil;
import com.platform.usercenter.viewmodel.SessionViewModel;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * 展示一键注册说明
 *@see OnekeyRegisterTipFragmentDirections
 */
public class OnekeyRegisterTipFragment extends BaseInjectDialogFragment {

    private static final String TAG = OnekeyRegisterTipFragment.class.getSimpleName();
    @Inject
    ViewModelProvider.Factory mFactory;
    @Inject
    @Named("is_exp")
    boolean mIsExp;
    private SessionViewModel mSessionViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory)
                .get(SessionViewModel.class);
    }

    @SuppressLint("ClickableViewAccessibility")
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // fromBundle throws IllegalArgumentException if countryCode is missing or null, so this
        // screen must be reached through an action that supplies that argument.
        String countryCode = OnekeyRegisterTipFragmentArgs.fromBundle(requireArguments()).getCountryCode();
        UCLogUtil.i(TAG, "mCountryCode=" + countryCode);
        CustomAlertDialog.CustomBuilder builder = new CustomAlertDialog.CustomBuilder(requireActivity());
        // Outside taps and the default back behaviour do not dismiss the dialog; the back key is
        // handled by the key listener below instead.
        builder.setCancelable(false);
        builder.setIsHasTitle(true);
        builder.setTitle(R.string.ac_ui_tel_one_click_registration);
        builder.setMessage(R.string.ac_ui_will_send_one_message);
        builder.setPositiveButton(
                        R.string.ac_ui_uc_confirm,
                        (dialog, which) -> {
                            AutoTrace.Companion.get().upload(LoginFullTrace.selfRegisterAgreeBtn());
                            LocalSimCardBean simCardInfo = PhoneNumberUtil.getOneSimInfo(requireContext());
                            // getOneSimInfo may return null, and in that case mUserName keeps
                            // whatever value it had before.
                            if (simCardInfo != null) {
                                mSessionViewModel.mUserName = PhoneNumberUtil.toPurePhoneNum(simCardInfo.mCountryCode, simCardInfo.mPhone);
                            }


                        });
        builder.setNegativeButton(R.string.cancel,
                        (dialog, which) -> {
                            AutoTrace.Companion.get().upload(LoginFullTrace.selfRegisterCancelBtn());
                            // Passing false keeps register_new_user on the stack and removes only
                            // the screens above it.
                            findNavController().popBackStack(R.id.register_new_user, false);
                        });

        Dialog dialog = builder.create();
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            // Only the key-up of the back key is acted on, and the key-down returns false.
            // Returning true on key-up stops the dialog's own back handling from running as well.
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                AutoTrace.Companion.get().upload(LoginFullTrace.selfRegisterCancelBtn());
                findNavController().popBackStack(R.id.register_new_user, false);
                return true;
            } else {
                return false;
            }
        });
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to the dialog is reported as another view of the
        // screen.
        AutoTrace.Companion.get().upload(LoginFullTrace.selfRegister());
    }
}
