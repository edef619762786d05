/*
 * One link in a half-screen login handler chain that decides whether traffic-based login can run.
 * doHandle returns true after it acts, either by requesting full-screen login or by fetching a
 * traffic pre-token, and returns false when a check rules it out. The pre-token is stored on the
 * activity-scoped OneKeyViewModel and signalled with an empty "traffic_login_register" fragment
 * result. An error is traced and passed on through nextProcess.
 */
package com.platform.usercenter.observer;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.account.TechnologyTrace;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.IHalfLoginHandler;
import com.platform.usercenter.data.TrafficBean;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.OneKeyViewModel;

/**
 * 流量监听事件
 */
public class TrafficObserver extends AbstractHalfLoginHandler {

    private final boolean mIsExp;

    /**
     * SIM status given by the caller; 4 makes doHandle return false.
     */
    private final int mSimStatus;

    @NonNull
    private Fragment mTargetFragment;

    private static final String TAG = "TrafficObserver";

    private OneKeyViewModel mOneKeyViewModel;

    private ComponentConfigViewModel mComponentConfigViewModel;

    public TrafficObserver(@NonNull Fragment target,
                           @NonNull ViewModelProvider.Factory factory,
                           boolean isExp,
                           @NonNull IHalfLoginHandler next,
                           int simStatus) {
        super(next);
        mTargetFragment = target;
        mIsExp = isExp;
        mSimStatus = simStatus;
        // Both view models come from the activity, so values set here are seen by anything else
        // that gets them from the same activity.
        mOneKeyViewModel = ViewModelProviders.of(target.requireActivity(), factory).get(OneKeyViewModel.class);
        mComponentConfigViewModel = ViewModelProviders.of(target.requireActivity(), factory).get(ComponentConfigViewModel.class);
    }

    @Override
    protected boolean doHandle() {
        // Checks run in order and the first that applies decides, so a disabled half-screen config
        // wins over the experiment flag, SIM status and traffic availability.
        if (!mComponentConfigViewModel.getHalfEnabled()) {
            // 半屏登录配置为false 直接走全屏登录
            UCLogUtil.w(TAG, "component config is false");
            // Requests full-screen login and returns true, so no pre-token is fetched.
            mOneKeyViewModel.mFullLogin.setValue(true);
            return true;
        }
        if (mIsExp) {
            UCLogUtil.w(TAG, "isexp is true");
            return false;
        }

        if (mSimStatus == 4) {
            UCLogUtil.w(TAG, "not sim");
            return false;
        }

        if (!mOneKeyViewModel.hasTrafficLogin()) {
            UCLogUtil.w(TAG, "hasTraffic is false");
            return false;
        }

        // The fragment owns the subscription, so the result is delivered only while it is at least
        // started.
        mOneKeyViewModel.startTrafficPreToken()
                .observe(mTargetFragment, mObserver);
        return true;
    }

    /**
     * Loading states are ignored, and a success with null data neither posts a result nor moves to
     * the next handler.
     */
    private final Observer<Resource<TrafficBean>> mObserver = resource -> {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            // 只记录凭据是否存在，不上报凭据内容
            String logString = "successct accessCode " + (resource.data.accessCode != null) + "cu accessToken " + (resource.data.accessToken != null) + "tokenStartTime " + resource.data.tokenStartTime + "expired " + resource.data.expired;
            AutoTrace.Companion.get().upload(TechnologyTrace.traffic(logString, TAG));
            mOneKeyViewModel.mTrafficLiveData.setValue(resource.data);
            //流量登录结果
            mTargetFragment.getParentFragmentManager().setFragmentResult("traffic_login_register", Bundle.EMPTY);
        } else if (Resource.isError(resource.status)) {
            // Only errors pass control to the next handler, after the message is traced.
            nextProcessFail(resource.message);
        }
    };

    private void nextProcessFail(String message) {
        AutoTrace.Companion.get().upload(TechnologyTrace.traffic(message, TAG));
        nextProcess();
    }
}
