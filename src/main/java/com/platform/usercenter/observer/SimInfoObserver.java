/*
 * Reads the subscriber id for the SIM slot or slots chosen by simStatus and reports it as a
 * fragment result keyed SIM_RESULT. launch fails at once when AccountUtil.isOpen() is true or when
 * READ_PHONE_STATE is not already held. Otherwise it runs the launcher registered in onCreate.
 * That launcher's callback reads the value through getSimData and reports status true only for a
 * non-empty value. onCreate must therefore have run, through lifecycle registration, before launch
 * is called.
 */
package com.platform.usercenter.observer;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.utils.sim.DoubleSimCardHelper;
import com.platform.usercenter.ac.utils.sim.SysInfoHelper;
import com.platform.usercenter.permissions.UcPermissionDialogHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.AccountUtil;

/**
 * 获取SIM信息
 */
public class SimInfoObserver implements DefaultLifecycleObserver {
    private static final String TAG = "SimInfoObserver";
    /**
     * SIM信息 开始>>>>>>>>>>>>>>>>>>>>>>
     */
    /**
     * sim info result will dispatch this event
     * {@link Fragment#setFragmentResultListener(String, LifecycleOwner, FragmentResultListener)}
     * ->fragment_result_key:SIM_RESULT
     * ->bundle ->status-> true-success;false-fail
     * ->subscriber_id-> if status == true, may has the value
     */
    private static final String SIM_RESULT = "sim_result";
    private static final String STATUS = "status";
    /**
     * The bundle key is "imsi", and it is written only when status is true.
     */
    private static final String SUBSCRIBER_ID = "imsi";
    /**
     * SIM信息 结束<<<<<<<<<<<<<<<<<<<<<<
     */
    private final Fragment mTargetFragment;
    /**
     * Decides which read getSimData does: 2 reads slot index 0, 3 reads slot index 1, 1 reads both
     * slots, and 5 uses SysInfoHelper. Any other value yields an empty string, which is reported
     * as failure.
     */
    private final int mSimStatus;
    private ActivityResultLauncher<String> mLauncher;

    public SimInfoObserver(Fragment targetFragment, int simStatus) {
        mTargetFragment = targetFragment;
        mSimStatus = simStatus;
    }

    /**
     * When status is false, the imsi argument is ignored and the bundle holds only the status.
     */
    private void dispatch(boolean status, String imsi) {
        Bundle sendSmsBundle = new Bundle();
        sendSmsBundle.putBoolean(STATUS, status);
        if (status) {
            sendSmsBundle.putString(SUBSCRIBER_ID, imsi);
        }
        mTargetFragment.getParentFragmentManager().setFragmentResult(SIM_RESULT, sendSmsBundle);
    }

    private String getSimData() {
        Context context = HtClient.get().getContext();
        String imsi = "";
        if (mSimStatus == 2) {
            // 卡1
            imsi = DoubleSimCardHelper.getSubscriberId(context, 0);
        } else if (mSimStatus == 3) {
            // 卡2
            imsi = DoubleSimCardHelper.getSubscriberId(context, 1);
        } else if (mSimStatus == 1) {
            // 双卡
            String imsiFirst = DoubleSimCardHelper.getSubscriberId(context, 0);
            String imsiSecond = DoubleSimCardHelper.getSubscriberId(context, 1);
            // Combining the two reads: "A" and "B" give "A@B", a single non-empty id is used
            // alone, and two empty ids leave the result as "".
            if (TextUtils.isEmpty(imsiFirst) && !TextUtils.isEmpty(imsiSecond)) {
                imsi = imsiSecond;
            } else if (!TextUtils.isEmpty(imsiFirst) && TextUtils.isEmpty(imsiSecond)) {
                imsi = imsiFirst;
            } else if (!TextUtils.isEmpty(imsiFirst) && !TextUtils.isEmpty(imsiSecond)) {
                imsi = imsiFirst + "@" + imsiSecond;
            }
        } else if (mSimStatus == 5) {
            // This path reads the id through SysInfoHelper rather than by slot index.
            imsi = SysInfoHelper.getSubscriberId(context);
        }
        return imsi;
    }

    public void launch() {
        // When AccountUtil.isOpen() is true, failure is reported without checking or requesting
        // any permission.
        if (AccountUtil.isOpen()) {
            dispatch(false, "");
            return;
        }
        if (ContextCompat.checkSelfPermission(mTargetFragment.requireActivity(),
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            // The launcher runs only when the permission is already granted, so this path never
            // triggers a fresh permission prompt from launch.
            mLauncher.launch(Manifest.permission.READ_PHONE_STATE);
        } else {
            // Failure is dispatched before the log line, so the listener is notified even if
            // logging is disabled.
            dispatch(false, "");
            UCLogUtil.e(TAG, "no read phone permission");
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Granted with an empty read gives status false. Granted with a non-empty read gives
        // status true and the id.
        mLauncher = mTargetFragment.registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            if (isGranted) {
                String imsi = getSimData();
                if (TextUtils.isEmpty(imsi)) {
                    dispatch(false, "");
                } else {
                    dispatch(true, imsi);
                }
            } else {
                // On denial, no result is posted immediately. Failure is dispatched from the
                // permission-denied dialog's action instead.
                UcPermissionDialogHelper.showPermissionDeniedDialog(mTargetFragment.requireActivity(), () -> dispatch(false, ""),
                        Manifest.permission.READ_PHONE_STATE);
            }
        });
    }
}
