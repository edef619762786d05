/*
 * Runs the account-upgrade requests of a login fragment: each method starts a request on the
 * upgrade view model and observes the returned LiveData with the fragment as owner, so results
 * arrive only while the fragment is at least started and observation ends when it is destroyed.
 * The code and password checks only report failures to the user. A successful upgrade login writes
 * the user name and login bean into the shared session view model and then raises its completion
 * flag.
 */
package com.platform.usercenter.ui.login.upgrade;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Observer;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.Status;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.UpgradeViewModel;

/**
 * The old-account upgrade steps of the login screens: sends and checks the upgrade code or the old
 * password, and logs in with the ticket that the verify page hands back ("upgradeLogin" events).
 */
public class UpgradeObserver implements DefaultLifecycleObserver {

    private static final String TAG = "UpgradeObserver";

    private final Fragment mFragment;
    private final SessionViewModel mSessionViewModel;
    private final UpgradeViewModel mUpgradeViewModel;
    private final VerifyWebObserver mVerifyWebObserver;

    public UpgradeObserver(@NonNull Fragment fragment, @NonNull SessionViewModel sessionViewModel,
                           @NonNull UpgradeViewModel upgradeViewModel, VerifyWebObserver verifyWebObserver) {
        mFragment = fragment;
        mSessionViewModel = sessionViewModel;
        mUpgradeViewModel = upgradeViewModel;
        mVerifyWebObserver = verifyWebObserver;
    }

    /** Sends the upgrade code; the caller's send observer handles the result like a login code. */
    public void sendUpgradeValidateCode(String processToken, String type,
                                        Observer<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> observer) {
        // The caller's observer receives every status, loading included, and decides what to show.
        mUpgradeViewModel.sendUpgradeValidateCode(processToken, type).observe(mFragment, observer);
    }

    public void verifyUpgradeValidateCode(String processToken, String validateCode) {
        mUpgradeViewModel.verifyUpgradeValidateCode(processToken, validateCode)
                .observe(mFragment, resource -> onVerified(resource.status, resource.message));
    }

    public void verifyUpgradePassword(String processToken, String password) {
        mUpgradeViewModel.verifyUpgradePassword(processToken, password)
                .observe(mFragment, resource -> onVerified(resource.status, resource.message));
    }

    /** Logs in with the upgrade ticket; a success completes the login like the other login types. */
    public void upgradeLogin(String type, String userName, String ticketNo) {
        mUpgradeViewModel.upgradeLogin(userName, ticketNo).observe(mFragment, resource -> {
            // A success with null data is ignored, and loading falls through both branches.
            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                mSessionViewModel.mUserName = userName;
                // Name and bean are written before the completion flag so that observers of the
                // flag find them filled in.
                mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean(type, resource.data);
                // setValue needs the main thread, which holds here because LiveData delivers
                // observer callbacks on it.
                mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
            } else if (Resource.isError(resource.status)) {
                UCLogUtil.w(TAG, "upgradeLogin " + resource.code);
                toast(resource.message);
            }
        });
    }

    /**
     * Loading matches neither branch; a success is only logged, leaving the next step to the
     * caller.
     */
    private void onVerified(Status status, String message) {
        if (Resource.isError(status)) {
            toast(message);
        } else if (Resource.isSuccessed(status)) {
            UCLogUtil.i(TAG, "upgrade verified");
        }
    }

    private void toast(String message) {
        // Checking getContext() keeps a late result from toasting after the fragment has been
        // detached; empty messages are skipped as well.
        if (!TextUtils.isEmpty(message) && mFragment.getContext() != null) {
            CustomToast.showToast(mFragment.getContext(), message);
        }
    }
}
