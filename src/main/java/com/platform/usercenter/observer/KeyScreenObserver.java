/*
 * Asks the user to confirm the device lock-screen credential and reports the outcome to the parent
 * fragment manager as a VERIFICATION_RESULT fragment result holding a boolean. The constructor
 * adds this observer to the fragment's lifecycle, and onCreate registers the activity-result
 * launcher that launch uses. launch returns false without starting anything when no secure lock is
 * set.
 */
package com.platform.usercenter.observer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.platform.usercenter.tools.log.UCLogUtil;

public class KeyScreenObserver implements DefaultLifecycleObserver {
    private static final String TAG = "KeyScreenObserver";

    public static final String VERIFICATION_RESULT = "verification_result";
    private ActivityResultLauncher<Intent> mLauncher;
    private final Fragment mTargetFragment;
    private static final String DEVICE_CREDENTIAL = "android.app.action.CONFIRM_DEVICE_CREDENTIAL";

    private static final String CUSTOMIZE_HEAD = "customize_head";

    /**
     * 定制页 定制头Key
     */
    private static final String CUSTOMIZE_HEAD_STR = "customize_head_str";
    /**
     * 进入 锁屏验证的type key
     */
    private static final String START_TYPE = "start_type";

    public KeyScreenObserver(@NonNull Fragment fragment) {
        mTargetFragment = fragment;
        fragment.getLifecycle().addObserver(this);
    }

    /**
     * Builds an intent for the confirm-credential action with start_type set to "customize_head".
     * The title extra is added only when it is non-empty. Returns null on a device without a
     * secure lock, which makes launch return false.
     */
    private Intent getIntent(@Nullable String customizeHead) {
        if (isDeviceSecure(mTargetFragment.requireContext())) {
            Intent mIntent = new Intent(DEVICE_CREDENTIAL);
            mIntent.putExtra(START_TYPE, CUSTOMIZE_HEAD);
            if (!TextUtils.isEmpty(customizeHead)) {
                mIntent.putExtra(CUSTOMIZE_HEAD_STR, customizeHead);
            }
            return mIntent;
        }
        return null;
    }

    /**
     * A null result is reported as false. Otherwise the result is true only for RESULT_OK, so a
     * user cancel or any other code reports false.
     */
    private void handle(ActivityResult result) {
        if (result == null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(VERIFICATION_RESULT, false);
            mTargetFragment.getParentFragmentManager().setFragmentResult(VERIFICATION_RESULT, bundle);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean(VERIFICATION_RESULT, result.getResultCode() == Activity.RESULT_OK);
        mTargetFragment.getParentFragmentManager().setFragmentResult(VERIFICATION_RESULT, bundle);
    }

    @SuppressLint("WrongConstant")
    private boolean isDeviceSecure(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return km.isDeviceSecure();//23+
        } else {
            return km.isKeyguardSecure();//16+
        }
    }

    /**
     * true only means the confirmation screen was started. The verification outcome arrives later
     * through handle as a fragment result.
     */
    public boolean launch(String title) {
        Intent intent = getIntent(title);
        if (intent == null) {
            return false;
        }
        UCLogUtil.i(TAG, "key screen observer start");
        mLauncher.launch(intent);
        return true;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // AndroidX requires registerForActivityResult before the fragment is started, and onCreate
        // meets that. launch relies on this launcher, so it must come after onCreate.
        mLauncher = mTargetFragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handle);
    }
}
