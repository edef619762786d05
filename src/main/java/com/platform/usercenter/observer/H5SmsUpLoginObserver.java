/*
 * Drives login by upstream SMS for an H5 verify flow. launch checks the mobile number and shows an
 * info page or a toast. Verification events from the web page go to callback or handlerWebData.
 * These either log in with the event's token and ticket, report a register step, or reuse the
 * error data from an earlier failed attempt. Successful logins are written to the activity-scoped
 * SessionViewModel. Register and no-password steps are announced as fragment results, and
 * registration hand-offs also go through mCallback. mErrorData is the state shared between a
 * failed login and the web callback that follows it.
 */
package com.platform.usercenter.observer;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.H5SmsUpLoginResult;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.request.CheckSmsUpMobileBean;
import com.platform.usercenter.data.request.LoginSmsUpBean;
import com.platform.usercenter.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.ui.onkey.ShowSmsUpInfoFragment;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.VerifyViewModel;

public class H5SmsUpLoginObserver {

    public static final String INBOUND_SMS_LOGIN = "INBOUND_SMS_LOGIN";
    public static final String INBOUND_SMS_REGISTER = "INBOUND_SMS_REGISTER";
    /**
     * Fragment result key posted to the parent fragment manager when the server's next step is
     * NEW_REGISTER, carrying KEY_NEXT_PROCESS_TOKEN.
     */
    public static final String H5_NEW_REGISTER_KEY = "H5_NEW_REGISTER_KEY";
    public static final String KEY_NEXT_PROCESS_TOKEN = "key_next_process_token";
    /**
     * Fragment result key posted to the host's child fragment manager, carrying USER_NAME and
     * AVATAR_URL, when nextStep sees NO_PASSWORD_ACCOUNT_1112006.
     */
    public static final String H5_GOTO_NO_PD_KEY = "H5_GOTO_NO_PASSWORD_KEY";
    public static final String NEW_REGISTER = "REGISTER";

    /**
     * Handled like LoginViewModel.ERROR_CODE_LOGIN_VERIFY in nextStep. The other code is read only
     * by checkCode.
     */
    private static final int SECONDARY_NUMBER_1112007 = 1112007;
    private static final int SECONDARY_NUMBER_2510101 = 2510101;
    private VerifyViewModel mVerifyViewModel;
    private SessionViewModel mSessionViewModel;
    private LoginViewModel mLoginViewModel;
    private final Fragment mHost;
    private VerifyWebObserver mVerifyWebObserver;
    private final Callback<H5SmsUpLoginResult> mCallback;
    /**
     * Set by nextStep from a failed login. callback and handlerWebData later read its
     * registerProcessToken or loginProcessToken, and stay silent for those branches while it is
     * null.
     */
    private SecondRedirectUrlErrorData mErrorData;
    private static final String TAG = H5SmsUpLoginObserver.class.getSimpleName();

    public H5SmsUpLoginObserver(Fragment fragment, ViewModelProvider.Factory factory, boolean isExp,
                                VerifyWebObserver verifyWebObserver, Callback<H5SmsUpLoginResult> callback) {
        mHost = fragment;
        mCallback = callback;
        mVerifyWebObserver = verifyWebObserver;

        mVerifyViewModel = ViewModelProviders.of(mHost, factory).get(VerifyViewModel.class);
        // The session model is scoped to the activity rather than the fragment, so the login
        // result and process token written here are visible to the activity's other screens.
        // requireActivity throws if the fragment is detached.
        mSessionViewModel = ViewModelProviders.of(mHost.requireActivity(), factory).get(SessionViewModel.class);
        mLoginViewModel = ViewModelProviders.of(mHost, factory).get(LoginViewModel.class);
    }

    /**
     * Routes a failed login by error code. Verify codes open the web verification page, the
     * no-password code hands off to the no-password page, and any other code just shows errorMsg.
     * Without result data, only the toast is shown whatever the code.
     */
    private void nextStep(int code, String errorMsg, LoginSmsUpBean.Result loginSmsUpResult) {
        if (loginSmsUpResult == null) {
            UCLogUtil.i(TAG, "SECONDARY_NUMBER_" + code + " is null");
            toast(errorMsg);
            return;
        }

        switch (code) {
            case LoginViewModel.ERROR_CODE_LOGIN_VERIFY:
            case SECONDARY_NUMBER_1112007:
                mErrorData = loginSmsUpResult.getErrorData();
                mVerifyWebObserver.launch(mHost.requireContext(), mErrorData.redirectUrl);
                break;
            case LoginViewModel.NO_PASSWORD_ACCOUNT_1112006:

                mErrorData = loginSmsUpResult.getErrorData();
                // These session fields carry the no-password flow's source and its process token
                // to whichever screen handles H5_GOTO_NO_PD_KEY.
                mSessionViewModel.mFrom = "no_pass_login";
                mSessionViewModel.mProcessToken = mErrorData.loginProcessToken;
                Bundle result = new Bundle();
                // Missing or empty values are sent as "" so the receiver always finds both keys.
                result.putString("USER_NAME", TextUtils.isEmpty(mErrorData.userName) ? "" : mErrorData.userName);
                result.putString("AVATAR_URL", TextUtils.isEmpty(mErrorData.avatarUrl) ? "" : mErrorData.avatarUrl);
                mHost.getChildFragmentManager().setFragmentResult(H5_GOTO_NO_PD_KEY, result);

                break;
            default:
                toast(errorMsg);
                break;
        }
    }

    @SuppressWarnings("rawtypes")
    private void registerAndLogin(String mProcessToken, String mWebTicket) {
        mLoginViewModel.registerAndLoginWithSmsUp(mProcessToken, mWebTicket)
                .observe(mHost, resource -> {
                    if (Resource.isSuccessed(resource.status) && resource.data != null) {
                        if (NEW_REGISTER.equals(resource.data.getNextStep())) {
                            Bundle mBundle = new Bundle();
                            mBundle.putString(KEY_NEXT_PROCESS_TOKEN, resource.data.getProcessToken());
                            mHost.getParentFragmentManager().setFragmentResult(H5_NEW_REGISTER_KEY, mBundle);
                            // Returning here keeps the register path from also marking the login
                            // as complete.
                            return;
                        } else {
                            mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("verify_h5_sms_up_login", resource.data.getLoginSuccessResp());
                            // Setting this flag signals the session model's observers that login
                            // has finished, with mLoginRegisterBean already filled in.
                            mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
                        }
                    } else if (Resource.isError(resource.status)) {
                        nextStep(resource.code, resource.message, resource.data);
                    }
                });
    }

    /**
     * As in handlerWebData, the "needRegister" branch is reported only when mErrorData is present,
     * as the register page needs its registerProcessToken.
     */
    public void callback(UserLoginVerityEvent callbackBean) {
        // "loginVerify" events carry their own token and ticket. "needRegister" events report
        // registration through mCallback. Any other type reuses the stored loginProcessToken with
        // the event's ticket.
        if (TextUtils.equals("loginVerify", callbackBean.verifyOperateType)) {
            //登录校验通过
            registerAndLogin(callbackBean.processToken, callbackBean.ticketNo);
        } else if (TextUtils.equals("needRegister", callbackBean.verifyOperateType)) {
            H5SmsUpLoginResult h5SmsUpLoginResult = new H5SmsUpLoginResult();
            h5SmsUpLoginResult.setVerifyOperateType(callbackBean.verifyOperateType);
            if (mErrorData != null) {
                h5SmsUpLoginResult.setRegisterProcessToken(mErrorData.registerProcessToken);
                mCallback.callback(h5SmsUpLoginResult);
            }
        } else {
            // Both a prior error and a non-empty ticket are needed. Otherwise the event is only
            // logged.
            if (mErrorData != null && !TextUtils.isEmpty(callbackBean.ticketNo)) {
                registerAndLogin(mErrorData.loginProcessToken, callbackBean.ticketNo);
            }
        }
        UCLogUtil.d(TAG, "verifyOperateType:" + callbackBean.verifyOperateType);
    }

    /**
     * Unlike callback, it logs when "needRegister" arrives with no stored error data.
     */
    public void handlerWebData(UserLoginVerityEvent userLoginVerityEvent) {
        // Same dispatch as callback.
        if (TextUtils.equals("loginVerify", userLoginVerityEvent.verifyOperateType)) {
            registerAndLogin(userLoginVerityEvent.processToken, userLoginVerityEvent.ticketNo);
        } else if (TextUtils.equals("needRegister", userLoginVerityEvent.verifyOperateType)) {
            H5SmsUpLoginResult h5SmsUpLoginResult = new H5SmsUpLoginResult();
            h5SmsUpLoginResult.setVerifyOperateType(userLoginVerityEvent.verifyOperateType);
            if (mErrorData != null) {
                h5SmsUpLoginResult.setRegisterProcessToken(mErrorData.registerProcessToken);
                mCallback.callback(h5SmsUpLoginResult);
            } else {
                UCLogUtil.d(TAG, "handlerWebData mErrorData is null");
            }
        } else {
            if (mErrorData != null && !TextUtils.isEmpty(userLoginVerityEvent.ticketNo)) {
                registerAndLogin(mErrorData.loginProcessToken, userLoginVerityEvent.ticketNo);
            }
        }
        UCLogUtil.d(TAG, "verifyOperateType:" + userLoginVerityEvent.verifyOperateType);
    }

    /**
     * A successful check with a URL shows the SMS-up info page with that URL and errorMsg. A
     * success without a URL, or an error, shows errorMsg as a toast. Loading states and successes
     * with no data do nothing.
     */
    public void launch(String errorMsg, String mobile, String countryCode) {
        mVerifyViewModel.checkSmsUpMobile(mobile, countryCode).observe(mHost, resource -> {
            if (Resource.isSuccessed(resource.status) && resource.data != null) {

                if (!TextUtils.isEmpty(resource.data.getUrl())) {
                    ShowSmsUpInfoFragment.showSmsUpInfo(mHost.getChildFragmentManager(), resource.data.getUrl(), errorMsg);
                } else {
                    CustomToast.showToast(mHost.getContext(), errorMsg);
                }
                return;
            }

            if (Resource.isError(resource.status)) {
                CustomToast.showToast(mHost.getContext(), errorMsg);
            }
        });
    }

    public void toast(String errorMsg) {
        // Empty or null messages are skipped, so nextStep can pass through a missing server
        // message without showing a blank toast.
        if (!TextUtils.isEmpty(errorMsg)) {
            CustomToast.showToast(mHost.requireContext(), errorMsg);
        }
    }

    /**
     * True only for 2510101.
     */
    public static boolean checkCode(int code) {
        return SECONDARY_NUMBER_2510101 == code;
    }
}
