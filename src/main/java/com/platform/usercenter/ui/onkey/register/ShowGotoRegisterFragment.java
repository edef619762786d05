/*
 * Shows a dialog telling the user that a phone number is not registered, and offers to go to
 * registration. Both view models are taken from the activity in onCreate, so they are shared with
 * anything else in the same activity that asks for them. onCreate must therefore run before either
 * button is tapped, and mFactory must already be set when it runs. Cancel dismisses the dialog and
 * posts true to the shared OneKeyViewModel's mClose. Confirm records a trace event, copies the
 * three navigation arguments' values into the shared SessionViewModel, and navigates to the
 * set-password destination.
 */
package com.platform.usercenter.ui.onkey.register;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.account.LoginRegisterOldTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

import javax.inject.Inject;
import javax.inject.Named;

@VisitPage
public class ShowGotoRegisterFragment extends BaseInjectDialogFragment {

    private static final String TAG = ShowGotoRegisterFragment.class.getSimpleName();

    @Inject
    ViewModelProvider.Factory mFactory;
    @Inject
    @Named("is_exp")
    boolean mIsExp;

    private OneKeyViewModel mOneKeyViewModel;
    private SessionViewModel mSessionViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping to requireActivity() instead of this fragment lets the values written on confirm
        // outlive this dialog once it is dismissed and navigation moves on.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        mOneKeyViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(OneKeyViewModel.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // fromBundle throws IllegalArgumentException if any of the three string arguments is
        // absent or null, so the dialog is never built with a missing value.
        ShowGotoRegisterFragmentArgs args = ShowGotoRegisterFragmentArgs.fromBundle(requireArguments());

        String countryCallingCode = args.getCountryCallingCode();
        String maskTelephone = args.getMaskTelephone();

        // The calling code and the masked number are passed as format arguments in that order, so
        // swapping them would swap their places in the title.
        String dialogStr = getString(R.string.ac_ui_telphone_not_regs_and_goto_regs, countryCallingCode, maskTelephone);
        Dialog dialog = new AlertDialog.Builder(requireActivity())
                .setTitle(dialogStr)
                .setNegativeButton(R.string.cancel, (negativeDialog, which) -> {
                    dismiss();
                    // Posting true lets observers of the activity-scoped view model react to the
                    // user declining, after this dialog has already closed.
                    mOneKeyViewModel.mClose.setValue(true);
                })
                .setPositiveButton(R.string.ac_ui_onekey_goto_regs, (positiveDialog, which) -> {
                    positiveDialog.dismiss();
                    AutoTrace.Companion.get().upload(LoginRegisterOldTrace.goToRegister());

                    // The session fields are filled before navigate, so the values are already in
                    // place when the next destination is created.
                    mSessionViewModel.mProcessToken = args.getProcessToken();
                    mSessionViewModel.mCountryCode = countryCallingCode;
                    mSessionViewModel.mUserName = maskTelephone;
                    UCLogUtil.i(TAG + " goto onekey register to set user info");
                    findNavController().navigate(R.id.action_global_set_pass);
                }).create();
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        UCLogUtil.i(TAG, "onCreateView");
        // The attributes object belongs to the activity window, so the 0.4 dim amount (0 means no
        // dimming and 1 means fully dark) and the dim-behind flag apply to that window, not to a
        // layout of this fragment.
        WindowManager.LayoutParams params = requireActivity().getWindow().getAttributes();
        params.dimAmount = 0.4f;
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
