/*
 * Base for boot-flow dialogs that report network state: it registers a result launcher whose
 * callback records whether the device is online once the launched screen returns, and it shows a
 * no-network toast while logging the no-network page.
 */
package com.platform.usercenter.boot.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import com.platform.usercenter.account.PowerOnLoginTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.ui.BaseInjectDialogFragment;

import androidx.annotation.Nullable;
/**
 * Base dialog
 */
public abstract class BaseBootDialogFragment extends BaseInjectDialogFragment {

    protected ActivityResultLauncher<Intent> mWlanLauncher;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate because AndroidX requires result launchers to be registered
        // before the fragment starts; subclasses launch it, and the raw result is ignored in
        // favour of a fresh connectivity check.
        mWlanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (NetInfoHelper.isConnectNet(getContext())) {
                        uploadStatistics(PowerOnLoginTrace.noNetworkBtn("success"));
                    } else {
                        uploadStatistics(PowerOnLoginTrace.noNetworkBtn("fail"));
                    }
                });
    }

    /**
     * 显示无网络提示
     */
    protected void showNoNetworkToast(View tipView) {
        uploadStatistics(PowerOnLoginTrace.noNetworkPage());
        toast(getString(R.string.ac_account_boot_no_network));
    }
}
