/*
 * Drives the screen where the user enters a one-time code during a third-party account flow: it
 * shows the target account, requests a code, runs a 60-second resend countdown and submits the
 * code once six digits are typed. The workflow number held by ThirdConstant picks the calls: 100
 * routes to the bind pair (sendBindCode/checkBindCode), 200 to the register pair and 300 to the
 * login pair. Each call returns LiveData that one of the observer fields handles by hiding the
 * loading dialog, updating the channel and tip, uploading trace events and, after a successful
 * check, moving to the next fragment or completing login. The observers share mCaptchaType,
 * loginPanelType, isResent, lastResultID and mIsReceiveSms. init has to run before any code
 * request, because it creates the views and the countdown timer that the observers use.
 */
package com.platform.usercenter.third.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.cache.UCSPHelper;
import com.platform.usercenter.ac.support.permissions.PermissionsManager;
import com.platform.usercenter.ac.support.permissions.PermissionsResultAction;
import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.VerifyCodeTrace;
import com.platform.usercenter.account.VerifyPasswordTrace;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.observer.NotReceiveVerifyObserver;
import com.platform.usercenter.support.eventbus.DeviceStatusDispatcher;
import com.platform.usercenter.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.third.bean.BindMobileAndLoginBean;
import com.platform.usercenter.third.bean.CheckBindMobileValidateCodeBean;
import com.platform.usercenter.third.bean.CheckRegisterValidateCodeBean;
import com.platform.usercenter.third.bean.CheckValidateCodeAndUserstatusBean;
import com.platform.usercenter.third.bean.SendBindMobileValidateCodeBean;
import com.platform.usercenter.third.bean.SendLoginValidateCodeBean;
import com.platform.usercenter.third.bean.SendRegisterValidateCodeBean;
import com.platform.usercenter.third.bean.entity.ThirdAccountInfo;
import com.platform.usercenter.third.bean.response.BindLoginResponse;
import com.platform.usercenter.third.data.ThirdBindLoginResp;
import com.platform.usercenter.third.data.request.BindLoginParam;
import com.platform.usercenter.third.global.ThirdConstant;
import com.platform.usercenter.third.helper.ThirdLoginStatistic;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.viewmodel.GetOtpTypeViewModel;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.AccountLoginHeadView;
import com.platform.usercenter.widget.VerificationCodeInputView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 第三方验证码界面
 **/
public class ThirdInputCodeFragment extends BaseThirdFragment implements DeviceStatusDispatcher.DeviceSmsListener {
    private static final String TAG = "ThirdInputCodeFragment";
    private VerificationCodeInputView mVerifyCodeView;
    private TextView mSendVerifyCode;
    private NearButton btnNext;
    private TextView tvAccountTips;
    private View noReceiveCode;

    private CountDownTimer mCountDownTimer;
    /**
     * Countdown length in milliseconds: 60 * 1000 = 60000. With the 1000 ms tick, the resend label
     * counts down from about 59s and the button re-enables when it finishes.
     */
    private static final int RESENG_TOTAL_TIME = 60 * 1000;

    /**
     * Channel passed to the most recent clickGetCode ("SMS", "VOICE" or "WHATSAPP"). startTimers,
     * the trace labels and the voice-specific branches of the send observers read it.
     */
    private String mCaptchaType;
    /**
     * Set to true only when the SMS dispatcher fills in the code. resetLoginPanelTip sets it back
     * to false for every non-SMS channel, and getAutomatic reports it as "1" or "0" in traces.
     */
    private boolean mIsReceiveSms;

    /**
     * Scoped to the activity, so the account info, process token and login result it holds are
     * shared with the sibling fragments this screen switches to.
     */
    private ThirdAccountViewModel viewModel;
    /**
     * Scoped to this fragment. Every send, check and login request on this screen goes through it.
     */
    private ThirdLoginViewModel mThirdLoginViewModel;
    /**
     * Read in onCreate to obtain the activity-scoped SessionViewModel and GetOtpTypeViewModel.
     */
    @Inject
    ViewModelProvider.Factory mFactory;
    /**
     * Passed to NotReceiveVerifyObserver when it is built in onCreate.
     */
    @Inject
    @Named("static_url")
    String mStaticUrl;


    /**
     * Header view that supplies the back button and the page title.
     */
    private AccountLoginHeadView mAccountLoginHeadView;

    // 账号
    private String account = "";
    // 手机时有区号
    private String countryCallingCode = "";
    // 记录验证码类型
    private String loginPanelType = "SMS";

    /**
     * Set by the resend click right after it calls clickGetCode. The next send result consumes it
     * once to upload a verifyCodeBtn trace with the outcome, then clears it.
     */
    private boolean isResent;
    /**
     * Outcome of the last send: "success", or code concatenated with message. The back button
     * reports it in the cancel trace.
     */
    private String lastResultID;
    //无短信验证码
    private NotReceiveVerifyObserver mNotReceiveVerifyObserver;
    /**
     * Activity-scoped. initData writes the account name and country code into it for the "code not
     * received" flow.
     */
    private SessionViewModel mSessionViewModel;

    /**
     * Handles send results in workflow 300. Success and error both hide the loading dialog and
     * re-enable the not-received link; loading results only fall through.
     */
    private final Observer<Resource<SendLoginValidateCodeBean.Response>> mSendLoginCodeObserver =
            new Observer<Resource<SendLoginValidateCodeBean.Response>>() {
                @Override
                public void onChanged(Resource<SendLoginValidateCodeBean.Response> resource) {

                    if (Resource.isSuccessed(resource.status) && resource.data != null) {
                        mBaseActivity.hideLoading();

                        // The panel switches to the channel that was just requested, so the tip
                        // text and later resend clicks follow it.
                        loginPanelType = mCaptchaType;
                        // cancel stops any running countdown, and the direct onFinish call
                        // immediately restores the enabled resend label before startTimers starts
                        // a fresh 60-second run.
                        mCountDownTimer.cancel();
                        mCountDownTimer.onFinish();
                        // A non-empty sendReduceMsg forces the panel back to "SMS", refreshes the
                        // tip, shows the message and traces it with its code. mCaptchaType is left
                        // unchanged, so startTimers still branches on the channel that was
                        // requested.
                        if (!TextUtils.isEmpty(resource.data.getSendReduceMsg())) {
                            mSendVerifyCode.setTag("SMS");
                            loginPanelType = "SMS";
                            resetLoginPanelTip(viewModel.getAccountInfo());
                            CustomToast.showToast(requireContext(),
                                    resource.data.getSendReduceMsg());
                            AutoTrace.Companion.get().upload(
                                    LoginFullTrace.toast(
                                            resource.data.getSendReduceMsg(),
                                    resource.data.getSendReduceCode() + ""
                                    )

                            );
                        }
                        // The response length is handed on to the SMS listener when the channel is
                        // SMS.
                        startTimers(resource.data.length);

                        if (TextUtils.equals(mCaptchaType, "VOICE")) {
                            upload(VerifyCodeTrace.voiceCodeType(getCodeTypeStaticsString(), "success", "login", ThirdLoginStatistic.eventIdLoginRegister()));
                        }
                        noReceiveCode.setEnabled(true);

                        AutoTrace.Companion.get()
                                .upload(
                                        LoginFullTrace.verifyLogin(
                                                GetOtpTypeViewModel.verifyType(mCaptchaType),
                                                "success", "BIND"));//调用成功后再进行埋点
                        if (isResent) {
                            isResent = false;
                            AutoTrace.Companion.get()
                                    .upload(
                                            LoginFullTrace.verifyCodeBtn(
                                                    GetOtpTypeViewModel.verifyType(mCaptchaType),
                                                    "success", getAutomatic(), "BIND"));
                        }
                        // Runs unconditionally so the tip matches loginPanelType whichever branch
                        // above ran.
                        resetLoginPanelTip(viewModel.getAccountInfo());
                        lastResultID = "success";
                    } else if (Resource.isError(resource.status)) {
                        noReceiveCode.setEnabled(true);
                        mBaseActivity.hideLoading();
                        toast(resource.message);

                        // Error identifier used in every trace below and kept in lastResultID. For
                        // example, code 1001 with message "busy" gives "1001busy".
                        String err = resource.code + resource.message;
                        if (TextUtils.equals(mCaptchaType, "VOICE")) {
                            upload(VerifyCodeTrace.voiceCodeType(getCodeTypeStaticsString(), err, "login", ThirdLoginStatistic.eventIdLoginRegister()));
                        }

                        AutoTrace.Companion.get()
                                .upload(
                                        LoginFullTrace.verifyLogin(
                                                GetOtpTypeViewModel.verifyType(mCaptchaType),
                                                err, "BIND"));
                        lastResultID = err;
                        if (isResent) {
                            isResent = false;
                            AutoTrace.Companion.get()
                                    .upload(
                                            LoginFullTrace.verifyCodeBtn(
                                                    GetOtpTypeViewModel.verifyType(mCaptchaType),
                                                    err, getAutomatic(), "BIND"));
                        }
                    }
                }
            };

    /**
     * Handles code checks in workflow 300. Any loading state uploads a "loading" trace; every
     * other state hides the loading dialog first.
     */
    private final Observer<Resource<CheckValidateCodeAndUserstatusBean.Response>> mCheckLoginCodeObserver =
            new Observer<Resource<CheckValidateCodeAndUserstatusBean.Response>>() {
                @Override
                public void onChanged(Resource<CheckValidateCodeAndUserstatusBean.Response> resource) {
                    if (!Resource.isLoading(resource.status)) {
                        mBaseActivity.hideLoading();
                    } else {
                        AutoTrace.Companion.get()
                                .upload(
                                        LoginFullTrace.registerLoginBtn(
                                                GetOtpTypeViewModel.verifyType(loginPanelType), "loading", getAutomatic(), "BIND"));
                    }
                    if (Resource.isSuccessed(resource.status) && resource.data != null) {
                        // The process token from a successful check is stored before any of the
                        // follow-up steps below.
                        viewModel.saveProcessToken(resource.data.processToken);

                        // When upgrade verification data is present, a web page opens and the
                        // method returns, so bindLogin is not called and no success trace is
                        // uploaded on this path.
                        if (!TextUtils.isEmpty(viewModel.getUpgradeVerifyData())) {
                            UcLoadingWebActivity.startCustomPage(requireContext(), viewModel.getUpgradeVerifyData());
                            return;
                        }
                        bindLogin();
                    } else if (Resource.isError(resource.status)) {
                        // Clears the typed digits on every error, so the user has to enter a full
                        // code again to trigger another check.
                        mVerifyCodeView.clearCode();
                        if (resource.code == CheckValidateCodeAndUserstatusBean.ERROR_CODE_NEED_SET_PWD) {
                            //校验通过，但是用户没有验证密码，需要设置密码
                            viewModel.saveProcessToken(resource.data.errorData.processToken);
                            // Workflow becomes 301 before switching to ThirdSetPassFragment, using
                            // the process token taken from the error data.
                            ThirdConstant.setCurWorkflow(301);
                            switchFragment(new ThirdSetPassFragment());

                            AutoTrace.Companion.get()
                                    .upload(
                                            LoginFullTrace.registerLoginBtn(
                                                    GetOtpTypeViewModel.verifyType(loginPanelType), "success", getAutomatic(), "BIND"));

                        } else if (resource.code == CheckValidateCodeAndUserstatusBean.ERROR_CODE_SECOND_CHECK_FAIL) {
                            //二次校验失败
                            viewModel.saveProcessToken(resource.data.errorData.processToken);

                            // Workflow becomes 303 and the identity data from the error is stored
                            // before ThirdConfirmIdentityFragment opens with from_event_id
                            // "login".
                            ThirdConstant.setCurWorkflow(303);
                            viewModel.setIdentityInfo(resource.data.errorData);

                            Fragment fragment = new ThirdConfirmIdentityFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("from_event_id", "login");
                            fragment.setArguments(bundle);
                            switchFragment(fragment);

                        } else {
                            toast(resource.message);
                        }

                        // The error trace is uploaded for every error code, including the two that
                        // navigate away.
                        String err = resource.code + resource.message;
                        upload(VerifyCodeTrace.nextBtn(err, ThirdLoginStatistic.eventIdLoginRegister()));
                        AutoTrace.Companion.get()
                                .upload(
                                        LoginFullTrace.registerLoginBtn(
                                                GetOtpTypeViewModel.verifyType(loginPanelType), err, getAutomatic(), "BIND"));
                    }
                }
            };

    /**
     * Handles send results in workflow 200. The flow matches the login send observer, but the
     * voice trace uses the "register" label.
     */
    private final Observer<Resource<SendRegisterValidateCodeBean.Response>> mSendRegisterCodeObserver = new Observer<Resource<SendRegisterValidateCodeBean.Response>>() {
        @Override
        public void onChanged(Resource<SendRegisterValidateCodeBean.Response> resource) {

            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                mBaseActivity.hideLoading();
                loginPanelType = mCaptchaType;
                // Cancels the countdown and resets its label through onFinish before startTimers
                // restarts it.
                mCountDownTimer.cancel();
                mCountDownTimer.onFinish();

                // A non-empty sendReduceMsg switches the panel to "SMS" and shows and traces the
                // message.
                if (!TextUtils.isEmpty(resource.data.getSendReduceMsg())) {
                    mSendVerifyCode.setTag("SMS");
                    loginPanelType = "SMS";
                    resetLoginPanelTip(viewModel.getAccountInfo());
                    CustomToast.showToast(requireContext(),
                            resource.data.getSendReduceMsg());
                    AutoTrace.Companion.get().upload(
                            LoginFullTrace.toast(
                                    resource.data.getSendReduceMsg(),
                                    resource.data.getSendReduceCode() + ""
                            )

                    );
                }
                startTimers(resource.data.length);

                if (TextUtils.equals(mCaptchaType, "VOICE")) {
                    upload(VerifyCodeTrace.voiceCodeType(getCodeTypeStaticsString(), "success", "register", ThirdLoginStatistic.eventIdLoginRegister()));
                }
                noReceiveCode.setEnabled(true);
                AutoTrace.Companion.get()
                        .upload(
                                LoginFullTrace.verifyLogin(
                                        GetOtpTypeViewModel.verifyType(mCaptchaType),
                                        "success", "BIND"));//调用成功后再进行埋点
                if (isResent) {
                    isResent = false;
                    AutoTrace.Companion.get()
                            .upload(
                                    LoginFullTrace.verifyCodeBtn(
                                            GetOtpTypeViewModel.verifyType(mCaptchaType),
                                            "success", getAutomatic(), "BIND"));
                }
                resetLoginPanelTip(viewModel.getAccountInfo());
                lastResultID = "success";
            } else if (Resource.isError(resource.status)) {
                noReceiveCode.setEnabled(true);
                mBaseActivity.hideLoading();
                toast(resource.message);

                String err = resource.code + resource.message;


                if (TextUtils.equals(mCaptchaType, "VOICE")) {
                    upload(VerifyCodeTrace.voiceCodeType(getCodeTypeStaticsString(), err, "register", ThirdLoginStatistic.eventIdLoginRegister()));
                }

                // lastResultID keeps the code+message string so a later back press reports this
                // failure.
                lastResultID = err;
                AutoTrace.Companion.get()
                        .upload(
                                LoginFullTrace.verifyLogin(
                                        GetOtpTypeViewModel.verifyType(mCaptchaType),
                                        err, "BIND")
                        );
                if (isResent) {
                    isResent = false;
                    AutoTrace.Companion.get()
                            .upload(
                                    LoginFullTrace.verifyCodeBtn(
                                            GetOtpTypeViewModel.verifyType(mCaptchaType),
                                            err, getAutomatic(), "BIND"));
                }
            }
        }
    };

    /**
     * Handles code checks in workflow 200. On success it stores the process token and moves to
     * ThirdCountryRegionPassFragment; on error it shows the message. Both outcomes are traced.
     */
    private final Observer<Resource<CheckRegisterValidateCodeBean.Response>> mCheckRegisterCodeObserver =
            (resource) -> {
                if (Resource.isSuccessed(resource.status) && resource.data != null) {
                    mBaseActivity.hideLoading();
                    upload(VerifyCodeTrace.nextBtn("success", ThirdLoginStatistic.eventIdLoginRegister()));
                    viewModel.saveProcessToken(resource.data.processToken);
                    switchFragment(new ThirdCountryRegionPassFragment());
                    AutoTrace.Companion.get()
                            .upload(
                                    LoginFullTrace.registerLoginBtn(
                                            GetOtpTypeViewModel.verifyType(loginPanelType), "success", getAutomatic(), "BIND"));

                } else if (Resource.isLoading(resource.status)) {
                    // Loading only traces. The dialog stays up until a success or error arrives.
                    AutoTrace.Companion.get()
                            .upload(
                                    LoginFullTrace.registerLoginBtn(
                                            GetOtpTypeViewModel.verifyType(loginPanelType), "loading", getAutomatic(), "BIND"));
                } else if (Resource.isError(resource.status)) {
                    mBaseActivity.hideLoading();
                    String err = resource.code + resource.message;

                    upload(VerifyCodeTrace.nextBtn(err, ThirdLoginStatistic.eventIdLoginRegister()));
                    toast(resource.message);
                    AutoTrace.Companion.get()
                            .upload(
                                    LoginFullTrace.registerLoginBtn(
                                            GetOtpTypeViewModel.verifyType(loginPanelType), err, getAutomatic(), "BIND"));
                }
            };


    /*------------------绑定流程--------------------*/
    private final Observer<Resource<SendBindMobileValidateCodeBean.Response>> mSendCodeBindObserver = new Observer<Resource<SendBindMobileValidateCodeBean.Response>>() {
        @Override
        public void onChanged(Resource<SendBindMobileValidateCodeBean.Response> resource) {
            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                mBaseActivity.hideLoading();

                loginPanelType = mCaptchaType;
                // Resets the countdown and its label before startTimers starts a new run.
                mCountDownTimer.cancel();
                mCountDownTimer.onFinish();

                if (!TextUtils.isEmpty(resource.data.getSendReduceMsg())) {
                    mSendVerifyCode.setTag("SMS");
                    loginPanelType = "SMS";
                    resetLoginPanelTip(viewModel.getAccountInfo());
                    CustomToast.showToast(requireContext(),
                            resource.data.getSendReduceMsg());
                    AutoTrace.Companion.get().upload(
                            LoginFullTrace.toast(
                                    resource.data.getSendReduceMsg(),
                                    resource.data.getSendReduceCode() + ""
                            )

                    );
                }
                startTimers(resource.data.length);

                if (TextUtils.equals(mCaptchaType, "VOICE")) {
                    upload(VerifyCodeTrace.voiceCodeType(getCodeTypeStaticsString(), "success", "bind_account", ThirdLoginStatistic.eventIdLoginRegister()));
                }
                AutoTrace.Companion.get()
                        .upload(
                                LoginFullTrace.verifyLogin(
                                        GetOtpTypeViewModel.verifyType(mCaptchaType),
                                        "success", "BIND"));//调用成功后再进行埋点
                noReceiveCode.setEnabled(true);
                if (isResent) {
                    isResent = false;
                    AutoTrace.Companion.get().upload(
                            LoginFullTrace.verifyCodeBtn(
                                    GetOtpTypeViewModel.verifyType(mCaptchaType),
                                    "success", getAutomatic(), "BIND"));
                }
                resetLoginPanelTip(viewModel.getAccountInfo());
                lastResultID = "success";
            } else if (Resource.isError(resource.status)) {
                noReceiveCode.setEnabled(true);
                mBaseActivity.hideLoading();

                String err = "";
                // Without error data, only the generic network-error toast is shown and err stays
                // empty. lastResultID and the traces below then record an empty result, and the
                // voice trace records "fail".
                if (resource.data == null || resource.data.errorData == null) {
                    if (TextUtils.equals(mCaptchaType, "VOICE")) {
                        upload(VerifyCodeTrace.voiceCodeType(getCodeTypeStaticsString(), "fail", "bind_account", ThirdLoginStatistic.eventIdLoginRegister()));
                    }
                    // 请求服务接口错误
                    mBaseActivity.showNetErrorToast();
                } else {
                    // With error data, the server message is shown and err becomes code+message,
                    // as in the other observers.
                    toast(resource.message);

                    err = resource.code + resource.message;
                    if (TextUtils.equals(mCaptchaType, "VOICE")) {
                        upload(VerifyCodeTrace.voiceCodeType(getCodeTypeStaticsString(), err, "bind_account", ThirdLoginStatistic.eventIdLoginRegister()));
                    }
                }

                lastResultID = err;
                AutoTrace.Companion.get().upload(
                        LoginFullTrace.verifyLogin(
                                GetOtpTypeViewModel.verifyType(mCaptchaType),
                                err, "BIND"));
                if (isResent) {
                    isResent = false;
                    AutoTrace.Companion.get().upload(
                            LoginFullTrace.verifyCodeBtn(
                                    GetOtpTypeViewModel.verifyType(mCaptchaType),
                                    err, getAutomatic(), "BIND"));
                }
            }
        }
    };


    /**
     * Handles code checks in workflow 100. On success it stores the process token and immediately
     * starts bindMobileAndLogin, which shows the loading dialog again.
     */
    private final Observer<Resource<CheckBindMobileValidateCodeBean.Response>> mCheckBindCodeObserver =
            resource -> {
                if (Resource.isSuccessed(resource.status) && resource.data != null) {
                    mBaseActivity.hideLoading();
                    viewModel.saveProcessToken(resource.data.processToken);
                    bindMobileAndLogin();
                } else if (Resource.isLoading(resource.status)) {
                    AutoTrace.Companion.get().upload(
                            LoginFullTrace.registerLoginBtn(
                                    GetOtpTypeViewModel.verifyType(loginPanelType), "loading", getAutomatic(), "BIND"));
                } else if (Resource.isError(resource.status)) {
                    mBaseActivity.hideLoading();
                    // Clears the entered code so a fresh six-digit entry triggers another check.
                    mVerifyCodeView.clearCode();
                    String err = resource.code + resource.message;
                    upload(VerifyCodeTrace.nextBtn(err, ThirdLoginStatistic.eventIdLoginRegister()));
                    toast(resource.message);
                    AutoTrace.Companion.get().upload(
                            LoginFullTrace.registerLoginBtn(
                                    GetOtpTypeViewModel.verifyType(loginPanelType), err, getAutomatic(), "BIND"));
                }
            };

    /**
     * Completes workflow 100. On success it stores the login result on the shared view model and
     * finishes login; loading states are ignored.
     */
    private final Observer<Resource<BindMobileAndLoginBean.Response>> mBindAndLoginObserver = resource -> {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            mBaseActivity.hideLoading();

            viewModel.setLoginResult(resource.data);
            viewModel.loginSuccess(mBaseActivity);
            upload(VerifyCodeTrace.nextBtn("success", ThirdLoginStatistic.eventIdLoginRegister()));
            AutoTrace.Companion.get()
                    .upload(LoginFullTrace.registerLoginBtn(
                            GetOtpTypeViewModel.verifyType(loginPanelType), "success", getAutomatic(), "BIND"));
        } else if (Resource.isError(resource.status)) {
            mBaseActivity.hideLoading();
            mVerifyCodeView.clearCode();
            AutoTrace.Companion.get()
                    .upload(LoginFullTrace.registerLoginBtn(GetOtpTypeViewModel.verifyType(loginPanelType),
                            resource.code + resource.message, getAutomatic(), "BIND"));

            // Only error code 1112009, and only when data is present, stores the error data and
            // opens ThirdConfirmIdentityFragment with from_event_id "login". Every other error
            // shows the message.
            if (resource.data != null && resource.code == 1112009) {
                viewModel.setMobileBindLoginError(resource.data.errorData);

                Fragment fragment = new ThirdConfirmIdentityFragment();
                Bundle bundle = new Bundle();
                bundle.putString("from_event_id", "login");
                fragment.setArguments(bundle);
                switchFragment(fragment);
            } else {
                toast(resource.message);
            }
        }
    };

    /**
     * Caches the country list as JSON in app preferences only when the response succeeded, reports
     * success and holds a non-empty list. Failures and empty lists leave the stored value
     * unchanged.
     */
    private Observer<Resource<CoreResponse<ArrayList<String>>>> voiceCodeCountryCodeObserver = resource -> {
        if (Resource.isSuccessed(resource.status)) {
            if (resource.data != null && resource.data.success && !Lists.isNullOrEmpty(resource.data.data)) {
                UCSPHelper.putSupportVoiceCodeCountries(BaseApp.mContext, JsonUtils.toJson(resource.data.data));
            }
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here so that results from child fragments, such as the "code not received"
        // panel, reach this fragment while its view exists.
        addNoReceiveCodeCallback();
    }

    /**
     * Listens for "RESET_VERIFY_CODE_PANEL_RESULT" on the child fragment manager with this
     * fragment as lifecycle owner. Only "WHATSAPP", "VOICE" and "SMS" are acted on.
     */
    private void addNoReceiveCodeCallback(){
        getChildFragmentManager().setFragmentResultListener("RESET_VERIFY_CODE_PANEL_RESULT", this, (requestKey, bundle) -> {
            String type =  bundle.getString("KEY_RESET_LOGIN_PANEL");
            if(type.equals("WHATSAPP")
                    || type.equals("VOICE")
                    || type.equals("SMS")
            ){
                UCLogUtil.d(TAG, "type:"+type+",loginPanelType:"+loginPanelType);
                //选择的类型跟上次的不一样则进行获取验证码操作
                if(!type .equals( loginPanelType)){
                    clickGetCode(type);
                }
            }
        });

    }


    @Override
    public int getContentResource() {
        // Layout that holds the header, code input, resend label, tip, next button and
        // not-received link looked up in init.
        return R.layout.fragment_third_input_code;
    }

    @Override
    protected void init() {
        super.init();
        // The page trace is uploaded on each init, before any request is made.
        upload(VerifyCodeTrace.page(ThirdLoginStatistic.eventIdLoginRegister()));
        mAccountLoginHeadView = Views.findViewById(mContentView, R.id.third_head_view);
        mVerifyCodeView = Views.findViewById(mContentView, R.id.verifyCode_et);
        mSendVerifyCode = Views.findViewById(mContentView, R.id.send_verify_code_tv);
        btnNext = Views.findViewById(mContentView, R.id.btn_next);
        tvAccountTips = Views.findViewById(mContentView, R.id.tv_input_code_tips);
        noReceiveCode  =   Views.findViewById(mContentView, R.id.account_no_receive_code);
        // The account view model is taken from the activity so data set by earlier fragments is
        // visible here. The login view model is taken from this fragment.
        viewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdAccountViewModel.class);
        mThirdLoginViewModel = ViewModelProviders.of(this, new ThirdAccountViewModel.Factory()).get(ThirdLoginViewModel.class);

        // 显示键盘
        mVerifyCodeView.postDelayed(() -> showSoftInput(), 300);

        // initListener must run before initData, because initData requests a code, and the send
        // observers and startTimers use the mCountDownTimer that initListener creates.
        initListener();
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registers with EventBus here and unregisters in onDestroy, so upgrade-login events are
        // received for the whole fragment lifetime.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        // Built once and launched from the not-received link, using the session and OTP-type view
        // models shared through the activity.
        mNotReceiveVerifyObserver = new NotReceiveVerifyObserver(ThirdInputCodeFragment.this,
                mSessionViewModel, mStaticUrl, ViewModelProviders.of(requireActivity(), mFactory).get(GetOtpTypeViewModel.class));
    }

    /**
     * Cancelling and dropping the timer stops further onTick callbacks on this fragment's views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // Unregisters the SMS listener with the same hashCode key that initSmsListener registered
        // it under.
        DeviceStatusDispatcher.getInstance(requireActivity()).unRegitserSms(this.hashCode());
        EventBus.getDefault().unregister(this);
    }

    /**
     * The dispatcher callback carries the key used at registration. Only a matching hashCode fills
     * in the code and marks it as received automatically.
     */
    @Override
    public void onSmsRCodeReceive(int requestCode, String rCode) {
        if (requestCode == this.hashCode()) {
            mIsReceiveSms = true;
            mVerifyCodeView.setCode(rCode);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserVerifyEvent(UserLoginVerityEvent result) {
        // Only events whose type is "thirdUpgradeLogin" and that carry a non-empty ticket start
        // the upgrade login; all other events are ignored.
        if (!TextUtils.isEmpty(result.operateValidationMethodType) && "thirdUpgradeLogin".equals(result.operateValidationMethodType) && !TextUtils.isEmpty(result.ticketNo)) {
            UCLogUtil.i("result.operateValidationMethodType=" + result.operateValidationMethodType);
            mBaseActivity.showLoading();
            mThirdLoginViewModel.upgradeLogin(result.ticketNo).observe(this, resource -> {
                // Non-error results without data are skipped, including intermediate states.
                if (resource.data == null && !Resource.isError(resource.status)) return;
                // Reached only for errors or results with data, so the dialog shown above stays up
                // through intermediate states.
                mBaseActivity.hideLoading();
                if (Resource.isSuccessed(resource.status)) {
                    UCLogUtil.i("upgrade login pass loginComplete");
                    // Success hands the returned data to the shared view model to finish login.
                    // Any other status shows the message.
                    viewModel.loginSuccess(mBaseActivity, resource.data);
                } else {
                    CustomToast.showToast(getContext(), resource.message);
                }
            });
        }
    }

    private void initData() {
        // Focuses the code input before the title and tip are filled in.
        mVerifyCodeView.getEtFocus();
        mAccountLoginHeadView.setTitle(getString(R.string.ac_ui_input_verification_code));

        ThirdAccountInfo data = viewModel.getAccountInfo();
        // Without account info, the method returns before any code is requested, so the tip stays
        // empty and no timer starts.
        if (data == null) {
            return;
        }

        // requireNonNull throws if the account info has no account, which stops initialization
        // before any request is made.
        account = Objects.requireNonNull(data.account);
        countryCallingCode = data.phoneCountryCode;
        // Copies the account and country code into the session view model so the not-received flow
        // can use them.
        mSessionViewModel.mUserName = data.account;
        mSessionViewModel.mCountryCode = countryCallingCode;
        //先显示内容,再获取验证码（那样显示的更快）
        resetLoginPanelTip(data);
        // The first request uses loginPanelType's initial value, "SMS".
        clickGetCode(loginPanelType);

        // Fetches the countries that support voice codes and caches them through
        // voiceCodeCountryCodeObserver.
        getVoiceCodeCountryCode();
    }


    private void initListener() {
        // The back button traces the channel, lastResultID and automatic flag before handing back
        // handling to the activity.
        mAccountLoginHeadView.getBackView().setOnClickListener(v -> {
            AutoTrace.Companion.get()
                    .upload(LoginFullTrace.verifyLoginCancelBtn(GetOtpTypeViewModel.verifyType(loginPanelType), lastResultID, getAutomatic(), "BIND"));
            mBaseActivity.onBackPressed();
        });

        // Resend uses loginPanelType, the channel shown on the panel, not mCaptchaType.
        mSendVerifyCode.setOnClickListener(v -> {
            clickGetCode(loginPanelType);

            isResent = true;//重新发送标志位置位
            AutoTrace.Companion.get()
                    .upload(LoginFullTrace.verifyCodeBtn(
                            GetOtpTypeViewModel.verifyType(loginPanelType), "loading", getAutomatic(), "BIND"));
        });

        // NoDoubleClickListener ignores rapid repeated taps so a check is not sent twice.
        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                next();
            }
        }, btnNext);

        // The not-received link is disabled while a send is pending and re-enabled by the send
        // observers. Clicking it traces the event and launches the channel chooser.
        Views.setViewClickListener(mContentView, R.id.account_no_receive_code, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                upload(VerifyPasswordTrace.noSmsLink(ThirdLoginStatistic.eventIdLoginRegister()));
                AutoTrace.Companion.get().upload(
                        LoginFullTrace.notReceiveVerifyBtn(GetOtpTypeViewModel.verifyType(loginPanelType), getAutomatic(), "BIND"));
                mNotReceiveVerifyObserver.launch();
            }
        });

        // Submission is automatic. Typing the sixth digit enables the button and calls next right
        // away; any other length disables the button.
        mVerifyCodeView.setOnInputListener(() -> {
            // 根据验证码是否输入完成来设置下个按钮的状态
            if (mVerifyCodeView.getCode().length() == 6) {
                btnNext.setEnabled(true);
                next();
            } else {
                btnNext.setEnabled(false);
            }
        });

        // Ticks every 1000 ms for 60000 ms. For example, 59999 ms remaining shows "59s" through
        // integer division. The send observers also call onFinish directly, which the isAdded
        // check guards.
        mCountDownTimer = new CountDownTimer(RESENG_TOTAL_TIME, 1000) {
            @Override
            public void onFinish() {
                if (isAdded()) {
                    mSendVerifyCode.setEnabled(true);
                    mSendVerifyCode.setText(getString(R.string.activity_register_button_resend));
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                mSendVerifyCode.setEnabled(false);
                mSendVerifyCode.setText(millisUntilFinished / 1000 + "s");
            }
        };
    }

    /**
     * Maps mCaptchaType to a trace label. Any value other than the three listed falls back to
     * "whatsapp".
     */
    private String getCodeTypeStaticsString() {
        switch (mCaptchaType) {
            case "VOICE":
                return "voice_link";
            case "WHATSAPP":
                return "whatsapp";
            case "SMS":
                return "get_sms_btn";
        }
        return "whatsapp";
    }

    /**
     * Trace flag: "1" when the code came from an intercepted SMS, otherwise "0".
     */
    private String getAutomatic() {
        return mIsReceiveSms ? "1" : "0";
    }

    /**
     * VOICE shows a reminder toast, SMS starts listening for the incoming message and WHATSAPP
     * does neither. The countdown starts for every channel.
     */
    private void startTimers(int length) {
        if (TextUtils.equals(mCaptchaType, "VOICE")) {
            CustomToast.showToast(BaseApp.mContext,
                    R.string.ac_ui_uc_voice_code_voice_verification_code_remind_message);
        } else if (TextUtils.equals(mCaptchaType, "SMS")) {
            initSmsListener(length);
        }
        mCountDownTimer.start();
    }

    /**
     * The key is captured before the permission request so the listener registers under this
     * fragment's hashCode, the same value onSmsRCodeReceive and onDestroy compare against. If
     * permission is denied, the denial is only logged and the user types the code manually.
     */
    private void initSmsListener(int length) {
        final int dispatcherCode = this.hashCode();
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(requireActivity(), new String[]{Manifest.permission.RECEIVE_SMS}, new PermissionsResultAction() {
            @Override
            public void onDenied(String s) {
                UCLogUtil.e("read sms is denied" + s);
            }

            @Override
            public void onGranted() {
                DeviceStatusDispatcher
                        .getInstance(requireActivity())
                        .regitserSms(dispatcherCode, length, ThirdInputCodeFragment.this);
            }
        });
    }


    /**
     * mCaptchaType is recorded before dispatching. Any workflow other than 100, 200 or 300 sends
     * nothing.
     */
    private void clickGetCode(String captchaType) {
        mCaptchaType = captchaType;
        // 绑定
        if (ThirdConstant.getCurWorkflow() == 100) {
            sendBindCode(captchaType);
        } else if (ThirdConstant.getCurWorkflow() == 200) {
            sendRegisterCode(captchaType);
        } else if (ThirdConstant.getCurWorkflow() == 300) {
            sendLoginCode(captchaType);
        }
    }

    /**
     * Uses the same workflow routing as clickGetCode. Other workflow values submit nothing.
     */
    private void next() {
        // 绑定
        if (ThirdConstant.getCurWorkflow() == 100) {
            checkBindCode();
        } else if (ThirdConstant.getCurWorkflow() == 200) {
            checkRegisterCode();
        } else if (ThirdConstant.getCurWorkflow() == 300) {
            checkLoginCode();
        }
    }

    /**
     * Disables the not-received link until the send observer re-enables it on success or error.
     */
    @SuppressLint("FragmentLiveDataObserve")
    private void sendLoginCode(String captchaType) {
        mBaseActivity.showLoading();
        noReceiveCode.setEnabled(false);
        mThirdLoginViewModel.sendLoginCode(captchaType)
                .observe(this, mSendLoginCodeObserver);

    }

    /**
     * Submits whatever the input currently holds. Reaching here through the input listener
     * guarantees six characters, but the next button does not check the length.
     */
    private void checkLoginCode() {
        mBaseActivity.showLoading();
        String validCode = mVerifyCodeView.getCode();
        mThirdLoginViewModel.checkLoginCode(validCode)
                .observe(this, mCheckLoginCodeObserver);
    }


    /**
     * Register send. The observer restores the link and hides the dialog.
     */
    private void sendRegisterCode(String captchaType) {
        mBaseActivity.showLoading();
        noReceiveCode.setEnabled(false);
        mThirdLoginViewModel.sendRegisterCode(captchaType)
                .observe(this, mSendRegisterCodeObserver);
    }

    /**
     * Register check. Its observer decides navigation.
     */
    private void checkRegisterCode() {
        mBaseActivity.showLoading();
        mThirdLoginViewModel.checkRegisterCode(mVerifyCodeView.getCode())
                .observe(this, mCheckRegisterCodeObserver);
    }

    /**
     * Unlike the login and register sends, the bind send passes the account and country code
     * stored by initData.
     */
    private void sendBindCode(String captchaType) {
        mBaseActivity.showLoading();
        noReceiveCode.setEnabled(false);
        mThirdLoginViewModel.sendCodeBind(account, countryCallingCode, captchaType)
                .observe(this, mSendCodeBindObserver);
    }

    /**
     * Bind check, using the same account and country code as the bind send.
     */
    private void checkBindCode() {
        mBaseActivity.showLoading();
        mThirdLoginViewModel.checkBindCode(account, countryCallingCode, mVerifyCodeView.getCode())
                .observe(this, mCheckBindCodeObserver);
    }

    /**
     * Called only from a successful bind check. The false argument is passed through unchanged.
     */
    private void bindMobileAndLogin() {
        mBaseActivity.showLoading();
        mThirdLoginViewModel.bindAndLogin(false)
                .observe(this, mBindAndLoginObserver);
    }

    /**
     * Final step of workflow 300 after a successful check. The process token is read from common
     * preferences under "processToken", not from the view model.
     */
    private void bindLogin() {
        mBaseActivity.showLoading();

        BindLoginParam param = new BindLoginParam(
                SPreferenceCommonHelper.getString(BaseApp.mContext, "processToken"), false);
        mThirdLoginViewModel.bindLogin(param).observe(this, resource -> {
            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                mBaseActivity.hideLoading();

                viewModel.loginSuccess(mBaseActivity, resource.data);
                upload(VerifyCodeTrace.nextBtn("success", ThirdLoginStatistic.eventIdLoginRegister()));
            } else if (Resource.isError(resource.status)) {
                mBaseActivity.hideLoading();

                // ERROR_ACCOUNT_BOUND sets workflow 302, stores the error data and switches to
                // ThirdChangeBindFragment. ERROR_CODE_CHOOSE_CONFLICT with data opens the redirect
                // URL. Other errors show a toast.
                if (resource.code == BindLoginResponse.ERROR_ACCOUNT_BOUND) {
                    ThirdConstant.setCurWorkflow(302);
                    viewModel.setBindLoginError(((ThirdBindLoginResp) resource.data).errorData);
                    switchFragment(new ThirdChangeBindFragment());
                } else if (resource.code == LoginViewModel.ERROR_CODE_CHOOSE_CONFLICT && resource.data != null) {
                    UcLoadingWebActivity.startCustomPage(getContext(), ((ThirdBindLoginResp) resource.data).errorData.redirectUrl);
                } else {
                    toast(resource.message);
                }
            }
        });
    }

    /**
     * Skipped while detached, since it needs resources. The account is shown joined with its
     * calling code for phones and wrapped by rtlString otherwise.
     */
    private void resetLoginPanelTip(ThirdAccountInfo thirdAccountInfo) {
        if (getContext() == null) return;

        String unionName;
        if (thirdAccountInfo.isPhone()) {//手机的话特殊处理一下,其他的rtl输出原样
            unionName = AccountUtil.joinMobileCountryCallingCode(thirdAccountInfo.account, thirdAccountInfo.phoneCountryCode);
        } else {
            unionName = AccountUtil.rtlString(thirdAccountInfo.account);
        }

        String content;
        // The tip template follows loginPanelType, and any unknown value falls to the email
        // template. Every branch except SMS clears mIsReceiveSms.
        switch (loginPanelType) {
            case "WHATSAPP":
                mIsReceiveSms = false;
                content = getString(R.string.ac_ui_whatsapp_send_label, unionName);
                break;
            case "VOICE":
                mIsReceiveSms = false;
                content = getString(R.string.ac_ui_voice_send_tip, unionName);
                break;
            case "SMS":
                content = getString(R.string.ac_ui_sms_send_tip, unionName);
                break;
            default:
                mIsReceiveSms = false;
                content = getString(R.string.ac_ui_email_send_tip, unionName);
                break;
        }

        SpannableString spannableString = new SpannableString(
                content);
        // Colours and bolds the last occurrence of the name. For example, the content "Code sent
        // to A1" with unionName "A1" gives a span from 13 to 15.
        int startCont = content.lastIndexOf(unionName);
        int endCont = startCont + unionName.length();
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                getResources().getColor(R.color.account_color_D9000000));
        spannableString.setSpan(colorSpan, startCont, endCont,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), startCont, endCont, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight keeps the tip from showing a selection colour when it is
        // touched.
        tvAccountTips.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
        tvAccountTips.setText(spannableString);
    }

    /**
     * Observed with this fragment as owner, so results stop arriving once the fragment is
     * destroyed.
     */
    private void getVoiceCodeCountryCode() {
        viewModel.getVoiceCodeCountryCode().observe(this, voiceCodeCountryCodeObserver);
    }

    /**
     * Called through the 300 ms postDelayed in init, so the input is laid out before focus is
     * requested and the keyboard opens.
     */
    private void showSoftInput() {
        mVerifyCodeView.getEditText().requestFocus();
        //强制打开键盘
        KeyboardUtils.showSoftInput(mVerifyCodeView.getEditText());
    }

    /**
     * Shorthand for uploading one trace map through AutoTrace.
     */
    private void upload(Map<String, String> resultId) {
        AutoTrace.Companion.get().upload(resultId);
    }

}
