/*
 * Runs a verification-code screen in a boot-time account flow that either logs in with an SMS code
 * or verifies a registration code, picked by the navigation argument "from". On first creation it
 * requests a code through the fragment-scoped view model; on success it starts a 60-second resend
 * countdown, stores the returned process token and sets up SMS auto-fill for the code length the
 * server returns. Once six characters are entered, the stored token and code are submitted: login
 * success is pushed into the activity-scoped session view model, and registration success
 * navigates to a set-password page. Some login errors open an H5 page whose callback may retry
 * login with a ticket. While a request is loading, a fixed set of clickable views is disabled.
 */
package com.platform.usercenter.boot.ui;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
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

import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.ac.utils.PatternUtils;
import com.platform.usercenter.account.NavBootDirections;
import com.platform.usercenter.account.PowerOnLoginTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.boot.beans.BootLoginRegisterProcessBean;
import com.platform.usercenter.boot.ui.widget.SoftHideKeyBoardUtil;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.boot.viewmodel.BootVerifyLoginViewModel;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.SendRegisterVerifyCodeBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;
import com.platform.usercenter.data.request.VerifyRegisterVerifyCodeBean;
import com.platform.usercenter.observer.ReceiveSmsObserver;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.platform.usercenter.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.tools.handler.WeakHandlerHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.widget.AccountLoginHeadView;
import com.platform.usercenter.widget.LinkTouchMovementMethod;
import com.platform.usercenter.widget.TouchableSpan;
import com.platform.usercenter.widget.VerificationCodeInputView;

import androidx.annotation.NonNull;
import javax.inject.Inject;
import javax.inject.Named;

/**
 * 注册账号发送验证码 & 验证验证码登录
 */
public class BootVerifyCodeLoginFragment extends BaseBootFragment implements View.OnClickListener {

    /**
     * Log tag used by the observers, the error handler and the H5 callback handler.
     */
    public static final String TAG = "BootVerifyMainLoginFragment";
    /**
     * Channel type passed to both send-code requests.
     */
    private static final String TYPE_SMS = "SMS";
    /** 倒计时总时长*/
    private static final int RESENG_TOTAL_TIME = 60 * 1000;
    private final int keyBoardDuration = 280;

    /**
     * Bundle key under which the process token is saved in onSaveInstanceState and read back in
     * initView, so a recreated fragment can still submit without requesting a new code.
     */
    private static final String OUT_TMP_PROCESS_TOKEN = "out_tmp_verify_code";
    /**
     * Key read from the fragment-result bundle delivered under REQUEST_KEY_RECEIVE_RESULT; its
     * value is written into the code input view.
     */
    private static final String BUNDLE_KEY_CODE = "code";
    /**
     * Request key of the result listener that handleVerifyCode registers on the parent fragment
     * manager.
     */
    private static final String REQUEST_KEY_RECEIVE_RESULT = "result";
    /**
     * Result key posted to the parent fragment manager with an empty bundle when the "change" span
     * is tapped, just before navigating back.
     */
    public static String CLICK_CHANGE = "click_change";

    /**
     * Header view; its right text view acts as the skip button and is one of mClickViews.
     */
    private AccountLoginHeadView mAccountLoginHeadView;
    private VerificationCodeInputView mVerifyCodeEt;
    private NearButton mBack;
    /**
     * Enabled only while the input holds six characters; its label switches between login and
     * loading in setViewsAttribute.
     */
    private NearButton mLogin;
    /**
     * Resend label; during the countdown it shows the remaining seconds and stays disabled.
     */
    private TextView mSendVerifyCode;
    /** 发送验证码接口返回的nextProcessToken，登录与注册两处复用这个token*/
    private String sendVerifyCodeProcessToken;
    /**
     * 控件引用,针对view设置不同enabled属性
     */
    private View[] mClickViews;

    /**
     * Activity-scoped, so the user name, country code, keyboard height and process live data
     * outlive this fragment.
     */
    private BootAccountSessionViewModel mSessionViewModel;
    /**
     * Fragment-scoped view model that issues the send and verify requests, each returning LiveData
     * that this fragment observes.
     */
    private BootVerifyLoginViewModel mVerifyLoginViewModel;
    /**
     * Handler whose message callback is empty; it only runs the delayed runnable from
     * startPostDelayed and is cleared in onDestroyView.
     */
    private WeakHandler<BootVerifyCodeLoginFragment> mViewAvailableWH;
    /**
     * Created in setListener and cancelled and nulled in onDestroyView; the send-code observers
     * call start() on it.
     */
    private CountDownTimer mCountDownTimer;
    @Inject
    @Named("is_exp")
    boolean mIsExp;
    /**
     * Needed by both view models in onCreate, so injection has to happen before onCreate runs.
     */
    @Inject
    ViewModelProvider.Factory mFactory;
    /**
     * Lifecycle-bound helper that is attached in onCreate and launched with the code length once a
     * code has been sent.
     */
    private ReceiveSmsObserver mReceiveSmsObserver;
    /**
     * Redirect data from the last login error that opened the H5 page; onVerifyWebEvent does
     * nothing while it is null.
     */
    private SecondRedirectUrlErrorData mErrorData;
    /**
     * Value of the "from" argument recorded by sendVerifyCode.
     */
    private String mFrom;
    /**
     * Opens the H5 risk-control page; its results come back through mVerifyWeb.
     */
    private VerifyWebObserver mVerifyWebObserver;
    /**
     * Field initializer, so the callback already exists when onCreate passes it to
     * VerifyWebObserver.
     */
    private final Callback<UserLoginVerityEvent> mVerifyWeb = this::onVerifyWebEvent;

    /**
     * 向用户获取验证码
     */
    private final Observer<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> mSendVerifyLoginObserver =
            resource -> {
                // LiveData delivers only once the fragment is started, which comes after
                // setListener has created the timer that is started here.
                if (Resource.isSuccessed(resource.status) && resource.data != null) {
                    mVerifyCodeEt.getEtFocus();
                    mCountDownTimer.start();
                    // The same token is later used by both the login and the register verify step;
                    // each successful resend overwrites it.
                    sendVerifyCodeProcessToken = resource.data.getNextProcessToken();
                    // Uses the code length returned by the server to set up SMS auto-fill.
                    handleVerifyCode(resource.data.getCodeLength());
                    //只有手机号登录，才提示自动填充
                    if (PatternUtils.isMobileNum(mSessionViewModel.mUserName)) {
                        toast(R.string.half_screen_receive_sms_auto_login);
                    }
                } else if (Resource.isError(resource.status)) {
                    // On error the timer is not started, so the resend label keeps whatever state
                    // it had.
                    toast(resource.message);
                    //埋点: 点击登录结果
                    uploadLoginResultStatistics(resource.code + resource.message);
                }
            };

    /**
     * 验证验证码 取token 然后进行登录
     */
    private final Observer<Resource<UserInfo>> mVerifyValidateCodeLoginObserver = resource -> {
        // The loading status disables the views and returns early, so the re-enable below runs
        // only for a final status.
        if (Resource.isLoading(resource.status)) {
            setViewsAttribute(false);
            return;
        }
        setViewsAttribute(true);
        // Both a success status and non-null data are required; a success without data falls
        // through and does nothing further.
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            UCLogUtil.i(TAG, "mVerifyValidateCodeLoginObserver#isSuccessed");
            //埋点: 点击登录结果
            uploadLoginResultStatistics("success");
            toast(getString(R.string.ac_account_boot_account_already_login));
            KeyboardUtils.hideSoftInput(requireActivity());
            // Hands the logged-in user info to the activity-scoped process live data.
            mSessionViewModel.mLoginRegisterProcessLiveData.setValue(BootLoginRegisterProcessBean.success(resource.data));
        } else if (Resource.isError(resource.status)) {
            UCLogUtil.i(TAG, "mVerifyValidateCodeLoginObserver#isError");
            // Error codes decide between clearing the input, opening the H5 page and navigating to
            // set a password.
            handleResourceError(resource);
        }
    };
    /**
     * 发送注册验证码结果
     */
    private final Observer<Resource<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>> mSendRegisterVerifyCodeObserver =
            resource -> {
                // Mirrors the login send observer for the registration path, reusing the same
                // token field and countdown.
                if (Resource.isSuccessed(resource.status) && resource.data != null) {
                    mVerifyCodeEt.getEtFocus();
                    mCountDownTimer.start();
                    sendVerifyCodeProcessToken = resource.data.getNextProcessToken();
                    handleVerifyCode(resource.data.getCodeLength());
                    //只有手机号登录，才提示自动填充
                    if (PatternUtils.isMobileNum(mSessionViewModel.mUserName)) {
                        toast(R.string.half_screen_receive_sms_auto_login);
                    }
                } else if (Resource.isError(resource.status)) {
                    //埋点: 点击登录结果
                    uploadLoginResultStatistics(resource.code + resource.message);
                    // The code and message are logged before the toast, e.g. code 500 with message
                    // "busy" is recorded as "500busy".
                    toast(resource.message);
                }
            };
    /**
     * Result of checking a registration code; a success navigates away without re-enabling views.
     */
    private final Observer<Resource<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>> mVerifyRegisterVerifyCodeObserver =
            resource -> {
                // Records a "loading" result and disables the views until a final status arrives.
                if (Resource.isLoading(resource.status)) {
                    //埋点: 点击登录结果
                    uploadLoginResultStatistics("loading");
                    setViewsAttribute(false);
                    return;
                }
                if (Resource.isSuccessed(resource.status) && resource.data != null) {
                    String nextProcessToken = resource.data.getNextProcessToken();
                    // Passes the next token with the "REGISTER_SET_PD" type and a true flag to the
                    // set-password page.
                    findNavController().navigate(NavBootDirections.actionGlobalToFragmentBootSetPd(nextProcessToken, "REGISTER_SET_PD", true));
                } else if (Resource.isError(resource.status)) {
                    // Only the error branch re-enables the views, and it clears the input so the
                    // user can type a new code.
                    setViewsAttribute(true);
                    //清空输入框
                    mVerifyCodeEt.clearCode();
                    //埋点: 点击登录结果
                    uploadLoginResultStatistics(resource.code + resource.message);
                    toast(resource.message);
                }
            };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, unlike the verify view model below, which is scoped to this
        // fragment.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(BootAccountSessionViewModel.class);
        mVerifyLoginViewModel = ViewModelProviders.of(this, mFactory).get(BootVerifyLoginViewModel.class);
        mReceiveSmsObserver = new ReceiveSmsObserver(this);
        // Both observers are attached in onCreate, before the fragment starts, and are launched
        // later from the response handlers.
        getLifecycle().addObserver(mReceiveSmsObserver);
        mVerifyWebObserver = new VerifyWebObserver(mVerifyWeb);
        getLifecycle().addObserver(mVerifyWebObserver);
        //进入打点
        uploadStatistics(PowerOnLoginTrace.verifyLoginPage());
        // The handler's message callback is empty; only posted runnables are used.
        mViewAvailableWH = WeakHandlerHelper.getWeakHandler(this, (msg, fragment) -> {
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, as the fragment manager adds the view
        // itself.
        return inflater.inflate(R.layout.fragment_boot_verify_code, container, false);
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops onTick from updating the resend label after the view is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        //清除handler消息
        if (mViewAvailableWH != null) {
            // Drops the pending re-enable runnable, which would otherwise touch the destroyed
            // header view.
            mViewAvailableWH.removeCallbacksAndMessages(null);
        }

        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The token exists only after a send succeeded, so nothing is saved before that.
        if (sendVerifyCodeProcessToken != null) {
            //保存下来loginToken
            outState.putString(OUT_TMP_PROCESS_TOKEN, sendVerifyCodeProcessToken);
        }
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView may start a send request, but its observer cannot fire before the fragment
        // starts, by which time setListener has created the timer.
        initView(view, savedInstanceState);
        setListener();
    }

    private void initView(View mView, Bundle mSavedInstanceState) {
        mAccountLoginHeadView = mView.findViewById(R.id.account_login_head_view);
        TextView mTVPasswordLogin = mView.findViewById(R.id.tv_password_login);
        TextView explainTV = mView.findViewById(R.id.explain_tv);
        mVerifyCodeEt = mView.findViewById(R.id.verifyCode_et);
        mBack = mView.findViewById(R.id.btn_back);
        mLogin = mView.findViewById(R.id.btn_login);
        mSendVerifyCode = mView.findViewById(R.id.send_verify_code_tv);
        TextView autoExplainTV = mView.findViewById(R.id.auto_explain);
        //设置可点击敏感的控件数组
        mClickViews = new View[]{mAccountLoginHeadView.getRightTextView(), mTVPasswordLogin, mBack, mVerifyCodeEt};
        //设置解释信息
        setVerifyCodeExplain(explainTV);
        mBack.setOnClickListener(this);
        mLogin.setOnClickListener(this);
        mAccountLoginHeadView.getRightTextView().setOnClickListener(this);
        mSendVerifyCode.setOnClickListener(this);
        mTVPasswordLogin.setOnClickListener(this);

        // Email accounts hide the auto-fill explanation; any other user name shows it.
        if (PatternUtils.matchEmailSimple(mSessionViewModel.mUserName)) {
            autoExplainTV.setVisibility(View.GONE);
        } else {
            autoExplainTV.setVisibility(View.VISIBLE);
        }
        //edittext触发一次弹出事件
        mVerifyCodeEt.getEtFocus();
        //设置键盘弹出监听
        SoftHideKeyBoardUtil.assistActivity(requireActivity()).setKeyBoardChangeListener((isShown, keyboardHeight, width, height) -> mSessionViewModel.mKeyBoardHeight = keyboardHeight);

        // Only a first creation sends a code; a recreation restores the token instead, and an
        // absent token becomes "", which blocks submission in verifyCodeLogin until a resend.
        if (mSavedInstanceState == null) {
            sendVerifyCode();
        } else {
            sendVerifyCodeProcessToken = mSavedInstanceState.getString(OUT_TMP_PROCESS_TOKEN, "");
        }
    }

    /**
     * 设置验证码解释文案
     *
     * @param textView 需要设置文案的控件
     */
    private void setVerifyCodeExplain(TextView textView) {
        // Returns early when detached, since the colors and strings below need a context.
        if (getContext() == null) {
            return;
        }
        // Email is shown unchanged; a phone number gets its country calling code joined.
        String account = showNumber(mSessionViewModel.mUserName, mSessionViewModel.mCountryCode);
        String change = getString(R.string.ac_account_boot_send_change);
        // The explanation string embeds both the account and the "change" word, which are then
        // located again to place spans on them.
        String sendCodeExplain = getString(R.string.ac_account_boot_send_code_explain, account, change);
        SpannableString spannableString = new SpannableString(sendCodeExplain);
        //"更换"点击事件
        int primaryColor = ContextCompat.getColor(requireActivity(), R.color.nx_color_primary_color);
        int cloneColor = ContextCompat.getColor(requireActivity(), R.color.color_white_30);
        // Tapping "change" posts CLICK_CHANGE to the parent fragment manager, goes back, then logs
        // the click.
        TouchableSpan spanChange = new TouchableSpan(primaryColor, cloneColor) {
            @Override
            public void onClick(@NonNull View widget) {
                getParentFragmentManager().setFragmentResult(CLICK_CHANGE, Bundle.EMPTY);
                getActivity().onBackPressed();
                uploadStatistics(PowerOnLoginTrace.verifyLoginChangeBtn());
            }
        };
        //匹配"更换"
        int lengthChange = change.length();
        // lastIndexOf picks the last occurrence, so an account text that contains the same word
        // does not take the span.
        int indexChange = sendCodeExplain.lastIndexOf(change);
        spannableString.setSpan(spanChange, indexChange, indexChange + lengthChange, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置账号加粗
        ForegroundColorSpan phoneColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.TextColorBlack));
        StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
        //计算账号在文案中的角标
        int phoneIndex = sendCodeExplain.lastIndexOf(account);
        int phoneLength = account.length();
        spannableString.setSpan(phoneColorSpan, phoneIndex, phoneIndex + phoneLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(boldStyle, phoneIndex, phoneIndex + phoneLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight removes the pressed background when the span is tapped.
        textView.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
        textView.setText(spannableString);
        // Without a movement method the TouchableSpan would receive no clicks.
        textView.setMovementMethod(new LinkTouchMovementMethod());

    }

    /**
     * 邮箱原样显示，手机号拼接国家区号
     */
    private String showNumber(String userName, String countryCode) {
        // An email is returned as it is; anything else is treated as a phone number.
        if (PatternUtils.matchEmailSimple(userName)) {
            return userName;
        }
        return AccountUtil.joinMobileCountryCallingCode(userName, countryCode);
    }


    /**
     * 重置发送验证码控件值
     */
    private void reSetSendVerifyCodeView() {
        // Called when the countdown ends, making the label tappable again for a resend.
        mSendVerifyCode.setEnabled(true);
        mSendVerifyCode.setText(getString(R.string.ac_account_boot_receive_again));
    }

    /**
     * 设置验证码相关监听事件：
     * 1、验证码输入完毕监听
     * 2、获取验证码倒计时监听
     */
    private void setListener() {
        // verifyCodeLogin runs on input callbacks and also on a login-button click.
        mVerifyCodeEt.setOnInputListener(this::verifyCodeLogin);
        // 60000 ms total with 1000 ms ticks; e.g. 59999 ms left shows "59s" because of integer
        // division.
        mCountDownTimer = new CountDownTimer(RESENG_TOTAL_TIME, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabled on every tick, so a re-enable from setViewsAttribute cannot hold during
                // the countdown.
                mSendVerifyCode.setEnabled(false);
                mSendVerifyCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                reSetSendVerifyCodeView();
            }
        };
    }

    private void sendVerifyCode() {
        // With no arguments nothing is sent and mFrom stays null.
        if (getArguments() == null) {
            return;
        }
        BootVerifyCodeLoginFragmentArgs fragmentArgs = BootVerifyCodeLoginFragmentArgs.fromBundle(getArguments());
        mFrom = fragmentArgs.getFrom();
        // Only these two "from" values trigger a request; any other value sends no code.
        if (TextUtils.equals("verify_code_auto_login", mFrom)) {
            // Schedules the header's right text view to be re-enabled after 3000 ms.
            startPostDelayed();
            sendVerifyLoginCode(fragmentArgs.getProcessToken());
        } else if (TextUtils.equals("verify_code_auto_register", mFrom)) {
            startPostDelayed();
            sendRegisterVerifyCode(fragmentArgs.getProcessToken());
        }
    }

    /**
     * 获取验证码
     */
    private void sendVerifyLoginCode(String processToken) {
        // Observed with the fragment itself as lifecycle owner, so it keeps delivering while the
        // fragment is started.
        mVerifyLoginViewModel.sendVerifyLoginCode(processToken, TYPE_SMS).observe(this, mSendVerifyLoginObserver);
    }

    private void sendRegisterVerifyCode(String processToken) {
        mVerifyLoginViewModel.sendRegisterVerifyCode(processToken, TYPE_SMS).observe(this, mSendRegisterVerifyCodeObserver);
    }

    /**
     * 验证码输入完成校验
     */
    private void verifyCodeLogin() {
        // Submission needs exactly six characters; any other length disables the login button.
        if (mVerifyCodeEt.getCode().length() == 6) {
            mLogin.setEnabled(true);
            // Without a network, a toast is shown and nothing is sent, though the button stays
            // enabled.
            if (!NetInfoHelper.isConnectNet(getContext())) {
                showNoNetworkToast(mLogin);
                return;
            }
            // mBack is disabled while a request is loading, so this stops a second submission
            // during one in flight.
            if (!mBack.isEnabled()) {
                return;
            }
            // An empty token means no send has succeeded or none was restored.
            if (TextUtils.isEmpty(sendVerifyCodeProcessToken)) {
                return;
            }
            if (getArguments() == null) {
                return;
            }
            BootVerifyCodeLoginFragmentArgs fragmentArgs = BootVerifyCodeLoginFragmentArgs.fromBundle(getArguments());
            // The same "from" argument that chose the send path here chooses the verify path.
            if (TextUtils.equals("verify_code_auto_login", fragmentArgs.getFrom())) {
                startPostDelayed();
                // Plain code login passes an empty ticket.
                verifyValidateCodeLogin(sendVerifyCodeProcessToken, mVerifyCodeEt.getCode(), "");
            } else if (TextUtils.equals("verify_code_auto_register", fragmentArgs.getFrom())) {
                startPostDelayed();
                // Registration check uses the stored token and the typed code, with no user name.
                verifyRegisterVerifyCode(sendVerifyCodeProcessToken, mVerifyCodeEt.getCode());
            }

        } else {
            mLogin.setEnabled(false);
        }
    }

    private void verifyRegisterVerifyCode(String processToken, String code) {
        mVerifyLoginViewModel.verifyRegisterVerifyCode(processToken, code).observe(this, mVerifyRegisterVerifyCodeObserver);
    }

    /**
     * 用验证码验证登录
     */
    private void verifyValidateCodeLogin(String loginToken, String code, String ticket) {
        //埋点: 点击登录
        uploadLoginResultStatistics("loading");
        // The user name and country code come from the session view model; the code and ticket
        // vary by caller.
        mVerifyLoginViewModel.verifyValidateCodeLogin(mSessionViewModel.mUserName,
                        mSessionViewModel.mCountryCode, loginToken, code, ticket)
                .observe(this, mVerifyValidateCodeLoginObserver);
    }

    /**
     * Branch order matters: code 11204 is handled first even if data exists, and null data is
     * handled before any branch that reads data.
     */
    private void handleResourceError(Resource<UserInfo> resourceError) {
        String message = resourceError.message;
        //埋点: 点击登录结果
        uploadLoginResultStatistics(resourceError.code + resourceError.message);
        if (resourceError.code == BootVerifyLoginViewModel.ERROR_CODE_11204) {
            toast(message);
            mVerifyCodeEt.clearCode();
        } else if (resourceError.data == null) {
            //清空验证码
            mVerifyCodeEt.clearCode();
            toast(message);
        } else if (resourceError.code == BootVerifyLoginViewModel.ERROR_CODE_LOGIN_VERIFY) {
            // The data is kept so onVerifyWebEvent can read its tokens when the H5 page reports
            // back.
            mErrorData = resourceError.data.mSecondRedirectUrlErrorData;
            //在H5完成风控
            mVerifyWebObserver.launch(requireActivity(), mErrorData.redirectUrl);
        } else if (resourceError.code == BootVerifyLoginViewModel.SECONDARY_NUMBER_1112007) {
            // Handled the same way as the risk-control branch, opening the redirect URL.
            mErrorData = resourceError.data.mSecondRedirectUrlErrorData;
            String h5Url = mErrorData.redirectUrl;
            mVerifyWebObserver.launch(requireActivity(), h5Url);
        } else if (resourceError.code == BootVerifyLoginViewModel.NO_PASSWORD_ACCOUNT_1112006) {
            UCLogUtil.i(TAG, "NO_PASSWORD_ACCOUNT_1112006#isError");
            // A password-less account goes to the set-password page with its login token, the
            // "NO_PASS_LOGIN_SET_PD" type and a false flag.
            findNavController().navigate(NavBootDirections.actionGlobalToFragmentBootSetPd(resourceError.data.mSecondRedirectUrlErrorData.loginProcessToken, "NO_PASS_LOGIN_SET_PD", false));
        } else {
            //异常清空验证码
            mVerifyCodeEt.clearCode();
            toast(message);
        }
    }

    private void startPostDelayed() {
        // After 3000 ms the header's right text view is enabled; the runnable is removed in
        // onDestroyView.
        mViewAvailableWH.postDelayed(() -> mAccountLoginHeadView.getRightTextView().setEnabled(true), 3000L);
    }

    /**
     * 服务器返回验证码位数，自动拦截验证码填充
     */
    private void handleVerifyCode(int codeLength) {
        // Registered on the parent fragment manager with this fragment as owner; registering again
        // under the same key replaces the previous listener.
        getParentFragmentManager().setFragmentResultListener(REQUEST_KEY_RECEIVE_RESULT, this, (requestKey, result) -> {
            // A result that arrives while a request is loading (mBack disabled) is dropped.
            if (!mBack.isEnabled()) {
                return;
            }

            // A missing code becomes "", which then clears the input.
            String code = result.getString(BUNDLE_KEY_CODE, "");
            mVerifyCodeEt.setCode(code);
        });
        // Uses the code length from the send response.
        mReceiveSmsObserver.launch(codeLength);
    }

    private void onVerifyWebEvent(UserLoginVerityEvent event) {
        // Events with no prior redirect data are ignored, and views stay as they were.
        if (mErrorData != null) {
            // Views are re-enabled before branching, since the loading state ends here.
            setViewsAttribute(true);

            String operateType = event.verifyOperateType;
            // A closed H5 page only records the result; the user stays on this page.
            if (TextUtils.equals("operate_type_close", operateType)) {
                UCLogUtil.i(TAG, "H5 callback operate_type_close");
                //埋点: 点击登录结果
                uploadLoginResultStatistics("H5 callback operate_type_close");
            } else if (TextUtils.equals("needRegister", operateType)) {
                UCLogUtil.i(TAG, "H5 callback needRegister");
                //跳转注册设置密码页面
                findNavController().navigate(NavBootDirections.actionGlobalToFragmentBootSetPd(mErrorData.registerProcessToken, "REGISTER_SET_PD", false));
            } else if (TextUtils.isEmpty(event.ticketNo)) {
                UCLogUtil.i(TAG, "H5 callback ticketNo is null");
                //埋点: 点击登录结果
                uploadLoginResultStatistics("result is " + operateType);
            } else {
                //登录
                UCLogUtil.i(TAG, "H5 callback to login ");
                // Ticket login uses the login token from the error data and an empty code.
                verifyValidateCodeLogin(mErrorData.loginProcessToken, "", event.ticketNo);
            }
        }
    }

    /**
     * 设置各个界面控件是否可否,在进行网络请求时
     */
    private void setViewsAttribute(boolean enabled) {
        // Applies to each view in mClickViews.
        for (View view : mClickViews) {
            view.setEnabled(enabled);
        }
        // The resend label is touched only when it shows "receive again", so during the countdown
        // it stays disabled.
        if (mSendVerifyCode.getText().toString().equals(getString(R.string.ac_account_boot_receive_again))) {
            mSendVerifyCode.setEnabled(enabled);
        }
        // The login label shows a loading text while disabled.
        mLogin.setText(enabled ? getString(R.string.ac_account_boot_login) : getString(R.string.ac_account_boot_login_loading));
    }

    private void uploadLoginResultStatistics(String result) {
        // Wraps the login-result trace so each caller passes only the result text.
        uploadStatistics(PowerOnLoginTrace.verifyLoginLoginBtn(result));
    }

    @Override
    public void onClick(View v) {
        // Back logs the tap and goes back; the right header text requests a skip through the
        // session live data.
        if (v.getId() == R.id.btn_back) {
            uploadStatistics(PowerOnLoginTrace.verifyLoginReturnBtn());
            getActivity().onBackPressed();
        } else if (v.getId() == R.id.tv_right) {
            uploadStatistics(PowerOnLoginTrace.verifyLoginSkipBtn());
            mSessionViewModel.mLoginRegisterProcessLiveData.setValue(BootLoginRegisterProcessBean.skip());
        } else if (v.getId() == R.id.tv_password_login) {
            uploadStatistics(PowerOnLoginTrace.verifyLoginAccountPasswordBtn());
            // Goes to password login without sending anything more.
            findNavController().navigate(R.id.action_to_fragment_boot_password_login);
        } else if (v.getId() == R.id.send_verify_code_tv) {
            // Resend needs a network; the toast is anchored on the login button.
            if (!NetInfoHelper.isConnectNet(getContext())) {

                showNoNetworkToast(mLogin);
                return;

            }
            uploadStatistics(PowerOnLoginTrace.verifyLoginReacquireBtn());
            // Clears the old code, then sends again through the same "from" routing as the first
            // send.
            mVerifyCodeEt.clearCode();
            sendVerifyCode();
        } else if (v.getId() == R.id.btn_login) {
            // The login button runs the same check as the input callback, including the
            // six-character rule.
            verifyCodeLogin();
        }
    }

}
