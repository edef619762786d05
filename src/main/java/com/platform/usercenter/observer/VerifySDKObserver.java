/*
 * Runs one verify-SDK check for a fragment. launch() stores the process token and observes the
 * view model's verify info with the fragment as owner. It picks the config entry for the business
 * id and starts VerifyAgent with a main-looper WeakHandler. The SDK's reply message reaches that
 * handler, which parses the JSON result and calls the callback only on the success code. The token
 * is shared state: the handler reads whatever the latest launch() stored.
 */
package com.platform.usercenter.observer;

import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.request.VerifySDKBean;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;
import com.platform.usercenter.sdk.verifysystembasic.opensdk.VerifyAgent;
import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils;
import com.platform.usercenter.sdk.verifysystembasic.utils.WeakHandler;
import com.platform.usercenter.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.verify.data.VerifySdkResult;
import com.platform.usercenter.viewmodel.VerifyViewModel;

/**
 * A login's second verification through the verify SDK: the verify settings of the business id
 * come from the server (VerifyViewModel.getVerifyInfo), the SDK's screen runs with the login's
 * process token, and a passed check goes to the callback as a UserLoginVerityEvent with the
 * ticket and that process token.
 */
public class VerifySDKObserver {
    private static final String TAG = "VerifySDKObserver";

    private final Fragment mFragment;
    private final Callback<UserLoginVerityEvent> mCallback;
    private final WeakHandler mHandler;
    /**
     * Written by launch() and read when the result arrives; a second launch before the first
     * result replaces it.
     */
    private String mProcessToken;

    public VerifySDKObserver(Fragment fragment, Callback<UserLoginVerityEvent> callback) {
        mFragment = fragment;
        mCallback = callback;
        // Runs on the main thread, so the callback does too. Returning true marks the message as
        // handled.
        mHandler = new WeakHandler(Looper.getMainLooper(), msg -> {
            Bundle data = msg.getData();
            String result = data == null ? null : data.getString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT");
            // A missing or empty result string leaves verifyResult null, which is logged as not
            // passed.
            VerifySdkResult verifyResult = TextUtils.isEmpty(result) ? null : JsonUtils.stringToClass(result, VerifySdkResult.class);
            if (verifyResult != null && VerifySdkResult.SUCCESS.equals(verifyResult.getCode())) {
                UserLoginVerityEvent event = new UserLoginVerityEvent();
                event.ticketNo = verifyResult.getTicket();
                event.processToken = mProcessToken;
                mCallback.callback(event);
            } else {
                UCLogUtil.i(TAG, "verify not passed " + (verifyResult == null ? null : verifyResult.getCode()));
            }
            return true;
        });
    }

    public void launch(String processToken, VerifyViewModel viewModel, String businessId) {
        mProcessToken = processToken;
        // With the fragment as owner, delivery stops once it is destroyed. Each later emission
        // runs this block again and can start the SDK again.
        viewModel.getVerifyInfo().observe(mFragment, resource -> {
            // Loading emissions are skipped; only a final success or error decides.
            if (Resource.isLoading(resource.status)) {
                return;
            }
            VerifySDKBean.ValidateInfo info = findInfo(resource.data, businessId);
            // An error status, or a list with no entry for this business id, ends with a log and
            // no callback.
            if (!Resource.isSuccessed(resource.status) || info == null) {
                UCLogUtil.w(TAG, "no verify config for " + businessId);
                return;
            }
            // When the core provider is missing, the config gets a null device id.
            IAccountCoreProvider provider = (IAccountCoreProvider) ARouter.getInstance()
                    .build("/account_core/account_base_main").navigation();
            VerifyBusinessParamConfig config = new VerifyBusinessParamConfig.Builder()
                    .appId(info.getAppId()).bizk(info.getMspBizK()).bizs(info.getMspBizSec())
                    .businessId(businessId).processToken(processToken)
                    .deviceId(provider == null ? null : provider.getDeviceId()).requestCode("").create();
            // requireActivity throws if the fragment is no longer attached when the config
            // arrives.
            VerifyAgent.startVerifyForResult(mFragment.requireActivity(), config, mHandler.getHandler());
        });
    }

    /**
     * Returns the first non-null entry whose id matches. With TextUtils.equals, a null businessId
     * matches only an entry whose id is null.
     */
    private static VerifySDKBean.ValidateInfo findInfo(VerifySDKBean.Response response, String businessId) {
        if (response == null || response.getValidateSystemConfigList() == null) {
            return null;
        }
        for (VerifySDKBean.ValidateInfo info : response.getValidateSystemConfigList()) {
            if (info != null && TextUtils.equals(businessId, info.getBusinessId())) {
                return info;
            }
        }
        return null;
    }
}
