/*
 * On creation, picks the first boot screen and navigates to it at once. It gets the
 * activity-scoped BootAccountSessionViewModel through the injected factory and asks the account
 * core provider for the current account; an account with account info leads to the login-success
 * screen. Otherwise, when mIsExp is true, it sets isCheck on the view model and routes by device
 * state: a Google account leads to the oversea main screen, a SIM leads to one-key login with
 * mLoginType "self_login", and neither leads to verify login with "verify". When mIsExp is false
 * it goes straight to verify login. Both injected fields are read in onCreate, so injection has to
 * finish before it runs.
 */
package com.platform.usercenter.boot.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.components.provider.ComponentException;
import com.platform.usercenter.ac.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.account.R;
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.utils.PhoneNumberUtil;

import javax.inject.Inject;
import javax.inject.Named;

public class BootMainFragment extends BaseInjectFragment {

    public static final String TAG = "BootMainFragment";
    private BootAccountSessionViewModel mSessionViewModel;

    @Inject
    @Named("is_exp")
    boolean mIsExp;

    @Inject
    ViewModelProvider.Factory mFactory;

    /**
     * Returns true on the first account whose type equals com.google ignoring case; with no
     * accounts the loop is skipped and it returns false.
     */
    private boolean isLoggedInGoogle() {
        Account[] accounts = AccountManager.get(getContext().getApplicationContext()).getAccounts();
        for (Account a : accounts) {
            if ("com.google".equalsIgnoreCase(a.type)) {
                UCLogUtil.i(TAG,"com.google is logged");
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping the view model to the activity means other fragments of that activity asking for
        // BootAccountSessionViewModel get this same instance, with the isCheck and mLoginType
        // values set below.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(BootAccountSessionViewModel.class);
        AccountAndSecondaryToken accountAndSecondaryToken = null;
        try {
            // A ComponentException is only printed and leaves the value null, so a failed lookup
            // takes the not-logged-in path.
            accountAndSecondaryToken = (AccountAndSecondaryToken) HtClient.get().getComponentService().getProvider(IAccountCoreProvider.class).account();
        } catch (ComponentException e) {
            e.printStackTrace();
        }
        // An already logged-in account skips straight to the success screen
        if (accountAndSecondaryToken != null && accountAndSecondaryToken.getAccountInfo() != null) {
            UCLogUtil.i(TAG,"account logged return");

            findNavController().navigate(R.id.action_to_fragment_boot_login_success);
        } else {
            if (mIsExp) {
                mSessionViewModel.isCheck = true;
                if (isLoggedInGoogle()) {
                    UCLogUtil.i(TAG,"isExp isLoggedInGoogle return");
                    findNavController().navigate(R.id.action_to_fragment_boot_oversea_main);
                } else {
                    // One or more SIM entries from PhoneNumberUtil lead to one-key login; an empty
                    // list leads to verify login.
                    if (PhoneNumberUtil.getSimInfo(requireContext()).size() > 0) {
                        mSessionViewModel.mLoginType = "self_login";
                        UCLogUtil.i(TAG,"isExp enter action_to_fragment_boot_one_key");
                        findNavController().navigate(R.id.action_to_fragment_boot_one_key);
                    } else {
                        mSessionViewModel.mLoginType = "verify";
                        UCLogUtil.i(TAG,"isExp enter action_to_fragment_boot_verify_main_login");
                        findNavController().navigate(R.id.action_to_fragment_boot_verify_main_login);
                    }
                }
            } else {
                UCLogUtil.i(TAG,"china enter action_to_fragment_boot_verify_main_login");
                findNavController().navigate(R.id.action_to_fragment_boot_verify_main_login);
            }
        }
    }
}
