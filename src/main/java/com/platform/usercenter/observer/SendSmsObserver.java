/*
 * Sends an SMS carrying the rand code from a SIM card's info, once SEND_SMS is held, and reports
 * the outcome as a fragment result keyed SMS_RESULT with a boolean under "status". sendSms stores
 * the card info and the dual-SIM flag. If the permission is already held, it goes straight to the
 * permission launcher. Otherwise it first shows BottomAuthorityDialog and waits for that dialog's
 * answer. The launcher callback registered in onCreate calls start, which builds the destination
 * and passes it to SmsSendHelper. Each helper callback unregisters the helper's receiver and
 * dispatches a result. onDestroy releases the helper.
 */
package com.platform.usercenter.observer;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.R;
import com.platform.usercenter.data.SimCardInfoBean;
import com.platform.usercenter.dialog.BottomAuthorityDialog;
import com.platform.usercenter.permissions.UcPermissionDialogHelper;
import com.platform.usercenter.support.SmsSendHelper;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * sms sent result, will dispatch this event
 * {@link Fragment#setFragmentResultListener(String, LifecycleOwner, FragmentResultListener)}
 * ->fragment_result_key:SMS_RESULT
 * ->bundle -> status -> true-success;false-fail
 */
public class SendSmsObserver implements DefaultLifecycleObserver {
    private static final String TAG = "SendSmsObserver";
    /**
     * 向UI层发送短信发送结果回调开始>>>>>>>>>>>>>>>
     */
    private static final String SMS_RESULT = "sms_result";
    /**
     * Bundle key for the boolean result: true when sending succeeded, false on failure or cancel.
     */
    private static final String STATUS = "status";
    /**
     * When the card's calling code equals this value, start sends to the bare number without a
     * prefix.
     */
    private static final String CHINA_COUNTRY_CALLING_CODE = "+86";
    /**
     * 向UI层发送短信发送结果回调结束<<<<<<<<<<<<<<<<
     */
    private final Fragment mTargetFragment;
    /**
     * Built with the context from HtClient rather than the fragment. onSuccess, onFail and
     * onCancle each unregister the receiver before dispatching, so each completed send posts one
     * result.
     */
    private final SmsSendHelper mSmsSendHelper;
    /**
     * isDoubleSim and mInfoBean are set by sendSms and read by start, so start needs sendSms to
     * have run first.
     */
    private boolean isDoubleSim;
    private SimCardInfoBean mInfoBean;
    private ActivityResultLauncher<String> mLauncher;

    public SendSmsObserver(Fragment target) {
        mTargetFragment = target;
        mSmsSendHelper = new SmsSendHelper(HtClient.get().getContext(), new SmsSendHelper.ISendSMSCallback() {

            @Override
            public void onSuccess() {
                UCLogUtil.e(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>sms send done");
                mSmsSendHelper.unRegisterReceiver();
                dispatch(true);
            }

            @Override
            public void onFail(int erroCode) {
                UCLogUtil.e(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>sms send fail");
                mSmsSendHelper.unRegisterReceiver();
                dispatch(false);
            }

            @Override
            public void onCancle() {
                UCLogUtil.e(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>sms send fail");
                mSmsSendHelper.unRegisterReceiver();
                dispatch(false);
            }

        });
    }

    private void dispatch(boolean isSuccessful) {
        Bundle result = new Bundle();
        result.putBoolean(STATUS, isSuccessful);
        // Posted to the parent fragment manager, so a listener for SMS_RESULT must be registered
        // there.
        mTargetFragment.getParentFragmentManager().setFragmentResult(SMS_RESULT, result);
    }

    private void start() {
        String phoneNumber = mInfoBean.mCountryCallingCode;
        // For example, calling code "+44" with number "12345" gives "+4412345", while calling code
        // "+86" gives just "12345".
        String dstAddress = TextUtils.equals(phoneNumber, CHINA_COUNTRY_CALLING_CODE) ? mInfoBean.mNumber : phoneNumber + mInfoBean.mNumber;
        // The helper receives the dual-SIM flag and the usable card index from the stored info, so
        // it can pick which SIM sends the rand code.
        mSmsSendHelper.sendSMSMessage(isDoubleSim, mInfoBean.mUsefulCardIndex, dstAddress, mInfoBean.mRandCode);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Granted means the SMS is sent. On denial, the dialog is shown only while the fragment is
        // still added, and its action finishes the activity.
        mLauncher = mTargetFragment.registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            if (isGranted) {
                start();
            } else {
                if (mTargetFragment.isAdded()) {
                    UcPermissionDialogHelper.showPermissionDeniedDialog(mTargetFragment.requireActivity(),
                            () -> mTargetFragment.requireActivity().finish(),
                            Manifest.permission.SEND_SMS);
                }
            }
        });
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Releases the helper when the owner is destroyed, including when no send was ever
        // started.
        mSmsSendHelper.onDestory();
    }

    public void sendSms(SimCardInfoBean infoBean, boolean isDoubleSim) {
        this.isDoubleSim = isDoubleSim;
        this.mInfoBean = infoBean;
        FragmentActivity activity = this.mTargetFragment.requireActivity();
        // With the permission already granted, the request still goes through the launcher, so
        // start always runs from the permission callback.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) {
            mLauncher.launch(Manifest.permission.SEND_SMS);
        } else {
            // Without the permission, an explanatory bottom dialog is shown first, and its text
            // includes this app's name.
            BottomAuthorityDialog dialog = BottomAuthorityDialog.newInstance(activity.getString(R.string.ac_ui_sms_authority_dialog_content,
                    ApkInfoHelper.getAppName(activity, activity.getPackageName())));
            // The dialog answers on the activity's fragment manager under "authority_request_key".
            // True under "authority_bundle_key" proceeds to the system request. False, or a
            // missing key, finishes the activity.
            activity.getSupportFragmentManager().setFragmentResultListener("authority_request_key", activity, (requestKey, bundle) -> {
                if (bundle.getBoolean("authority_bundle_key", false)) {
                    mLauncher.launch(Manifest.permission.SEND_SMS);
                } else {
                    mTargetFragment.requireActivity().finish();
                }
            });
            dialog.show(activity.getSupportFragmentManager(), "BottomAuthorityDialog");
        }
    }
}
