/*
 * Requests the RECEIVE_SMS permission and, once granted, registers with DeviceStatusDispatcher for
 * an SMS verification code. The code is forwarded to the parent fragment manager as a RESULT
 * fragment result under CODE. onCreate must run before launch, because it sets isOpenSDK and
 * creates the permission launcher. onPause and onResume gate delivery, and onDestroy unregisters.
 */
package com.platform.usercenter.observer;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.diff.api.IDiffProvider;
import com.platform.usercenter.R;
import com.platform.usercenter.dialog.BottomAuthorityDialog;
import com.platform.usercenter.permissions.UcPermissionDialogHelper;
import com.platform.usercenter.support.eventbus.DeviceStatusDispatcher;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.log.UCLogUtil;

public class ReceiveSmsObserver implements DefaultLifecycleObserver {
    public static final String TAG = "ReceiveSmsObserver";
    private static final String RESULT = "result";
    private static final String CODE = "code";
    private final Fragment mTargetFragment;
    /**
     * Set in onCreate from IDiffProvider, and false if that lookup fails; when true, launch does
     * nothing.
     */
    public boolean isOpenSDK;

    /**
     * Created in onCreate, since activity-result registration has to happen before the fragment is
     * started; it is null until then.
     */
    private ActivityResultLauncher<String> mLauncher;
    /**
     * Starts true; codes received while paused are dropped, not queued.
     */
    private boolean mIsResume = true;
    private int mCodeLength;

    public ReceiveSmsObserver(Fragment targetFragment) {
        mTargetFragment = targetFragment;
    }

    private void sendResult() {
        // The registration is keyed by this object's hashCode, the same key onDestroy unregisters
        // with, and carries the expected code length.
        DeviceStatusDispatcher.getInstance(mTargetFragment.requireContext()).regitserSms(hashCode(), mCodeLength, (errorCode, data) -> {
            if (mIsResume) {
                if (StringUtil.isEmpty(data)) {
                    UCLogUtil.w(TAG, "receive success, but data null");
                } else if (mTargetFragment.isAdded()) {
                    UCLogUtil.i(TAG, "half login auto-fill sms verification code ");
                    Bundle bundle = new Bundle();
                    bundle.putString(CODE, data);
                    mTargetFragment.getParentFragmentManager().setFragmentResult(RESULT, bundle);
                } else {
                    UCLogUtil.w(TAG, "fragment is destroy");
                }
            }
        });
    }

    public int getLength() {
        return mCodeLength;
    }

    public void launch(int length) {
        if (isOpenSDK) {
            return;
        }
        // Non-positive lengths fall back to 6, so launch(0) waits for a 6-character code.
        mCodeLength = length <= 0 ? 6 : length;
        FragmentActivity activity = mTargetFragment.requireActivity();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED) {
            // When the permission is already held, the request reports granted without prompting,
            // so the callback goes straight to sendResult.
            mLauncher.launch(Manifest.permission.RECEIVE_SMS);
        } else {
            String appName = ApkInfoHelper.getAppName(activity, activity.getPackageName());
            BottomAuthorityDialog newInstance = BottomAuthorityDialog.newInstance(activity.getString(R.string.ac_ui_sms_authority_dialog_content, appName));
            // Without the permission, an explanation dialog is shown first. The system request is
            // made only if the dialog returns authority_bundle_key true; declining leaves the flow
            // idle.
            activity.getSupportFragmentManager()
                    .setFragmentResultListener("authority_request_key", activity, (requestKey, bundle) -> {
                        if (bundle.getBoolean("authority_bundle_key", false)) {
                            mLauncher.launch(Manifest.permission.RECEIVE_SMS);
                        }
                    });
            newInstance.show(activity.getSupportFragmentManager(), "BottomAuthorityDialog");
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        try {
            IDiffProvider service = ARouter.getInstance().navigation(IDiffProvider.class);
            isOpenSDK = service.isOpenSdk();
        } catch (Exception e) {
            isOpenSDK = false;
        }

        // On denial, the permission-denied dialog appears only while the fragment is attached, and
        // its callback does nothing.
        mLauncher = mTargetFragment.registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            if (isGranted) {
                sendResult();
            } else {
                UCLogUtil.e("read sms is denied" + Manifest.permission.RECEIVE_SMS);
                if (mTargetFragment.isAdded()) {
                    UcPermissionDialogHelper.showPermissionDeniedDialog(mTargetFragment.requireActivity(),
                            () -> {
                            },
                            Manifest.permission.RECEIVE_SMS);
                }

            }
        });
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // The application context does not depend on the fragment still being attached; the key
        // matches the one used in sendResult.
        DeviceStatusDispatcher.getInstance(BaseApp.mContext).unRegitserSms(hashCode());
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        mIsResume = false;
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        mIsResume = true;
    }
}
