/*
 * Screen where a user who entered a phone number or email receives a one-time code and signs in
 * with it. The code can come by SMS, voice, WhatsApp or email. On first view creation it sends a
 * code through LoginViewModel, or through UpgradeObserver when the activity-scoped
 * SessionViewModel sets mNeedUpgrade; mSendObserver then keeps the next-process token and starts a
 * 60-second resend countdown. A typed code whose length matches the sent length, or a button tap,
 * calls login, whose result reaches mUserObserver. Success hands a LoginRegisterBean to
 * SessionViewModel, while error codes lead to unfreeze, web verification, browser or set-password
 * flows. Web verification results return through VerifyWebObserver into
 * handleUserLoginVerityEvent, which can retry login with a ticket number.
 */
package com.platform.usercenter.ui.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.cache.UCSPHelper;
import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils;
import com.platform.usercenter.ac.utils.PatternUtils;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.LoginRegisterTrace;
import com.platform.usercenter.account.NavLoggedDirections;
import com.platform.usercenter.account.R;
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.FreePwdResponse;
import com.platform.usercenter.data.H5SmsUpLoginResult;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.verify.data.ProgressBean;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;
import com.platform.usercenter.observer.H5SmsUpLoginObserver;
import com.platform.usercenter.observer.NotReceiveVerifyObserver;
import com.platform.usercenter.observer.ReceiveSmsObserver;
import com.platform.usercenter.observer.UnfreezeLoginObserver;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.platform.usercenter.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.ui.login.upgrade.UpgradeObserver;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.viewmodel.GetOtpTypeViewModel;
import com.platform.usercenter.viewmodel.GetUrlViewModel;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.UpgradeViewModel;
import com.platform.usercenter.widget.AccountLoginHeadView;
import com.platform.usercenter.widget.VerificationCodeInputView;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * 账号-手机|邮箱登录
 */
@VisitPage(pid = "AccountVerifyCodeLoginFragment")
public class AccountVerifyCodeLoginFragment extends BaseInjectFragment implements View.OnClickListener {

    private static final String TAG = "AccountVerifyCodeLoginFragment";
    /**
     * Resend lock length in milliseconds; mCountDownTimer ticks once per second over these 60 000
     * ms before it re-enables the resend link.
     */
    private final static int RESENG_TOTAL_TIME = 60 * 1000;
    /**
     * Error code that mUserObserver answers by opening the redirect URL from mErrorData in
     * VerifyWebObserver.
     */
    private final static int SECONDARY_NUMBER_1112007 = 1112007;
    private AccountLoginHeadView mAccountLoginHeadView;
    private NearButton mNextBtn;
    private TextView mloginPanelTip;
    private TextView mSendVerifyCode;
    private VerificationCodeInputView mVerifyCodeView;
    private CountDownTimer mCountDownTimer;
    private SessionViewModel mSessionViewModel;
    private LoginViewModel mLoginViewModel;
    private RegisterViewModel mRegisterViewModel;
    /**
     * Set when the user taps the resend link, so that mSendObserver uploads one extra
     * resend-button event for that send's outcome and then clears it.
     */
    private boolean isResend;
    /**
     * Process token used by the button and by auto-submit. It starts as the session token, or the
     * saved one after recreation, and each successful send replaces it with that send's
     * next-process token. onSaveInstanceState stores it.
     */
    private String mTempToken;
    /**
     * Code that was typed before a failed verification. It is captured before the input is
     * cleared, so handleUserLoginVerityEvent can resubmit it together with a ticket number.
     */
    private String mVerifyCode;
    private GetUrlViewModel mGetUrlViewModel;
    /**
     * Latest successful send result; the onViewCreated input listener auto-submits once the typed
     * length equals its code length.
     */
    private SendVerifyCodeLoginBean.SendVerifyCodeLoginResult mTempSendResult;
    private NotReceiveVerifyObserver mNotReceiveVerifyObserver;
    private VerifyWebObserver mVerifyWebObserver;
    /**
     * Redirect data from the last redirecting login error. Web verification results use its
     * tokens, and while it is null handleUserLoginVerityEvent ignores results that reach that
     * step.
     */
    private SecondRedirectUrlErrorData mErrorData;
    private ViewGroup accountLoginPrivacyAndHelpView;
    /**
     * True once a code has arrived through the RESULT fragment result; resetLoginPanelTip clears
     * it for every non-SMS type, and getAutomatic reports it as "1" or "0".
     */
    private boolean mIsReceiveSms = false;
    /**
     * Current delivery channel, copied into mNextBtn's tag before sends; any value other than SMS,
     * VOICE or WHATSAPP is shown with the email tip.
     */
    private String loginPanelType;
    /**
     * Outcome of the last send, either "success" or the error code joined with the message; it is
     * reported when the user backs out.
     */
    private String lastResultID = "";

    /**
     * 回调
     */
    public static final String KEY_OPERATE_TYPE = "key_operate_type";
    public static final String KEY_GOTO_REGISTER = "key_goto_register";
    /**
     * Bundle key read from the H5_NEW_REGISTER_KEY result to obtain the token passed to goToSetPD.
     */
    public static final String KEY_NEXT_PROCESS_TOKEN = "key_next_process_token";
    public static final String KEY_RESULT = "key_result";
    public static final String KEY_NEW_REGISTER = "key_new_register";
    /**
     * Bundle key under which mTempToken survives recreation; onViewCreated reads it back.
     */
    private static final String OUT_TMP_PROCESS_TOKEN = "out_tmp_process_token";
    private static final String TYPE_SMS = "SMS";
    private static final String TYPE_VOICE = "VOICE";
    private static final String BROWSER = "BROWSER";
    private static final String RESULT = "result";
    private static final String CODE = "code";
    /**
     * 自动登录
     */
    private boolean isAutomaticLogin;
    /**
     * Factory behind every view model here. onCreate scopes the session model to the activity so
     * other login screens share it, and scopes the rest to this fragment.
     */
    @Inject
    ViewModelProvider.Factory mFactory;
    /**
     * 短信接收监听
     */
    private ReceiveSmsObserver mSmsObserver;
    /**
     * 解冻登录
     */
    private UnfreezeLoginObserver mUnfreezeLoginObserver;
    private UpgradeObserver mUpgradeObserver;
    /**
     * Created on demand when a send fails with a code that H5SmsUpLoginObserver.checkCode accepts,
     * and reset to null by each sendCode. While it is non-null it receives every web verification
     * event.
     */
    private H5SmsUpLoginObserver mH5SmsUpLoginObserver;
    @Inject
    @Named("static_url")
    String mStaticUrl;
    @Inject
    @Named("is_exp")
    boolean mIsExp;
    @Inject
    @Named("western_europe")
    boolean mHasWesternEurope;
    @Inject
    @Named("is_feed_back")
    boolean mIsFeedback;
    @Inject
    ARouter mRouter;

    /**
     * The lambdas hand the fragment to static handlers, which then reach its fields through the
     * explicit parameter.
     */
    private final Callback<H5SmsUpLoginResult> h5SmsUpLoginResultCallback = result -> handleH5SmsUpLoginResult(this, result);
    private final Callback<UserLoginVerityEvent> mVerifyWeb = result -> handleUserLoginVerityEvent(this, result);

    /**
     * 发送验证码
     */
    private final Observer<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> mSendObserver = result -> {

        // A success that carries data keeps the result and token, picks the toast, and starts the
        // countdown; only SMS sends also listen for the incoming code.
        if (Resource.isSuccessed(result.status) && result.data != null) {

            mTempSendResult = result.data;

            mTempToken = result.data.getNextProcessToken();

            // The tag is read before it may be overwritten below, so SMS listening follows the
            // type that was requested. Example: a VOICE request answered with a reduce message
            // switches the panel to SMS but only starts the countdown.
            String oldSendType = (String) mNextBtn.getTag();

            // A non-empty reduce message means the delivery fell back to SMS. The panel type, tag
            // and tip are switched to SMS, and the message is shown and tracked.
            if (!TextUtils.isEmpty(result.data.getSendReduceMsg())) {
                mNextBtn.setTag(TYPE_SMS);
                loginPanelType = TYPE_SMS;
                resetLoginPanelTip();

                toast(result.data.getSendReduceMsg());
                AutoTrace.Companion.get().upload(LoginFullTrace.toast(result.data.getSendReduceMsg(),
                        result.data.getSendReduceCode() + ""));
            } else {
                toast(R.string.ac_ui_common_str_sms_code_sent_please_check);
            }

            // For an SMS send, the code reported under RESULT is written into the input, which can
            // trigger auto-submit. The receiver is launched with the expected code length, then
            // the countdown starts and the keyboard opens.
            if (TextUtils.equals(oldSendType, TYPE_SMS)) {
                //设置结果监听
                getParentFragmentManager().setFragmentResultListener(RESULT, this, (requestKey, bundle) -> {
                    this.mIsReceiveSms = true;
                    String code = bundle.getString(CODE, "");
                    mVerifyCodeView.setCode(code);
                });

                mSmsObserver.launch(result.data.getCodeLength());
                mCountDownTimer.start();
                showSoftInput();
            } else {
                mCountDownTimer.start();
            }
            // The send outcome is uploaded on every success; a resend additionally uploads the
            // resend-button event below.
            AutoTrace.Companion.get().upload(
                    LoginFullTrace.verifyLogin(
                            GetOtpTypeViewModel.verifyType(loginPanelType),
                            "success",
                            "login"));
            if (isResend) {
                AutoTrace.Companion.get().upload(
                        LoginFullTrace.verifyCodeBtn(
                                GetOtpTypeViewModel.verifyType(loginPanelType),
                                "success",
                                getAutomatic(),
                                "login"));
                isResend = false;
            }
            lastResultID = "success";
        } else if (Resource.isError(result.status)) {
            // An error code that H5SmsUpLoginObserver accepts opens a web flow with the current
            // token. The observer is kept so later web events reach it, and its result comes back
            // through h5SmsUpLoginResultCallback.
            if (H5SmsUpLoginObserver.checkCode(result.code)) {
                if (mH5SmsUpLoginObserver == null) {
                    mH5SmsUpLoginObserver = new H5SmsUpLoginObserver(this, mFactory, false,
                            mVerifyWebObserver, h5SmsUpLoginResultCallback);
                }
                //invoke webview
                mH5SmsUpLoginObserver.launch(result.message, mTempToken, "INBOUND_SMS_LOGIN");
            } else {
                toast(result.message);
            }
            // The code and message are joined as text, so code 500 with message "busy" becomes
            // "500busy". The same id is used for lastResultID and both uploads.
            String resultID = result.code + result.message;
            lastResultID = resultID;
            AutoTrace.Companion.get().upload(
                    LoginFullTrace.verifyLogin(
                            GetOtpTypeViewModel.verifyType(loginPanelType),
                            resultID,
                            "login"));

            if (isResend) {
                AutoTrace.Companion.get().upload(
                        LoginFullTrace.verifyCodeBtn(
                                GetOtpTypeViewModel.verifyType(loginPanelType),
                                resultID,
                                getAutomatic(),
                                "login"));
                isResend = false;
            }
        }
    };

    /**
     * 校验验证码
     */
    private final Observer<Resource<UserInfo>> mUserObserver = result -> {

        // Statistics run first, while isAutomaticLogin still holds the value of this attempt; the
        // branches below may clear it.
        loginStatistics(result);

        if (Resource.isSuccessed(result.status) && result.data != null) {
            UCLogUtil.i(TAG, "verifyValidateCodeLogin#isSuccessed");
            // Auto-submit showed a progress dialog during loading. It is hidden here and the flag
            // is cleared, so later manual logins are not tracked as automatic.
            if (isAutomaticLogin) {
                mSessionViewModel.mProgressLiveData.setValue(ProgressBean.
                        create(R.string.login_str_automatically_logining, false, UCRuntimeEnvironment.isOrange));
                isAutomaticLogin = false;
            }
            // Storing the bean and then setting the completion flag on the shared session model
            // hands the finished login back to the activity.
            mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("verify_code_auto_login", result.data);
            mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
            AutoTrace.Companion.get().upload(
                    LoginFullTrace.registerLoginBtn(
                            GetOtpTypeViewModel.verifyType(loginPanelType),
                            "success",
                            getAutomatic(),
                            "login"));
        } else if (Resource.isLoading(result.status)) {
            if (isAutomaticLogin) {
                mSessionViewModel.mProgressLiveData.setValue(ProgressBean
                        .create(R.string.login_str_automatically_logining, true, UCRuntimeEnvironment.isOrange));

                AutoTrace.Companion.get().upload(LoginRegisterTrace
                        .autoLoginDialog());
            }
            AutoTrace.Companion.get().upload(
                    LoginFullTrace.registerLoginBtn(
                            GetOtpTypeViewModel.verifyType(loginPanelType),
                            "loading",
                            getAutomatic(),
                            "login"));
        } else if (Resource.isError(result.status)) {
            UCLogUtil.i(TAG, "verifyValidateCodeLogin#isError");
            if (isAutomaticLogin) {
                mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(
                        R.string.login_str_automatically_logining, false, UCRuntimeEnvironment.isOrange));
                isAutomaticLogin = false;
            }

            // The failed code is kept before the input is cleared, so a later web verification can
            // resubmit it.
            mVerifyCode = mVerifyCodeView.getCode();
            //清空验证码
            mVerifyCodeView.clearCode();

            // For code 3018 with data, cancel the countdown and call onFinish directly, because
            // cancel alone does not run it. This enables the resend link at once before the
            // unfreeze flow starts.
            if (result.code == 3018) {
                UCLogUtil.i(TAG, "FROZEN_ERROR_CODE#isError");
                if (result.data != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer.onFinish();
                    mUnfreezeLoginObserver.launch(result.data.mFreezeErrorData);
                }
            } else if (result.code == SECONDARY_NUMBER_1112007) {
                // Every redirect code that arrives without data falls back to a toast and returns
                // early, which skips the generic error upload at the end.
                if (result.data == null) {
                    UCLogUtil.i(TAG, "result.data is null");
                    toast(result.message);
                    return;
                }
                mErrorData = result.data.mSecondRedirectUrlErrorData;
                UCLogUtil.i(TAG, "secondary_number_allocation#isError");
                String redirectUrl = mErrorData.redirectUrl;
                mVerifyWebObserver.launch(this.requireActivity(), redirectUrl);
            } else if (result.code == LoginViewModel.BIND_PHONE_CODE_1112014) {
                UCLogUtil.i(TAG, "bind_phone_code_1112014#isError");
                if (result.data == null) {
                    UCLogUtil.i(TAG, "BIND_PHONE_CODE_1112014 is null");
                    toast(result.message);
                    return;
                }
                mErrorData = result.data.mSecondRedirectUrlErrorData;

                // Only a BROWSER redirect with a non-empty URL opens the external browser; other
                // redirect types just leave mErrorData stored.
                if (TextUtils.equals(BROWSER, mErrorData.redirectType) && !TextUtils.isEmpty(mErrorData.redirectUrl)) {
                    UCLogUtil.i(TAG, "show url BROWSER_TYPE#isError");
                    openBrowser(mErrorData.redirectUrl);
                }
            } else if (result.code == LoginViewModel.NO_PASSWORD_ACCOUNT_1112006) {
                UCLogUtil.i(TAG, "NO_PASSWORD_ACCOUNT_1112006#isError");
                if (result.data == null) {
                    UCLogUtil.i(TAG, "NO_PASSWORD_ACCOUNT_1112006 is null");
                    toast(result.message);

                    return;
                }
                mErrorData = result.data.mSecondRedirectUrlErrorData;
                // The session origin and token are set before navigating, so the set-password
                // screen continues the same process.
                mSessionViewModel.mFrom = "no_pass_login";
                mSessionViewModel.mProcessToken = mErrorData.loginProcessToken;

                findNavController().navigate(R.id.action_fragment_verify_code_login_to_register_set_password_fragment);
            } else if (result.code == LoginViewModel.ERROR_CODE_LOGIN_VERIFY) {
                if (result.data == null) {
                    UCLogUtil.i(TAG, "NO_PASSWORD_ACCOUNT_1112006 is null");
                    toast(result.message);
                    return;
                }
                mErrorData = result.data.mSecondRedirectUrlErrorData;
                // The stored mErrorData lets handleUserLoginVerityEvent log in with its
                // loginProcessToken once the web page returns a ticket.
                mVerifyWebObserver.launch(this.requireActivity(), mErrorData.redirectUrl);
            } else if (result.code == LoginViewModel.ERROR_CODE_CHOOSE_CONFLICT) {
                UCLogUtil.i(TAG, "go account choose conflict");
                // Like the other redirect codes, this branch checks result.data for null.
                if (result.data == null) {
                    UCLogUtil.i(TAG, "result.data is null");
                    toast(result.message);
                    return;
                }
                mErrorData = result.data.mSecondRedirectUrlErrorData;
                mVerifyWebObserver.launch(this.requireActivity(), mErrorData.redirectUrl);
            } else {
                //错误
                toast(result.message);
                // Only this generic branch uploads the login-button error event; the redirect
                // branches above do not.
                AutoTrace.Companion.get().upload(
                        LoginFullTrace.registerLoginBtn(
                                GetOtpTypeViewModel.verifyType(loginPanelType),
                                result.code + result.message,
                                getAutomatic(),
                                "login"));
            }
        }
    };
    /**
     * Handles a password-free registration response. Both outcomes first store the login response
     * in the session bean, then either open set-password with the page's skip-button setting or
     * complete login directly.
     */
    private final Observer<Resource<FreePwdResponse>> mOneKeyRegisterObserver = result -> {
        if (Resource.isSuccessed(result.status) && result.data != null) {
            FreePwdResponse response = result.data;
            FreePwdResponse.SetPwdPageConfig pageConfig = response.setPwdPageConfig;
            if (pageConfig.showSetPwdPage) {
                mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("no_pass_login", response.loginResp);
                NavLoggedDirections.ActionGlobalFullLoginSetPwd directions = NavLoggedDirections
                        .actionGlobalFullLoginSetPwd(pageConfig.showSkipBtn, "no_pass_login");
                findNavController().navigate(directions);
            } else {
                mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("no_pass_login", response.loginResp);
                mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
            }
        } else if (Resource.isError(result.status)) {
            CustomToast.showToast(this.requireActivity(), result.message);
        }
    };

    /**
     * 切换验证码接收方式
     */
    private void addNoReceiveCodeCallback() {
        // Bound to the view lifecycle, so it is registered from onViewCreated and dropped together
        // with the view.
        this.getChildFragmentManager().setFragmentResultListener("RESET_VERIFY_CODE_PANEL_RESULT"
                , getViewLifecycleOwner(), (key, bundle) -> {
            String type = bundle.getString("KEY_RESET_LOGIN_PANEL");

            // Only the three phone channels are accepted, and picking the current type again does
            // nothing. Otherwise the tip and tag change, the countdown is reset so the link is
            // usable, and a new code is sent.
            if (type.equals("WHATSAPP")
                    || type.equals("VOICE")
                    || type.equals("SMS")) {
                UCLogUtil.d(TAG, "type:" + type + ",loginPanelType:" + loginPanelType);
                if (!type.equals(loginPanelType)) {
                    loginPanelType = type;
                    resetLoginPanelTip();

                    mNextBtn.setTag(loginPanelType);

                    // 定时器结束，可点击
                    mCountDownTimer.cancel();
                    mCountDownTimer.onFinish();

                    sendCode(loginPanelType);
                }
            }

        });
    }

    /**
     * Reports "1" when the code arrived through SMS listening and "0" otherwise; every tracking
     * event uses it as the automatic flag.
     */
    private String getAutomatic() {
        String automatic = "0";
        if (mIsReceiveSms) {
            automatic = "1";
        }
        return automatic;
    }

    /**
     * Full-register sessions go to the age, area and password screen and rely on the session
     * state. Every other session goes to the birthday and set-password screen with processToken
     * passed directly.
     */
    private void goToSetPD(String processToken) {
        if (mSessionViewModel.mShowType.equals("full_register")) {
            mSessionViewModel.mFrom = "verify_code_auto_register";

            findNavController().navigate(NavLoggedDirections.actionGlobalRegisterAgeAreaPassFragment(false));
        } else {
            AccountVerifyCodeLoginFragmentDirections.ActionFragmentLoginSetPdBirthday directions = AccountVerifyCodeLoginFragmentDirections
                    .actionFragmentLoginSetPdBirthday("FROM_VERIFY_LOGIN_SECONDARY_NUMBER", processToken, false);
            findNavController().navigate(directions);

        }
    }

    /**
     * Setting the business type makes mGetUrlViewModel fetch a URL, which the onCreate observer
     * opens in a web activity.
     */
    private void help() {
        mGetUrlViewModel.mBusinessType.setValue("securityCenterNoLoginUrl");
        AutoTrace.Companion.get().upload(
                LoginFullTrace.serviceBtn("login_verify_code", "login"));
    }

    /**
     * 重新发送倒计时
     */
    private void initVoiceListener() {
        // Ticks every 1000 ms for RESENG_TOTAL_TIME; the resend link stays disabled while it
        // counts and is re-enabled on finish.
        mCountDownTimer = new CountDownTimer(RESENG_TOTAL_TIME, 1000) {
            @Override
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                mSendVerifyCode.setEnabled(false);
                // Whole seconds are shown by integer division, so 42 500 ms left displays 42.
                mSendVerifyCode.setText(getResources().getString(R.string.ac_ui_second, "" + (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // onFinish is also called directly after cancel; getString requires the fragment
                // to be attached.
                if (!isAdded()) {
                    return;
                }
                mSendVerifyCode.setEnabled(true);
                mSendVerifyCode.setText(getString(R.string.ac_account_boot_receive_again));
            }
        };
    }

    /**
     * Only the needRegister operate type acts, starting registration with the register token from
     * the H5 result; other types are ignored here.
     */
    public static void handleH5SmsUpLoginResult(AccountVerifyCodeLoginFragment ft, H5SmsUpLoginResult result) {

        String verifyOperateType = result.getVerifyOperateType();
        if ("needRegister".equals(verifyOperateType)) {
            ft.goToSetPD(result.getRegisterProcessToken());
        }
    }

    /**
     * Events are tried in order: an active H5 observer takes all of them, then an upgradeLogin
     * event with a ticket upgrades the login, and only then is the redirect from mErrorData used.
     */
    public static void handleUserLoginVerityEvent(AccountVerifyCodeLoginFragment ft, UserLoginVerityEvent result) {

        H5SmsUpLoginObserver h5SmsUpLoginObserver = ft.mH5SmsUpLoginObserver;
        if (h5SmsUpLoginObserver != null) {
            h5SmsUpLoginObserver.handlerWebData(result);
            return;
        }

        if (!TextUtils.isEmpty(result.operateValidationMethodType)
                && "upgradeLogin".equals(result.operateValidationMethodType)
                && !TextUtils.isEmpty(result.ticketNo)) {
            UCLogUtil.i(TAG, "result.operateValidationMethodType=" + result.operateValidationMethodType);
            ft.mUpgradeObserver.upgradeLogin("verify_code_auto_login", ft.mSessionViewModel.mUserName, result.ticketNo);
            return;
        }

        // needRegister starts registration with the error's register token. Any other type with a
        // ticket retries login with the saved code; for example, a ticket with mVerifyCode
        // "123456" calls login(loginProcessToken, ticket, "123456").
        if (ft.mErrorData != null) {
            String verifyOperateType = result.verifyOperateType;
            if (TextUtils.equals("needRegister", verifyOperateType)) {
                ft.goToSetPD(ft.mErrorData.registerProcessToken);
            } else {
                //前置验证
                if (TextUtils.isEmpty(result.ticketNo)) {
                    UCLogUtil.w(TAG, "result is " + verifyOperateType);
                } else {
                    ft.login(ft.mErrorData.loginProcessToken, result.ticketNo, ft.mVerifyCode);
                }
            }
        }
    }

    /**
     * 显示验证码发送提示
     */
    private void resetLoginPanelTip() {
        // Send callbacks can arrive after the fragment detaches, and getString would fail without
        // a context.
        if (getContext() == null) {
            return;
        }
        // Email user names are shown as typed; phone numbers are joined with the country calling
        // code.
        String userName = showNumber(mSessionViewModel.mUserName, mSessionViewModel.mCountryCode);
        String msgLabel;
        // Every non-SMS type clears mIsReceiveSms so that getAutomatic reports "0"; the SMS case
        // leaves it as it is.
        switch (loginPanelType) {
            case TYPE_VOICE:
                mIsReceiveSms = false;
                msgLabel = getString(R.string.ac_ui_voice_send_tip, userName);
                break;
            case "WHATSAPP":
                mIsReceiveSms = false;
                msgLabel = getString(R.string.ac_ui_whatsapp_send_label, userName);
                break;
            case TYPE_SMS:
                msgLabel = getString(R.string.ac_ui_sms_send_tip, userName);
                break;
            default:
                mIsReceiveSms = false;
                msgLabel = getString(R.string.ac_ui_email_send_tip, userName);
        }

        SpannableString spannableString = new SpannableString(msgLabel);
        // The colour and bold spans cover the last occurrence of the displayed name in the label.
        int start = msgLabel.lastIndexOf(userName);
        int end = start + userName.length();

        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color
                        .account_color_D9000000)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mloginPanelTip.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
        mloginPanelTip.setText(spannableString);
    }

    /**
     * Sends nothing when the session has no user name. The tip is refreshed, and
     * mH5SmsUpLoginObserver is dropped so web events go to the other handlers until a new send
     * error recreates it.
     */
    private void sendCode(String loginType) {
        String userName = mSessionViewModel.mUserName;
        String processToken = mSessionViewModel.mProcessToken;
        if (TextUtils.isEmpty(userName)) {
            return;
        }

        resetLoginPanelTip();

        mH5SmsUpLoginObserver = null;

        if (mSessionViewModel.mNeedUpgrade) {
            //发送验证码
            mUpgradeObserver.sendUpgradeValidateCode(processToken, loginType, mSendObserver);
        } else {
            //发送验证码
            mLoginViewModel.sendVerifyLoginCode(processToken, loginType).observe(getViewLifecycleOwner(), mSendObserver);
        }
    }

    /**
     * 登录
     *
     * @param verifyCode 验证码
     */
    private void login(String processToken, String ticketNo, String verifyCode) {
        // Returns silently on an empty user name or code, so a resubmission with an empty saved
        // code does nothing. The upgrade path uses only processToken and verifyCode; its result
        // does not pass through mUserObserver.
        String userName = mSessionViewModel.mUserName;
        String countryCode = mSessionViewModel.mCountryCode;
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(verifyCode)) {
            return;
        }
        if (mSessionViewModel.mNeedUpgrade) {
            //升级校验验证码
            mUpgradeObserver.verifyUpgradeValidateCode(processToken, verifyCode);
        } else {
            //校验登录
            mLoginViewModel
                    .verifyValidateCodeLogin(userName, countryCode, processToken, verifyCode, ticketNo)
                    .observe(getViewLifecycleOwner(), mUserObserver);
        }
    }

    /**
     * Loading returns early, so the uploads here cover success and error. autoFlag reads
     * isAutomaticLogin before mUserObserver clears it.
     */
    private void loginStatistics(Resource<UserInfo> result) {
        if (Resource.isLoading(result.status)) {
            return;
        }

        // A user name matching the mobile pattern counts as phone; anything else is tracked as
        // email.
        String accountType = PatternUtils.isMobileNum(mSessionViewModel.mUserName) ? "phone" : "email";
        String autoFlag = isAutomaticLogin ? "1" : "0";

        if (Resource.isSuccessed(result.status)) {
            AutoTrace.Companion.get().upload(LoginRegisterTrace.autoLogin("success", autoFlag, accountType));
        } else if (Resource.isError(result.status)) {
            AutoTrace.Companion.get().upload(LoginRegisterTrace.autoLogin(result.code + "," + result.message, autoFlag, accountType));
        } else if (Resource.isLoading(result.status)) {
            AutoTrace.Companion.get().upload(LoginRegisterTrace.autoLogin("loading", autoFlag, accountType));
        }
    }

    /**
     * Any exception from starting the view intent, such as no app able to open the URL, is logged
     * rather than rethrown.
     */
    private void openBrowser(String url) {
        try {
            Uri webpage = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            startActivity(intent);
        } catch (Exception ex) {
            UCLogUtil.e(TAG, ex.getLocalizedMessage());
        }
    }

    private String showNumber(String userName, String countryCode) {
        if (PatternUtils.matchEmailSimple(userName)) {
            return userName;
        }
        return AccountUtil.joinMobileCountryCallingCode(userName, countryCode);
    }

    /**
     * Focus always moves to the code input, but the keyboard itself is shown only when RECEIVE_SMS
     * is granted.
     */
    private void showSoftInput() {
        if (!isAdded()) {
            return;
        }
        mVerifyCodeView.getEditText().requestFocus();

        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED) {
            KeyboardUtils.showSoftInput(mVerifyCodeView.getEditText());
        }
    }

    /**
     * Routes taps from the not-received link, back, help, submit and resend views; each path
     * uploads its own tracking event except help and submit.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.account_no_receive_code) {
            AutoTrace.Companion.get().upload(
                    LoginFullTrace.notReceiveVerifyBtn(
                            GetOtpTypeViewModel.verifyType(loginPanelType),
                            getAutomatic(),
                            "login"));
            mNotReceiveVerifyObserver.launch();
        } else if (id == R.id.iv_back) {
            AutoTrace.Companion.get().upload(
                    LoginFullTrace.verifyLoginCancelBtn(
                            GetOtpTypeViewModel.verifyType(loginPanelType),
                            lastResultID,
                            getAutomatic(),
                            "login"));
            findNavController().navigateUp();
        } else if (id == R.id.iv_right) {
            help();
        } else if (id == R.id.account_login_business_btn) {
            // Manual submit uses the current token and an empty ticket number.
            login(mTempToken, "", mVerifyCodeView.getCode());
        } else if (id == R.id.send_verify_code_tv) {
            // The tag is set to the current type so that mSendObserver decides SMS listening from
            // it, and isResend marks this send for the extra resend tracking.
            mNextBtn.setTag(loginPanelType);
            sendCode(loginPanelType);
            isResend = true;
            AutoTrace.Companion.get().upload(
                    LoginFullTrace.verifyCodeBtn(
                            GetOtpTypeViewModel.verifyType(loginPanelType),
                            "loading",
                            getAutomatic(),
                            "login"));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session model comes from the activity, so the user name, tokens and completion flags
        // are shared with other login screens.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        mLoginViewModel = ViewModelProviders.of(this, mFactory).get(LoginViewModel.class);
        mRegisterViewModel = ViewModelProviders.of(this, mFactory).get(RegisterViewModel.class);
        //观察Web数据
        getChildFragmentManager().setFragmentResultListener("H5_GOTO_NO_PASSWORD_KEY",
                this, (requestKey, result) -> findNavController().navigate(R.id.action_fragment_verify_code_login_to_register_set_password_fragment));
        // A new-registration result from the parent fragment manager starts registration with the
        // token it carries.
        getParentFragmentManager().setFragmentResultListener("H5_NEW_REGISTER_KEY", this, (resultKey, result) -> {
            String nextProcessToken = result.getString(KEY_NEXT_PROCESS_TOKEN);
            goToSetPD(nextProcessToken);
        });
        mGetUrlViewModel = ViewModelProviders.of(this, mFactory).get(GetUrlViewModel.class);
        // A fetched URL is opened through a provider looked up by route path; errors are shown as
        // a toast.
        mGetUrlViewModel.mGetUrl.observe(this, result -> {
            if (Resource.isSuccessed(result.status) && result.data != null) {
                try {
                    IAccountCoreProvider provider = (IAccountCoreProvider) ARouter.getInstance().build("/account_core/account_base_main").navigation();
                    if (provider != null) {
                        provider.startWebExtActivity(requireContext(), result.data.getRequestUrl());
                    }
                } catch (Exception e) {
                }
            } else if (Resource.isError(result.status)) {
                CustomToast.showToast(requireContext(), result.message);
            }
        });

        // The observers are built before any view exists and attached to the fragment lifecycle.
        // VerifyWebObserver is shared with the upgrade and H5 observers, so their web results
        // reach mVerifyWeb.
        mVerifyWebObserver = new VerifyWebObserver(mVerifyWeb);
        mSmsObserver = new ReceiveSmsObserver(this);
        getLifecycle().addObserver(mVerifyWebObserver);
        getLifecycle().addObserver(mSmsObserver);
        mUnfreezeLoginObserver = new UnfreezeLoginObserver(this);

        // Caches the countries that support voice codes as JSON for later use.
        mRegisterViewModel.getSupportVoiceCountryCode().observe(this, result -> {
            if (Resource.isSuccessed(result.status) && result.data != null) {
                UCSPHelper.putSupportVoiceCodeCountries(BaseApp.mContext, JsonUtils.toJson(result.data));
            }
        });

        mUpgradeObserver = new UpgradeObserver(this, mSessionViewModel,
                ViewModelProviders.of(this, mFactory).get(UpgradeViewModel.class),
                mVerifyWebObserver);

        getLifecycle().addObserver(mUpgradeObserver);

        // The not-received panel gets the shared session and the static URL; its type choice comes
        // back through the RESET_VERIFY_CODE_PANEL_RESULT listener.
        mNotReceiveVerifyObserver = new NotReceiveVerifyObserver(this,
                mSessionViewModel, mStaticUrl,
                ViewModelProviders.of(this, mFactory).get(GetOtpTypeViewModel.class));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_verify_code_login, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is dropped along with the view and rebuilt by initVoiceListener in
        // onViewCreated.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.hideSoftInput(requireActivity());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the current process token, so a recreated screen can submit without sending a new
        // code.
        outState.putString(OUT_TMP_PROCESS_TOKEN, mTempToken);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume uploads a page event with an empty result for the current channel.
        AutoTrace.Companion.get().upload(
                LoginFullTrace.verifyLogin(
                        GetOtpTypeViewModel.verifyType(loginPanelType),
                        "",
                        "login"));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Defaults to SMS unless the arguments carry KEY_RESET_LOGIN_PANEL.
        loginPanelType = TYPE_SMS;
        if (getArguments() != null) {
            loginPanelType = getArguments().getString("KEY_RESET_LOGIN_PANEL", TYPE_SMS);
        }

        mNextBtn = view.findViewById(R.id.account_login_business_btn);
        mVerifyCodeView = view.findViewById(R.id.verifyCode_et);
        mSendVerifyCode = view.findViewById(R.id.send_verify_code_tv);
        mSendVerifyCode.setOnClickListener(this);
        mloginPanelTip = view.findViewById(R.id.tv_username);
        mAccountLoginHeadView = view.findViewById(R.id.account_login_head_view);
        mAccountLoginHeadView.getBackView().setOnClickListener(this);
        mAccountLoginHeadView.getRightIconView().setOnClickListener(this);

        AccountPrivacyHelpFragment.showHelpComponent(mAccountLoginHeadView.getRightIconView(),
                mIsFeedback, mIsExp, mHasWesternEurope);

        view.findViewById(R.id.account_no_receive_code).setOnClickListener(this);
        mNextBtn.setOnClickListener(this);

        // The button is enabled only at six characters. Separately, once a send has succeeded,
        // reaching its code length submits at once as an automatic login; with a code length of 6,
        // the sixth digit both enables the button and submits.
        mVerifyCodeView.setOnInputListener(() -> {
            String verifyCode = mVerifyCodeView.getCode();
            if (TextUtils.isEmpty(verifyCode)) {
                mNextBtn.setEnabled(false);
            } else {
                mNextBtn.setEnabled(verifyCode.length() == 6);

                if (mTempSendResult != null
                        && verifyCode.length() == mTempSendResult.getCodeLength()) {
                    isAutomaticLogin = true;
                    // 已经输入验证码
                    login(mTempToken, "", verifyCode);
                }
            }
        });

        //延时弹出键盘
        mVerifyCodeView.postDelayed(this::showSoftInput, 300);

        // A confirmation result carrying a URL opens it through VerifyWebObserver.
        getChildFragmentManager().setFragmentResultListener("VERIFY_CONFIRM_LISTENER_KEY",
                this.getViewLifecycleOwner(), (key, bundle) -> mVerifyWebObserver.launch(
                        this.requireContext(), bundle.getString("URL_KEY")));


        // The timer must exist before sendCode below, because mSendObserver starts it, and before
        // the not-received callback, which cancels it.
        initVoiceListener();

        resetLoginPanelTip();

        addNoReceiveCodeCallback();

        //统计隐私协议、用户协议点击事件
        getChildFragmentManager().setFragmentResultListener("PROTOCOL_CLICK",
                getViewLifecycleOwner(), (requestKey, result) -> AutoTrace.Companion.get().upload(
                        LoginFullTrace.protocolBtn(
                                "login_verify_code",
                                "login")));
        getChildFragmentManager().setFragmentResultListener("PRIVACY_CLICK",
                getViewLifecycleOwner(), (requestKey, result) -> AutoTrace.Companion.get().upload(
                        LoginFullTrace.privacyBtn(
                                "login_verify_code",
                                "login")));
        getChildFragmentManager().setFragmentResultListener("SERVICE_CLICK",
                getViewLifecycleOwner(), (requestKey, result) -> AutoTrace.Companion.get().upload(
                        LoginFullTrace.whatHt(
                                "login_verify_code",
                                "login")));

        //变更状态
        String processToken = mSessionViewModel.mProcessToken;
        // After recreation only the saved token is restored and no code is resent; a first
        // creation sends a code for loginPanelType.
        if (savedInstanceState != null) {
            processToken = savedInstanceState.getString(OUT_TMP_PROCESS_TOKEN, processToken);
        } else {
            //触发发送验证码
            mNextBtn.setTag(loginPanelType);

            sendCode(loginPanelType);
        }
        // Starts as the session or saved token, and a successful send replaces it with the
        // next-process token.
        mTempToken = processToken;
    }

}
