/*
 * Runs the verification-code step of account registration: when the view is created it asks
 * RegisterViewModel to send a code over the current panel channel (SMS, VOICE, WHATSAPP or another
 * type) and arms a resend countdown. The code is verified when the button is pressed, or as soon
 * as the typed length equals the length the server reported. Shared state lives in the
 * activity-scoped SessionViewModel (process token, user name, country code, show type, progress),
 * while mTempToken and mTempSendResult are filled by the send observer and later read by
 * verification. Send errors that H5SmsUpLoginObserver.checkCode accepts are handed to an H5
 * upstream-SMS flow, whose "needRegister" result leads into the register-and-login navigation.
 * Fragment results from child and parent fragments switch the channel, open web verification or
 * jump to later steps, and AutoTrace records each outcome.
 */
package com.platform.usercenter.ui.register;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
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
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;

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
import com.platform.usercenter.data.request.SendRegisterVerifyCodeBean;
import com.platform.usercenter.data.request.VerifyRegisterVerifyCodeBean;
import com.platform.usercenter.observer.H5SmsUpLoginObserver;
import com.platform.usercenter.observer.NotReceiveVerifyObserver;
import com.platform.usercenter.observer.ReceiveSmsObserver;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.platform.usercenter.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.ui.login.AccountPrivacyHelpFragment;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.viewmodel.GetOtpTypeViewModel;
import com.platform.usercenter.viewmodel.GetUrlViewModel;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.AccountLoginHeadView;
import com.platform.usercenter.widget.VerificationCodeInputView;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * onCreate reads the injected mFactory and mStaticUrl, so these fields must already be set when
 * onCreate runs.
 */
@VisitPage(pid = "AccountRegisterSmsFragment")
public class AccountRegisterSmsFragment extends BaseInjectFragment {

    public static final String TAG = AccountRegisterSmsFragment.class.getSimpleName();

    /**
     * 1000 * 60 = 60000 ms. With the 1000 ms tick in addVoiceListener, the resend label counts
     * down from about 59 seconds before the resend link is enabled again.
     */
    private static final int RESENG_TOTAL_TIME = 1000 * 60;

    public static final String KEY_RESULT = "key_result";
    public static final String KEY_OPERATE_TYPE = "key_operate_type";
    /**
     * Bundle key read in the H5_NEW_REGISTER_KEY listener to get the process token passed to the
     * birthday step.
     */
    public static final String KEY_NEXT_PROCESS_TOKEN = "key_next_process_token";
    public static final String KEY_GOTO_REGISTER = "key_goto_register";
    public static final String KEY_NEW_REGISTER = "key_new_register";
    private static final String OUT_TMP_PROCESS_TOKEN = "out_tmp_process_token";
    /**
     * Bundle key that holds the code delivered by the RESULT listener set up in mSendObserver.
     */
    private static final String CODE = "code";
    /**
     * Parent-fragment result key that the SMS branch of mSendObserver listens on for a code read
     * automatically from an incoming SMS.
     */
    private static final String RESULT = "result";

    private RegisterViewModel mRegisterViewModel;
    private SessionViewModel mSessionViewModel;

    private CountDownTimer mCountDownTimer;
    /**
     * Set after a manual resend tap and cleared by mSendObserver after one upload, so only the
     * reply to a manual resend produces the extra verifyCodeBtn trace.
     */
    private boolean isResent;//是否是重新发送了验证码

    //登录面板类型，默认为“SMS”，其余为：“EMAIL”,"VOICE","WHATSAPP"
    private String loginPanelType = "SMS";
    /**
     * Holds "success" or the joined code and message of the last send. It is reported when the
     * back button is pressed.
     */
    private String lastResultID = "";

    private TextView mTvEmail;
    private VerificationCodeInputView mVerifyCodeView;
    private NearButton mBtnRegister;
    private TextView mSendVerifyCode;
    private TextView mloginPanelTip;
    /**
     * Becomes true when a code arrives through the RESULT listener, and resetLoginPanelTip sets it
     * to false for any non-SMS panel. getAutomatic turns it into "1" or "0" for traces.
     */
    private boolean mIsReceiveSms;
    private GetUrlViewModel mGetUrlViewModel;

    @Inject
    ViewModelProvider.Factory mFactory;

    @Inject
    @Named("static_url")
    String mStaticUrl;

    @Inject
    ARouter mRouter;
    @Inject
    @Named("is_feed_back")
    boolean mIsFeedback;
    @Inject
    @Named("is_exp")
    boolean mIsExp;
    @Inject
    @Named("western_europe")
    boolean mHasWesternEurope;

    /**
     * Next process token from the latest successful send. It is passed to verifyRegisterVerifyCode
     * and to the H5 observer, and stays null until a send succeeds.
     */
    private String mTempToken;
    private VerifyWebObserver mVerifyWebObserver;
    /**
     * Passes web verification events from VerifyWebObserver to the H5 observer. Events that arrive
     * while sendCode has left that observer null are dropped.
     */
    private final Callback<UserLoginVerityEvent> mVerifyWeb = new Callback<UserLoginVerityEvent>() {
        @Override
        public void callback(UserLoginVerityEvent resp) {
            if (mH5SmsUpLoginObserver != null) {
                mH5SmsUpLoginObserver.handlerWebData(resp);
            }
        }
    };
    private H5SmsUpLoginObserver mH5SmsUpLoginObserver;
    /**
     * Latest successful send result. Its code length drives the automatic verification in the
     * input listener.
     */
    private SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult mTempSendResult;
    /**
     * Only a "needRegister" operate type acts; it moves on to register-and-login with the returned
     * register process token.
     */
    private final Callback<H5SmsUpLoginResult> h5SmsUpLoginResultCallback = new Callback<H5SmsUpLoginResult>() {
        @Override
        public void callback(H5SmsUpLoginResult h5SmsUpLoginResult) {
            if ("needRegister".equals(h5SmsUpLoginResult.getVerifyOperateType())) {
                registerAndLoginForNormalFreePass(h5SmsUpLoginResult.getRegisterProcessToken());
            }
        }
    };

    //短信订阅
    private ReceiveSmsObserver mSmsObserver;
    private NotReceiveVerifyObserver mNotReceiveVerifyObserver;

    public AccountRegisterSmsFragment() {
    }

    @Override

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SessionViewModel is scoped to the activity so other fragments of the flow share it,
        // while RegisterViewModel is scoped to this fragment only.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        mRegisterViewModel = ViewModelProviders.of(this, mFactory)
                .get(RegisterViewModel.class);
        mSessionViewModel.mFrom = "verify_code_auto_register";
        mSmsObserver = new ReceiveSmsObserver(this);

        // This listener is tied to the fragment's own lifecycle rather than the view's, so it
        // stays registered across view recreation.
        getChildFragmentManager().setFragmentResultListener("H5_GOTO_NO_PASSWORD_KEY", this,
                (requestKey, result) -> findNavController().navigate(R.id.action_fragment_verify_code_login_to_register_set_password_fragment));
        //处理完成
        getParentFragmentManager().setFragmentResultListener("H5_NEW_REGISTER_KEY", this, (requestKey, result) -> {
            // Uses the token carried in the result, not the session token, for the birthday and
            // password step.
            AccountRegisterSmsFragmentDirections.ActionFragmentLoginSetPdBirthday action = AccountRegisterSmsFragmentDirections
                    .actionFragmentLoginSetPdBirthday(
                            "FROM_NEW_REGISTER", result.getString(KEY_NEXT_PROCESS_TOKEN), true);
            findNavController().navigate(action);
        });

        // Both observers are attached to the fragment lifecycle in onCreate, before any view
        // exists. mVerifyWebObserver is reused later by the H5 observer and by the
        // VERIFY_CONFIRM_LISTENER_KEY listener.
        mVerifyWebObserver = new VerifyWebObserver(mVerifyWeb);
        getLifecycle().addObserver(mVerifyWebObserver);
        getLifecycle().addObserver(mSmsObserver);

        // On success, the list of countries that support voice codes is cached as JSON in shared
        // preferences. Loading and error states are ignored.
        mRegisterViewModel.getSupportVoiceCountryCode().observe(this, resource -> {
            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                UCSPHelper.putSupportVoiceCodeCountries(BaseApp.mContext, JsonUtils.toJson(resource.data));
            }
        });

        // Handles the "didn't receive the code" page and gets its own GetOtpTypeViewModel.
        // toNoReceiveCodePage launches it.
        mNotReceiveVerifyObserver = new NotReceiveVerifyObserver(this, mSessionViewModel, mStaticUrl, ViewModelProviders.of(this, mFactory)
                .get(GetOtpTypeViewModel.class));

        mGetUrlViewModel = ViewModelProviders.of(this, mFactory).get(GetUrlViewModel.class);
        // Fires after help() sets a business type. A successful URL is opened through the account
        // core provider found at the ARouter path, any exception is swallowed so a missing
        // provider cannot crash the screen, and errors show the message as a toast.
        mGetUrlViewModel.mGetUrl.observe(this, getRequestUrlBeanResource -> {
            if (Resource.isSuccessed(getRequestUrlBeanResource.status) && getRequestUrlBeanResource.data != null) {
                try {
                    IAccountCoreProvider mAccountCoreProvider = (IAccountCoreProvider) ARouter.getInstance()
                            .build("/account_core/account_base_main").navigation();
                    if (mAccountCoreProvider != null) {
                        mAccountCoreProvider.startWebExtActivity(requireContext(), getRequestUrlBeanResource.data.getRequestUrl());
                    }
                } catch (Exception ignored) {
                }
            } else if (Resource.isError(getRequestUrlBeanResource.status)) {
                CustomToast.showToast(requireContext(), getRequestUrlBeanResource.message);
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_sms, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the countdown so ticks cannot write to destroyed views. onViewCreated builds a
        // new timer for the next view.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //隐藏键盘
        KeyboardUtils.hideSoftInput(requireActivity());
    }

    @Override
    public void onResume() {
        // Uploads the page-visit trace with the current automatic flag before super.onResume, then
        // raises the keyboard.
        AutoTrace.Companion.get().upload(LoginFullTrace.verifyLogin(getAutomatic(), "register"));
        super.onResume();
        KeyboardUtils.showSoftInput(requireActivity());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments may set the starting channel, defaulting to "SMS". Without arguments the field
        // keeps its own "SMS" default.
        if (getArguments() != null) {
            loginPanelType = getArguments().getString("KEY_RESET_LOGIN_PANEL", "SMS");
        }
        AccountLoginHeadView mHeadView = view.findViewById(R.id.account_login_head_view);
        mHeadView.getRightIconView().setOnClickListener(v -> help());
        AccountPrivacyHelpFragment.showHelpComponent(mHeadView.getRightIconView(), mIsFeedback, mIsExp, mHasWesternEurope);
        mHeadView.setTitle(getString(R.string.ac_ui_activity_register_title_mobile));
        mloginPanelTip = view.findViewById(R.id.tv_username);
        mVerifyCodeView = view.findViewById(R.id.verifyCode_et);
        mBtnRegister = view.findViewById(R.id.btn_register);
        mSendVerifyCode = view.findViewById(R.id.send_verify_code_tv);
        // Must run after mloginPanelTip is bound, because it writes the styled tip into that view.
        resetLoginPanelTip();

        // The tag is set before sendCode because mSendObserver reads it to learn which channel was
        // requested, even if the server later falls back to SMS.
        mSendVerifyCode.setOnClickListener(v -> {
            //触发重发验证码
            mBtnRegister.setTag(loginPanelType);
            sendCode(loginPanelType);
            isResent = true;
            AutoTrace.Companion.get().upload(LoginFullTrace.verifyCodeBtn(GetOtpTypeViewModel.verifyType(loginPanelType), "loading", getAutomatic(), "register"));
        });

        // The button is enabled only at exactly 6 characters. Separately, once the length equals
        // the server's code length, the code is verified at once and marked automatic. For
        // example, with a code length of 4 verification starts at 4 characters even though the
        // button stays disabled.
        mVerifyCodeView.setOnInputListener(() -> {
            if (TextUtils.isEmpty(mVerifyCodeView.getCode())) {
                mBtnRegister.setEnabled(false);
            } else {
                mBtnRegister.setEnabled(mVerifyCodeView.getCode().length() == 6);
                if (mTempSendResult != null && mVerifyCodeView.getCode().length() == mTempSendResult.getCodeLength()) {
                    verifyRegisterVerifyCode(mTempToken);
                    isAutomaticLogin = true;
                }
            }
        });

        //显示键盘
        mVerifyCodeView.postDelayed(() -> showSoftInput(), 300);
        // The timer must exist before the first sendCode below, because a successful send calls
        // mCountDownTimer.start().
        addVoiceListener();

        // Uses the same mTempToken as automatic verification. An empty code is ignored inside
        // verifyRegisterVerifyCode.
        mBtnRegister.setOnClickListener(v -> verifyRegisterVerifyCode(mTempToken));

        view.findViewById(R.id.btn_outline_login_password).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                AutoTrace.Companion.get().upload(LoginFullTrace.accountPasswordBtn(getAutomatic(), "register"));
                //去账号密码登录
                if (!Navigation.findNavController(view).popBackStack(R.id.fragment_password_login, false)) {
                    Navigation.findNavController(view).navigate(R.id.fragment_password_login);
                }
            }
        });

        view.findViewById(R.id.tv_no_receive_code).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                AutoTrace.Companion.get().upload(LoginFullTrace.notReceiveVerifyBtn(GetOtpTypeViewModel.verifyType(loginPanelType), getAutomatic(), "register"));
                //进入收不到验证页面
                toNoReceiveCodePage();
            }
        });

        mHeadView.getBackView().setOnClickListener(v -> {
            AutoTrace.Companion.get().upload(LoginFullTrace.verifyLoginCancelBtn(GetOtpTypeViewModel.verifyType(loginPanelType), lastResultID, getAutomatic(), "register"));
            // Pops back to the login destination and keeps it. The trace carries lastResultID so
            // the last send outcome is recorded with the cancel.
            findNavController().popBackStack(R.id.fragment_login, false);
        });

        // The first code is sent on every view creation. A view rebuilt from the back stack
        // therefore asks for a new code.
        mBtnRegister.setTag(loginPanelType);
        sendCode(loginPanelType);
        // This and the next two listeners only upload traces for taps on the agreement links in
        // child fragments.
        getChildFragmentManager().setFragmentResultListener(
                "PROTOCOL_CLICK", AccountRegisterSmsFragment.this, new FragmentResultListener() {
                    @Override
                    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                        AutoTrace.Companion.get().upload(LoginFullTrace.protocolBtn("login_verify_code", "register"));
                    }
                });
        getChildFragmentManager().setFragmentResultListener(
                "PRIVACY_CLICK", AccountRegisterSmsFragment.this, new FragmentResultListener() {
                    @Override
                    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                        AutoTrace.Companion.get().upload(LoginFullTrace.privacyBtn("login_verify_code", "register"));
                    }
                });
        getChildFragmentManager().setFragmentResultListener(
                "SERVICE_CLICK", AccountRegisterSmsFragment.this, new FragmentResultListener() {
                    @Override
                    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                        AutoTrace.Companion.get().upload(LoginFullTrace.whatHt("login_verify_code", "register"));
                    }
                });
        //手机注册短信失败跳转验证独立使用
        getChildFragmentManager().setFragmentResultListener("VERIFY_CONFIRM_LISTENER_KEY", getViewLifecycleOwner(), (requestKey, result) -> {
            // The URL from the standalone verification confirm result is opened in the web
            // verification flow, whose events reach mVerifyWeb.
            String url = result.getString("URL_KEY");
            mVerifyWebObserver.launch(requireContext(), url);
        });

        addNoReceiveCodeCallback();
    }


    /**
     * Handles a channel switch chosen on the "not received" page. Only WHATSAPP, VOICE and SMS are
     * accepted, and choosing the current channel does nothing. On a real switch the tip and tag
     * are updated, the countdown is cancelled and onFinish is called directly to re-enable the
     * resend link, then a new code is sent, which restarts the timer on success.
     */
    private void addNoReceiveCodeCallback() {
        getChildFragmentManager().setFragmentResultListener("RESET_VERIFY_CODE_PANEL_RESULT", getViewLifecycleOwner(), (requestKey, bundle) -> {
            String type = bundle.getString("KEY_RESET_LOGIN_PANEL");
            if (type.equals("WHATSAPP") || type.equals("VOICE")
                    || type.equals("SMS")) {
                UCLogUtil.d(TAG, "type:" + type + ",loginPanelType:" + loginPanelType);
                if (!type.equals(loginPanelType)) {
                    loginPanelType = type;
                    //重新设置面板提示信息
                    resetLoginPanelTip();
                    mBtnRegister.setTag(loginPanelType);
                    mCountDownTimer.cancel();
                    mCountDownTimer.onFinish();
                    sendCode(loginPanelType);
                }
            }
        });
    }

    private void addVoiceListener() {
        // Each tick disables the resend link and shows the whole seconds left. For example, 59500
        // ms remaining becomes "59" because integer division drops the fraction.
        mCountDownTimer = new CountDownTimer(RESENG_TOTAL_TIME, 1000) {
            @Override
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                mSendVerifyCode.setEnabled(false);
                mSendVerifyCode.setText(getResources().getString(R.string.ac_ui_second, millisUntilFinished / 1000 + ""));
            }

            @Override
            public void onFinish() {
                // onFinish can run after the fragment is detached, for example when called
                // directly from addNoReceiveCodeCallback, so views are touched only while the
                // fragment is added.
                if (isAdded()) {
                    mSendVerifyCode.setEnabled(true);
                    mSendVerifyCode.setText(getString(R.string.ac_account_boot_receive_again));
                }
            }
        };
    }

    /**
     * True once a code has been verified automatically on reaching the server length.
     * registerStatistics clears it only on an error, so it stays set after a success.
     */
    private boolean isAutomaticLogin;

    private String getAutomatic() {
        return mIsReceiveSms ? "1" : "0";
    }

    private void handleNext(String token) {
        // A "FULL_SCREEN" show type passes the token straight to the birthday step. Any other show
        // type stores it in the session for the global age/area/password step.
        if (mSessionViewModel.mShowType.equals("FULL_SCREEN")) {
            AccountRegisterSmsFragmentDirections.ActionFragmentLoginSetPdBirthday action = AccountRegisterSmsFragmentDirections
                    .actionFragmentLoginSetPdBirthday(
                            "FROM_NEW_REGISTER", token, true);
            findNavController().navigate(action);
        } else {
            mSessionViewModel.mProcessToken = token;
            NavLoggedDirections.ActionGlobalRegisterAgeAreaPassFragment action = NavLoggedDirections
                    .actionGlobalRegisterAgeAreaPassFragment(true);
            findNavController().navigate(action);
        }
    }

    private void help() {
        // Only sets the business type and traces the tap. The page opens through the mGetUrl
        // observer registered in onCreate.
        mGetUrlViewModel.mBusinessType.setValue("securityCenterNoLoginUrl");
        AutoTrace.Companion.get().upload(LoginFullTrace.serviceBtn("login_verify_code", "register"));
    }

    //一键登录发现是新用户，直接注册并登录
    private void registerAndLoginForNormalFreePass(String registerProcessToken) {
        // For "full_register" the global age/area/password step runs without the token, relying on
        // the session's state. Otherwise the token goes to the birthday step.
        if (mSessionViewModel.mShowType.equals("full_register")) {
            mSessionViewModel.mFrom = "verify_code_auto_register";
            NavLoggedDirections.ActionGlobalRegisterAgeAreaPassFragment action = NavLoggedDirections
                    .actionGlobalRegisterAgeAreaPassFragment(false);
            findNavController().navigate(action);
        } else {
            AccountRegisterSmsFragmentDirections.ActionFragmentLoginSetPdBirthday action = AccountRegisterSmsFragmentDirections
                    .actionFragmentLoginSetPdBirthday(
                            "FROM_NEW_REGISTER", registerProcessToken, true);
            findNavController().navigate(action);
        }
    }

    /**
     * Handles every send reply. On success it stores the result and token, shows either the
     * server's fallback message or the standard sent toast, starts SMS auto-read when needed,
     * starts the countdown and traces. On error it either starts the H5 upstream flow or shows the
     * message.
     */
    private final Observer<Resource<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>> mSendObserver = resource -> {
        if (Resource.isSuccessed(resource.status)
                && resource.data != null) {
            mTempSendResult = resource.data;
            mTempToken = resource.data.getNextProcessToken();
            //因为接口限制导致改用手机验证码登录，toast提示
            String tag = (String) mBtnRegister.getTag();
            if (!TextUtils.isEmpty(resource.data.getSendReduceMsg())) {
                //提示后设置为手机验证
                mBtnRegister.setTag("SMS");
                loginPanelType = "SMS";
                resetLoginPanelTip();
                toast(resource.data.getSendReduceMsg());
                AutoTrace.Companion.get().upload(LoginFullTrace.toast(resource.data.getSendReduceMsg(), resource.data.getSendReduceCode() + ""));
            } else {
                toast(R.string.ac_ui_common_str_sms_code_sent_please_check);
            }
            //如果是短信验证
            if (TextUtils.equals(tag, "SMS")) {
                getParentFragmentManager().setFragmentResultListener(RESULT,
                        this, (requestKey, result) -> {
                            mIsReceiveSms = true;
                            String code = result.getString(CODE, "");
                            mVerifyCodeView.setCode(code);
                        });
                mSmsObserver.launch(resource.data.getCodeLength());
            }
            // The countdown starts only on a successful send. An error leaves the resend link in
            // whatever state it already had.
            mCountDownTimer.start();
            AutoTrace.Companion.get().upload(LoginFullTrace.verifyLogin(GetOtpTypeViewModel.verifyType(loginPanelType), "success", "register"));
            if (isResent) {
                isResent = false;
                AutoTrace.Companion.get().upload(LoginFullTrace.verifyCodeBtn(GetOtpTypeViewModel.verifyType(loginPanelType), "success", getAutomatic(), "register"));
            }
            resetLoginPanelTip();
            lastResultID = "success";
        } else if (Resource.isError(resource.status)) {
            // The H5 observer is created on the first matching error and reused until the next
            // sendCode clears it. It receives mTempToken from the last successful send, which is
            // null if no send has succeeded yet.
            if (H5SmsUpLoginObserver.checkCode(resource.code)) {
                if (mH5SmsUpLoginObserver == null) {
                    mH5SmsUpLoginObserver = new H5SmsUpLoginObserver(this, mFactory, false, mVerifyWebObserver, h5SmsUpLoginResultCallback);
                }
                mH5SmsUpLoginObserver.launch(resource.message, mTempToken, "INBOUND_SMS_REGISTER");
            } else {
                toast(resource.message);
            }
            // Code and message are joined with no separator here, whereas registerStatistics puts
            // a comma between them.
            String resultStr = resource.code + resource.message;
            lastResultID = resultStr;
            AutoTrace.Companion.get().upload(LoginFullTrace.verifyLogin(GetOtpTypeViewModel.verifyType(loginPanelType), resultStr, "register"));
            if (isResent) {
                isResent = false;
                AutoTrace.Companion.get().upload(LoginFullTrace.verifyCodeBtn(GetOtpTypeViewModel.verifyType(loginPanelType), resultStr, getAutomatic(), "register"));
            }
        }
    };

    /**
     * Loading shows the progress indicator. Success hides it and moves on with the new process
     * token. Error hides it, shows the message and clears the input so the user types again.
     * Statistics are recorded for every state.
     */
    private final Observer<Resource<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>> mVerifyObserver = resource -> {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.register_str_automatically_registering, false, true));
            handleNext(resource.data.getNextProcessToken());
        } else if (Resource.isLoading(resource.status)) {
            mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.register_str_automatically_registering, true, true));
            AutoTrace.Companion.get().upload(LoginFullTrace.registerLoginBtn(GetOtpTypeViewModel.verifyType(loginPanelType), "loading", getAutomatic(), "register"));
        } else if (Resource.isError(resource.status)) {
            mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.register_str_automatically_registering, false, true));
            toast(resource.message);
            mVerifyCodeView.clearCode();
            AutoTrace.Companion.get().upload(LoginFullTrace.registerLoginBtn(GetOtpTypeViewModel.verifyType(loginPanelType), (resource.code + resource.message), getAutomatic(), "register"));
        }
        registerStatistics(resource);
    };


    /**
     * When the server asks for the set-password page, the login response is stored under
     * "verify_code_auto_register" and the app navigates there with the skip-button flag. Otherwise
     * the response is stored under "one_key_login_register" and the session is marked complete.
     */
    private final Observer<Resource<FreePwdResponse>> mOneKeyRegisterObserver = resource -> {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            FreePwdResponse.SetPwdPageConfig mSetPwdPageConfig = resource.data.setPwdPageConfig;
            if (mSetPwdPageConfig.showSetPwdPage) {
                AutoTrace.Companion.get().upload(LoginFullTrace.registerLoginBtn(GetOtpTypeViewModel.verifyType(loginPanelType), "success", getAutomatic(), "register"));
                mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("verify_code_auto_register", resource.data.loginResp);
                NavLoggedDirections.ActionGlobalFullLoginSetPwd action = NavLoggedDirections
                        .actionGlobalFullLoginSetPwd(mSetPwdPageConfig.showSkipBtn, "verify_code_auto_register");
                findNavController().navigate(action);
            } else {
                mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("one_key_login_register", resource.data.loginResp);
                mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
            }
        } else if (Resource.isError(resource.status)) {

            toast(resource.message);
            AutoTrace.Companion.get().upload(LoginFullTrace.registerLoginBtn(GetOtpTypeViewModel.verifyType(loginPanelType), (resource.code + resource.message), getAutomatic(), "register"));
        }
    };

    /**
     * Static form of mVerifyWeb for callers that hold the fragment instance. It does nothing when
     * no H5 observer exists.
     */
    public static void forwardWebVerityEvent(AccountRegisterSmsFragment registerSmsFragment, UserLoginVerityEvent event) {
        if (registerSmsFragment.mH5SmsUpLoginObserver != null) {
            registerSmsFragment.mH5SmsUpLoginObserver.handlerWebData(event);
        }
    }

    /**
     * Static form of h5SmsUpLoginResultCallback, with the same "needRegister" check.
     */
    public static void forwardH5UpLoginResult(AccountRegisterSmsFragment registerSmsFragment, H5SmsUpLoginResult h5SmsUpLoginResult) {
        if ("needRegister".equals(h5SmsUpLoginResult.getVerifyOperateType())) {
            registerSmsFragment.registerAndLoginForNormalFreePass(h5SmsUpLoginResult.getRegisterProcessToken());
        }
    }


    // 显示键盘
    private void showSoftInput() {
        // The focus request comes before the keyboard call so the keyboard attaches to the code
        // field. It runs 300 ms after view creation, presumably for layout to settle.
        mVerifyCodeView.getEditText().requestFocus();
        KeyboardUtils.showSoftInput(mVerifyCodeView.getEditText());
    }


    private void toNoReceiveCodePage() {
        mNotReceiveVerifyObserver.launch();
    }


    private void resetLoginPanelTip() {
        // Returns without a context, for example after detach, because getString and getResources
        // need one.
        if (getContext() == null) {
            return;
        }
        String username = showNumber(mSessionViewModel.mUserName, mSessionViewModel.mCountryCode);
        String tipText = "";
        // Every non-SMS case sets mIsReceiveSms to false so later traces report manual entry. The
        // default case covers EMAIL and any unrecognised type.
        switch (loginPanelType) {
            case "WHATSAPP":
                mIsReceiveSms = false;
                tipText = getString(R.string.ac_ui_whatsapp_send_label, username);
                break;
            case "SMS":
                tipText = getString(R.string.ac_ui_sms_send_tip, username);
                break;
            case "VOICE":
                mIsReceiveSms = false;
                tipText = getString(R.string.ac_ui_voice_send_tip, username);
                break;
            default:
                mIsReceiveSms = false;
                tipText = getString(R.string.ac_ui_email_send_tip, username);
                break;
        }
        SpannableString spannableString = new SpannableString(tipText);
        int color;
        // The last occurrence of the shown user name in the tip is coloured and made bold, so the
        // account being verified stands out.
        int start = tipText.lastIndexOf(username);
        int length = username.length();
        color = getResources().getColor(R.color.account_color_D9000000);
        spannableString.setSpan(new ForegroundColorSpan(color), start, start + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, start + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mloginPanelTip.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
        mloginPanelTip.setText(spannableString);
    }

    private String showNumber(String userName, String countryCode) {
        // Email addresses are shown as they are. Anything else is treated as a mobile number and
        // joined with the country calling code.
        if (PatternUtils.matchEmailSimple(userName)) {
            return userName;
        } else {
            return AccountUtil.joinMobileCountryCallingCode(userName, countryCode);
        }
    }

    private void sendCode(String loginPanelType) {
        // Clears the H5 observer so that an error on this send creates a new one with the token in
        // force at that time.
        mH5SmsUpLoginObserver = null;
        // Observed with the view lifecycle owner, so replies that arrive after the view is
        // destroyed are not delivered to mSendObserver.
        mRegisterViewModel.sendRegisterVerifyCode(mSessionViewModel.mProcessToken, loginPanelType).observe(getViewLifecycleOwner(), mSendObserver);
    }

    private void verifyRegisterVerifyCode(String token) {
        String verifyCode = mVerifyCodeView.getCode();
        // An empty code is not sent. This covers a button press with nothing typed.
        if (TextUtils.isEmpty(verifyCode)) {
            return;
        }
        mRegisterViewModel.verifyRegisterVerifyCode(token, verifyCode).observe(getViewLifecycleOwner(), mVerifyObserver);
    }

    /**
     * Skips loading states, then uploads one register-and-login trace per success or error. The
     * account type is "email" or "phone" based on the session user name, and the automatic flag
     * comes from isAutomaticLogin.
     */
    private void registerStatistics(Resource<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult> resource) {
        if (Resource.isLoading(resource.status)) {
            return;
        }
        String result;
        String accountType = PatternUtils.matchEmailSimple(mSessionViewModel.mUserName) ? "email" : "phone";
        String automatic = isAutomaticLogin ? "1" : "0";

        if (Resource.isSuccessed(resource.status)) {
            result = "success";
            AutoTrace.Companion.get().upload(LoginRegisterTrace.registerAndLogin(result, automatic, accountType));
        } else if (Resource.isError(resource.status)) {
            // Resets the automatic flag after an error so a later manual retry is not reported as
            // automatic. The flag is read above, before this reset.
            isAutomaticLogin = false;
            result = resource.code + "," + resource.message;
            AutoTrace.Companion.get().upload(LoginRegisterTrace.registerAndLogin(result, automatic, accountType));
        } else if (Resource.isLoading(resource.status)) {
            result = "loading";
            AutoTrace.Companion.get().upload(LoginRegisterTrace.registerAndLogin(result, automatic, accountType));
        }
    }
}
