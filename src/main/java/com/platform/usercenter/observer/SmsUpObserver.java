/*
 * Runs an SMS-uplink login step inside a half-login handler chain, with the result arriving
 * asynchronously. doHandle starts SimInfoObserver, whose outcome comes back as a "sim_result"
 * fragment result caught by the listener installed in onCreate. That listener either falls through
 * to the next handler or queries operator info for the returned IMSI through the activity-scoped
 * OneKeyViewModel. mOneLoginResult then either posts "one_key_login" to the parent fragment
 * manager or calls nextProcess. Success and failure each upload a trace event.
 */
package com.platform.usercenter.observer;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.account.TechnologyTrace;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.IHalfLoginHandler;
import com.platform.usercenter.data.SimCardInfoBean;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.viewmodel.OneKeyViewModel;

import java.util.List;

class SmsUpObserver extends AbstractHalfLoginHandler implements DefaultLifecycleObserver {

    /**
     * SIM 卡信息
     * IMSI 卡序列号
     */
    public static final String SUBSCRIBER_ID = "imsi";

    private static final String TAG = "SmsUpObserver";

    /**
     * Request key of the bundle that carries a boolean "status" and, on success, the IMSI under
     * SUBSCRIBER_ID.
     */
    private static final String SIM_RESULT = "sim_result";

    private final Fragment mTargetFragment;
    private final OneKeyViewModel mOneKeyViewModel;

    /**
     * Loading emissions are skipped, so only a terminal success or error decides between
     * dispatchResult and nextProcess.
     */
    private final Observer<Resource<List<SimCardInfoBean>>> mOneLoginResult = response -> {
        if (Resource.isLoading(response.status)) {
            return;
        }
        // A success whose data is null is treated like an empty list and moves to the next handler.
        if (Resource.isSuccessed(response.status)) {
            if (Lists.isNullOrEmpty(response.data)) {
                UCLogUtil.i(TAG, "imsiSupportedBeans  is isNullOrEmpty");
                nextProcess();
            } else {
                dispatchResult();
            }
        } else if (Resource.isError(response.status)) {
            UCLogUtil.i(TAG, "response is error , so no onekey");
            nextProcess();
        }
    };
    private final SimInfoObserver mSimInfoObserver;

    protected SmsUpObserver(
            @NonNull Fragment targetFragment,
            @NonNull ViewModelProvider.Factory factory,
            int simChoiceId,
            @NonNull IHalfLoginHandler halfLoginHandler
    ) {
        super(halfLoginHandler);
        mTargetFragment = targetFragment;
        // Scoped to the host activity, so other fragments of that activity that use the same
        // factory get the same ViewModel instance.
        mOneKeyViewModel = ViewModelProviders.of(mTargetFragment.requireActivity(), factory).get(OneKeyViewModel.class);
        mSimInfoObserver = new SimInfoObserver(targetFragment, simChoiceId);
        // Registering both observers lets onCreate install the sim_result listener, while
        // SimInfoObserver receives its own lifecycle callbacks from the same fragment.
        targetFragment.getLifecycle().addObserver(this);
        targetFragment.getLifecycle().addObserver(mSimInfoObserver);
    }

    /**
     * The bundle is empty, so the "one_key_login" listener learns only that this step succeeded.
     */
    private void dispatchResult() {
        AutoTrace.Companion.get().upload(TechnologyTrace.smsUp("success", TAG));
        // 短信上行成功直接回调
        mTargetFragment.getParentFragmentManager().setFragmentResult("one_key_login", Bundle.EMPTY);
    }


    /**
     * The real outcome comes later: nextProcess or dispatchResult is called from the result
     * callbacks, not from here.
     */
    @Override
    protected boolean doHandle() {
        mSimInfoObserver.launch();
        return true;
    }

    /**
     * Every fallback path (status false or missing, empty or null list, error) uploads a "fail"
     * trace before the parent moves the chain on.
     */
    @Override
    public void nextProcess() {
        AutoTrace.Companion.get().upload(TechnologyTrace.smsUp("fail", TAG));
        super.nextProcess();
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        mTargetFragment.getParentFragmentManager()
                .setFragmentResultListener(SIM_RESULT, owner, (requestKey, result) -> {
                    // A bundle without "status" counts as false and ends this step.
                    if (!result.getBoolean("status", false)) {
                        nextProcess();
                        return;
                    }
                    String responseSimCardImsi = result.getString(SUBSCRIBER_ID);
                    // The observation is bound to owner, so it stops when the fragment's lifecycle
                    // is destroyed.
                    mOneKeyViewModel
                            .oneKeyQueryOperatorInfo(responseSimCardImsi, "", "LOGIN", "LOGIN")
                            .observe(owner, mOneLoginResult);
                });
    }

}
