/*
 * Reacts to the Home key while the owner is resumed. The helper is registered in onResume and
 * unregistered in onPause, so presses are seen only in the foreground. On a press the soft
 * keyboard is hidden. Then either a HOME_RESULT fragment result is posted for the parent to
 * handle, or a login-fail broadcast is sent and the activity is finished.
 */
package com.platform.usercenter.observer;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.platform.usercenter.ac.utils.SendBroadCastHelper;
import com.platform.usercenter.common.business.GlobalReqPackageManager;
import com.platform.usercenter.tools.ui.HomeKeyDispacherHelper;
import com.platform.usercenter.tools.ui.KeyboardUtils;

public class HomeDispatchObserver implements DefaultLifecycleObserver {
    private static final String HOME_RESULT = "home_result";
    private final Fragment mTargetFragment;
    private HomeKeyDispacherHelper mHomeKeyDispatcherHelper;
    private boolean mIsHandleHome = false;

    public HomeDispatchObserver(Fragment fragment) {
        mTargetFragment = fragment;
        // mIsHandleHome is read when the key is pressed, not when this lambda is built. The
        // two-argument constructor sets it after this call, and that value is the one that
        // applies.
        mHomeKeyDispatcherHelper = new HomeKeyDispacherHelper(() -> {
            KeyboardUtils.hideSoftInput(fragment.requireActivity());
            if (mIsHandleHome) {
                Bundle bundle = new Bundle();
                bundle.putBoolean(HOME_RESULT, true);
                mTargetFragment.getParentFragmentManager().setFragmentResult(HOME_RESULT, bundle);
            } else {
                // Reports a cancel to the package recorded in GlobalReqPackageManager, using the
                // fixed code shown, before closing the activity.
                SendBroadCastHelper.sendLoginFailBroadcast(fragment.requireContext(), GlobalReqPackageManager.getInstance().getPackageName(), 30001004, "cancel");
                fragment.requireActivity().finish();
            }

        });
    }

    public HomeDispatchObserver(Fragment fragment, boolean isHandleHome) {
        this(fragment);
        mIsHandleHome = isHandleHome;

    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // The lifecycle calls onPause before onDestroy, so the helper is already unregistered when
        // its reference is dropped.
        mHomeKeyDispatcherHelper = null;
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        mHomeKeyDispatcherHelper.unRegisterHomeKeyPress(mTargetFragment.requireContext());
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        mHomeKeyDispatcherHelper.registerHomeKeyPress(mTargetFragment.requireContext());
    }


}
