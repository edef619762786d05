/*
 * Runs the half-screen code-entry dialog that finishes a login, registration or third-party bind
 * with an SMS or voice verification code. onCreate gets the shared session and one-key view models
 * and the per-screen ones, and registers the lifecycle observers; onCreateDialog then builds the
 * view, and initView reads the process token, step and code length from the arguments and the
 * session. Send-code requests go through a view model chosen by step and upgrade state, and their
 * observers store the returned token in mTempToken and restart the matching countdown. Verifying
 * picks an endpoint by mCurStep, and the result observers complete the session, navigate, open web
 * verification or report failure. mErrorData, kept from a login error, steers what
 * handleVerifyWebEvent does with a later web verification result.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import com.platform.usercenter.ui.nav.PlatformNavController;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.platform.usercenter.ac.cache.UCSPHelper;
import com.platform.usercenter.support.widget.GetVoiceCodeTextView;
import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils;
import com.platform.usercenter.ac.utils.MaskUtil;
import com.platform.usercenter.ac.utils.PatternUtils;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.NavMulLoginDirections;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.TechnologyTrace;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.data.CheckRegisterCodeData;
import com.platform.usercenter.data.FreePwdResponse;
import com.platform.usercenter.data.H5SmsUpLoginResult;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.SendCodeResponse;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.SendRegisterVerifyCodeBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;
import com.platform.usercenter.data.request.ThirdAccountBindLoginResponse;
import com.platform.usercenter.data.request.ThirdCheckLoginCodeResponse;
import com.platform.usercenter.data.request.VerifyRegisterVerifyCodeBean;
import com.platform.usercenter.dialog.BottomDialogType;
import com.platform.usercenter.dialog.IDialog;
import com.platform.usercenter.observer.H5SmsUpLoginObserver;
import com.platform.usercenter.observer.ReceiveSmsObserver;
import com.platform.usercenter.observer.UnfreezeLoginObserver;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.platform.usercenter.provider.AccountProvider;
import com.platform.usercenter.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.support.widget.SuitableFontTextView;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.ui.login.upgrade.UpgradeObserver;
import com.platform.usercenter.ui.onkey.register.HalfAccountSetPasswordFragmentDirections;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.utils.VoiceCodeConfigManager;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.viewmodel.UpgradeViewModel;
import com.platform.usercenter.widget.VerificationCodeInputView;
import com.platform.usercenter.widget.VerifyCodeCounterView;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Dialog fragment that also receives every click on its own views; onClick routes them by view id.
 */
@VisitPage(pid = "HalfLoginInputCodFragment")
public class HalfLoginInputCodFragment extends BaseInjectDialogFragment implements View.OnClickListener {
    private static final String TAG = HalfLoginInputCodFragment.class.getSimpleName();

    /**
     * Base address used to build the "no code received" help page URL when the config centre
     * returns an empty URL.
     */
    @Inject
    @Named("static_url")
    String mStaticUrl;

    @Inject
    ViewModelProvider.Factory mFactory;

    @Inject
    ARouter mRouter;

    /**
     * When false, the voice-code link stays hidden after the SMS countdown ends, whatever the
     * country.
     */
    @Inject
    @Named("is_exp")
    boolean mIsExp;

    /**
     * Process token sent with the code. It starts as the session token, is replaced by each
     * successful send-code response and by verifyCodeResult, and some error observers reset it to
     * the session token.
     */
    private String mTempToken;
    /**
     * Step name from the navigation arguments. verifyCodeResult picks its endpoint by it, and
     * getScene maps it to a trace scene.
     */
    private String mCurStep;
    /**
     * A non-empty value puts the screen in bind mode (isThirdToken), which changes button labels,
     * the trace scene and the send-code routing.
     */
    private String mThirdToken;
    /**
     * Number of digits expected. It sets the input view length, and reaching it with an SMS-filled
     * code triggers automatic verification.
     */
    private int mCodeLength;

    private static final String THIRD_LOGIN_PAGE = "/third_login/third_login_page";
    private static final String FIRST_FRAGMENT = "FIRST_FRAGMENT";
    private static final String TYPE_SMS = "SMS";
    private static final String TYPE_VOICE = "VOICE";
    private static final String CODE = "code";
    private static final String RESULT = "result";
    private static final String TRACE_LOADING = "loading";
    /**
     * Login error code that opens web verification at the redirect URL carried in the error data.
     */
    private static final int SECONDARY_NUMBER_1112007 = 1112007;

    /**
     * Bundle key under which the H5_NEW_REGISTER_KEY result carries the next process token.
     */
    public static final String KEY_NEXT_PROCESS_TOKEN = "key_next_process_token";

    private VerifyCodeCounterView mCounterView;
    private GetVoiceCodeTextView tvVoiceCode;
    private NearButton tvOneKeyLogin;
    private VerificationCodeInputView mVerifyCodeEditText;

    /**
     * Built lazily by the send-code observers when the error code passes
     * H5SmsUpLoginObserver.checkCode; sendCode clears it in non-bind flows.
     */
    private H5SmsUpLoginObserver mH5SmsUpLoginObserver;
    /**
     * The lambda goes through the static helper, which calls handleH5SmsUpLoginResult on this
     * fragment.
     */
    private final Callback<H5SmsUpLoginResult> h5SmsUpLoginResultCallback = result -> onH5SmsUpLoginResult(this, result);

    private RegisterViewModel mRegisterViewModel;
    private LoginViewModel mLoginViewModel;
    private ThirdAccountViewModel mThirdAccountViewModel;
    private SessionViewModel mSessionViewModel;
    private OneKeyViewModel mOneKeyViewModel;
    private ReceiveSmsObserver mReceiveSmsObserver;
    private VerifyWebObserver mVerifyWebObserver;
    private UnfreezeLoginObserver mUnfreezeLoginObserver;
    private SecondRedirectUrlErrorData mErrorData;
    private UpgradeObserver mUpgradeObserver;

    /**
     * Set to true once a code arrives through the "result" fragment result and never reset. It
     * allows auto-submit and becomes "1" or "0" in every trace.
     */
    private boolean mIsReceiveSms;
    /**
     * Layout pattern label sent with the page trace in onResume; onCreateDialog sets it to "B".
     */
    private String mPagePattern;

    /**
     * Forwards a verify web event to the fragment.
     */
    public static void onVerifyWebEvent(HalfLoginInputCodFragment fragment, UserLoginVerityEvent result) {
        // Static bridge so the callback field can reach the private handler of a given fragment
        // instance.
        fragment.handleVerifyWebEvent(result);
    }

    /**
     * Passed to VerifyWebObserver, so results of launched web verification pages come back to
     * handleVerifyWebEvent.
     */
    private Callback<UserLoginVerityEvent> mVerifyWeb = result -> onVerifyWebEvent(this, result);

    /**
     * Forwards the result of the H5 SMS uplink login to the fragment.
     */
    public static void onH5SmsUpLoginResult(HalfLoginInputCodFragment fragment, H5SmsUpLoginResult result) {
        fragment.handleH5SmsUpLoginResult(result);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session and one-key view models are scoped to the activity and shared with the other
        // screens of the flow. The register, login and third-account models below are scoped to
        // this fragment.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        mOneKeyViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(OneKeyViewModel.class);
        mRegisterViewModel = ViewModelProviders.of(this, mFactory).get(RegisterViewModel.class);
        mLoginViewModel = ViewModelProviders.of(this, mFactory).get(LoginViewModel.class);
        mThirdAccountViewModel = ViewModelProviders.of(this, mFactory).get(ThirdAccountViewModel.class);
        // Caches the list of countries that support voice codes as JSON in shared preferences, but
        // only on success with non-null data.
        mRegisterViewModel.getSupportVoiceCountryCode().observe(this, resource -> {
            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                UCSPHelper.putSupportVoiceCodeCountries(requireContext(), JsonUtils.toJson(resource.data));
            }
        });

        // The observers are added to the lifecycle here, in onCreate, so they are registered
        // before initView calls mReceiveSmsObserver.launch.
        mReceiveSmsObserver = new ReceiveSmsObserver(this);
        /*=========== linked set password  ===========*/
        getChildFragmentManager().setFragmentResultListener("H5_GOTO_NO_PASSWORD_KEY", this, (requestKey, bundle) -> {
            // A web page asked to set a password: opens the half-screen set-password page, with
            // the name and avatar defaulting to "" when missing.
            PlatformNavController navController = findNavController();
            NavDirections action = HalfAccountSetPasswordFragmentDirections.actionGlobalToHalfAccountSetPasswordFragment(
                    bundle.getString("USER_NAME", ""),
                    bundle.getString("AVATAR_URL", "")
            );
            navController.navigate(action);
        });
        /*=========== linked onekey register  ===========*/
        getParentFragmentManager().setFragmentResultListener("H5_NEW_REGISTER_KEY", this, (requestKey, bundle) -> {
            // A web page started registration: opens the set-birthday step with the token from
            // KEY_NEXT_PROCESS_TOKEN and true as the last argument.
            NavDirections action = HalfLoginFragmentDirections.actionFragmentLoginSetPdBirthday(
                    "one_key_login_register",
                    bundle.getString(KEY_NEXT_PROCESS_TOKEN),
                    "one_key_login",
                    true);
            findNavController().navigate(action);
        });
        // mVerifyWeb routes web verification results back into handleVerifyWebEvent.
        mVerifyWebObserver = new VerifyWebObserver(mVerifyWeb);
        getLifecycle().addObserver(mReceiveSmsObserver);
        getLifecycle().addObserver(mVerifyWebObserver);
        mUnfreezeLoginObserver = new UnfreezeLoginObserver(this);

        // The upgrade observer shares the session view model and the same VerifyWebObserver, so
        // its web verifications also arrive through mVerifyWeb.
        mUpgradeObserver = new UpgradeObserver(this,
                mSessionViewModel,
                ViewModelProviders.of(this, mFactory).get(UpgradeViewModel.class),
                mVerifyWebObserver);
        getLifecycle().addObserver(mUpgradeObserver);

        // A confirm dialog hands back a URL under URL_KEY, and the verification web page for it is
        // launched here.
        getChildFragmentManager().setFragmentResultListener(
                "VERIFY_CONFIRM_LISTENER_KEY",
                this,
                (requestKey, bundle) -> {
                    mVerifyWebObserver.launch(requireContext(), bundle.getString("URL_KEY"));
                });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Builds the bottom-sheet dialog from the code-entry layout. initView runs here, so the
        // views exist before onStart and onResume use them.
        IDialog iDialog = new BottomDialogType();
        mPagePattern = "B";
        Dialog dialog = iDialog.getDialog(requireContext(), R.layout.fragment_bottom_half_login_input_code);
        iDialog.setWindow(R.dimen.uc_320_dp, 0);
        iDialog.showLine(false);
        initView(iDialog.getView(), savedInstanceState);
        return dialog;
    }

    /**
     * Handles a web verification result, checked in this order: a pending H5 SMS uplink flow takes
     * the result first; then an upgrade or third-party upgrade result with a ticket retries the
     * upgrade login; otherwise the stored login error data is used.
     */
    private void handleVerifyWebEvent(UserLoginVerityEvent result) {
        if (mH5SmsUpLoginObserver != null) {
            mH5SmsUpLoginObserver.handlerWebData(result);
        } else if (!TextUtils.isEmpty(result.operateValidationMethodType)
                && ("upgradeLogin".equals(result.operateValidationMethodType) ||
                (isThirdToken() && "thirdUpgradeLogin".equals(result.operateValidationMethodType)))
                && !TextUtils.isEmpty(result.ticketNo)) {
            UCLogUtil.i(TAG, "result.operateValidationMethodType=" + result.operateValidationMethodType);
            mUpgradeObserver.upgradeLogin("verify_code_auto_login", mSessionViewModel.mUserName, result.ticketNo);
        } else if (mErrorData != null) {
            // "operate_type_close" closes the dialog as a non-button dismissal, so cancel(false)
            // also asks the parent to refresh its login status.
            String tempVerifyOperateType = result.verifyOperateType;
            if (TextUtils.equals("operate_type_close", tempVerifyOperateType)) {
                dismissAfter(false);
                requireDialog().dismiss();
                return;
            }
            UCLogUtil.w(TAG, "mErrorData is exit : " + tempVerifyOperateType);
            // Registration is needed: goes to the set-birthday step with the register token saved
            // from the earlier login error.
            if (TextUtils.equals("needRegister", tempVerifyOperateType)) {
                UCLogUtil.w(TAG, "mErrorData is value1: " + mErrorData.registerProcessToken);
                NavDirections action = HalfLoginInputCodFragmentDirections.actionFragmentLoginSetPdBirthday(
                        "one_key_login_register",
                        mErrorData.registerProcessToken,
                        "one_key_login_register",
                        false);
                findNavController().navigate(action);
            } else {
                // With no ticket there is nothing to verify with, so the result is only traced and
                // logged.
                if (TextUtils.isEmpty(result.ticketNo)) {
                    String log = "result is " + tempVerifyOperateType;
                    upload(TechnologyTrace.loginHalfInputExp(log, TAG));
                    UCLogUtil.w(TAG, log);
                    return;
                }

                UCLogUtil.w(TAG, "mErrorData is value2 : " + mErrorData.loginProcessToken);
                // Verifies again with the login token from the error data plus the web ticket; the
                // code is still taken from the input view.
                verifyCodeResult(mErrorData.loginProcessToken, result.ticketNo);
            }

        }
    }

    /**
     * Only the "needRegister" outcome navigates (to the set-birthday step); any other outcome
     * leaves the screen as it is.
     */
    private void handleH5SmsUpLoginResult(H5SmsUpLoginResult result) {
        if ("needRegister".equals(result.getVerifyOperateType())) {
            NavDirections action = HalfLoginInputCodFragmentDirections.actionFragmentLoginSetPdBirthday(
                    "one_key_login_register",
                    result.getRegisterProcessToken(),
                    "one_key_login",
                    true);
            findNavController().navigate(action);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onStart() {
        super.onStart();
        // A NearBottomSheetDialog consumes outside touches so they cannot dismiss it. Any other
        // dialog is made non-cancelable. In both cases the back key goes through backListener.
        if (getDialog() != null) {
            Dialog dialog = getDialog();
            if (dialog instanceof NearBottomSheetDialog) {
                backListener(dialog, true);
                ((NearBottomSheetDialog) dialog).setOutSideViewTouchListener((v, event) -> true);
            } else {
                backListener(dialog, false);
                setCancelable(false);
            }
            Window window = dialog.getWindow();
            if (window != null) {
                // Keeps the soft keyboard open for the code field while the dialog is shown.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }
    }

    private void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        SuitableFontTextView tvLoginMessage = view.findViewById(R.id.tvLoginMessage);
        TextView tvLoginTitle = view.findViewById(R.id.tvLoginTitle);
        tvLoginTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvVoiceCode = view.findViewById(R.id.tvVoiceCode);
        mVerifyCodeEditText = view.findViewById(R.id.waitTimeView);
        tvOneKeyLogin = view.findViewById(R.id.tvOnekeyLogin);
        mCounterView = view.findViewById(R.id.verify_code_counter);
        tvOneKeyLogin.setButtonDisableColor(ContextCompat.getColor(requireContext(), R.color.button_disable_bg_color));
        //Close
        view.findViewById(R.id.iBtnClose).setOnClickListener(this);
        view.findViewById(R.id.ivBack).setOnClickListener(this);
        //Unreceived verification code
        TextView tvNoReceiveCode = view.findViewById(R.id.tvNoReceiveCode);
        tvNoReceiveCode.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        tvNoReceiveCode.setOnClickListener(this);
        tvVoiceCode.setOnClickListener(this);
        mVerifyCodeEditText.setOnClickListener(this);
        mCounterView.setOnClickListener(this);
        //One-click login
        tvOneKeyLogin.setOnClickListener(this);

        // Auto-submits only when a token is present, the code is complete and it arrived by SMS.
        // For example, with mCodeLength 6, an SMS fill of six digits calls
        // verifyCodeResult(mTempToken, ""). The login button is enabled once at least one digit is
        // present.
        mVerifyCodeEditText.setOnInputListener(() -> {
            if (mTempToken != null && mVerifyCodeEditText.getCode().length() == mCodeLength && mIsReceiveSms) {
                verifyCodeResult(mTempToken, "");
            }
            tvOneKeyLogin.setEnabled(mVerifyCodeEditText.getCode().length() > 0);
        });
        // Delays the focus and keyboard request by 300 ms, after the dialog has been laid out.
        mVerifyCodeEditText.postDelayed(this::showSoftInput, 300);

        mCounterView.setCountDownStatusListener(new VerifyCodeCounterView.CountDownStatusListener() {
            @Override
            public void onCountDownFinish() {
                // Once the SMS countdown ends, the voice link is hidden for email user names or
                // when mIsExp is false. Otherwise it is shown only when the session country
                // supports voice codes, and left unchanged if not.
                if (PatternUtils.matchEmailSimple(mSessionViewModel.mUserName) || !mIsExp) {
                    tvVoiceCode.setVisibility(View.INVISIBLE);
                } else {
                    if (VoiceCodeConfigManager.getInstance().isSupportCountry(requireActivity(), mSessionViewModel.mCountryCode)) {
                        tvVoiceCode.setVisibility(View.VISIBLE);
                        tvVoiceCode.setTextColor(ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color));
                        tvVoiceCode.setEnabled(true);
                    }
                }
            }

            @Override
            public void onCounting(long leftTime) {
                // While the SMS countdown runs, the voice link is greyed out and disabled, so the
                // two channels are never both requestable.
                tvVoiceCode.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_30_000000));
                tvVoiceCode.setEnabled(false);
            }
        });

        tvVoiceCode.setCountDownStatusListener(new GetVoiceCodeTextView.CountDownStatusListener() {
            @Override
            public void onCountDownFinish() {
                // The voice countdown in turn disables the SMS resend counter until it finishes.
                mCounterView.setEnabled(true);
            }

            @Override
            public void onCounting(long leftTime) {
                mCounterView.setEnabled(false);
            }
        });

        // Code read from an incoming SMS: marking the source before setCode lets the input
        // listener auto-submit.
        getParentFragmentManager().setFragmentResultListener(RESULT, this, (requestKey, bundle) -> {
            mIsReceiveSms = true;
            String verifyCode = bundle.getString(CODE, "");
            mVerifyCodeEditText.setCode(verifyCode);
        });
        // The token comes from the session, not the arguments; the step, bind token, length and
        // account come from the arguments.
        HalfLoginInputCodFragmentArgs args = HalfLoginInputCodFragmentArgs.fromBundle(requireArguments());
        mTempToken = mSessionViewModel.mProcessToken;
        mCurStep = args.getNextStep();
        mThirdToken = args.getThirdToken();
        mCodeLength = args.getLength();
        handleTextHint(args.getAccount(), tvLoginMessage);
        // The button tag records the channel last requested; handleVerifyCode reads it to restart
        // either the SMS or the voice timer.
        tvOneKeyLogin.setTag(TYPE_SMS);
        mVerifyCodeEditText.setCodeLen(mCodeLength);
        // A code was already sent before this screen opened, so the counter and the SMS listener
        // start at once.
        mCounterView.startTimer();
        mReceiveSmsObserver.launch(mCodeLength);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops both countdown views when the view goes away.
        if (tvVoiceCode != null) {
            tvVoiceCode.destory();
        }
        if (mVerifyCodeEditText != null) {
            mCounterView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard when the screen leaves the foreground.
        mVerifyCodeEditText.hideSoftInput();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Traces the page view and restores the idle button label, undoing any "logging in" text
        // left from before a pause.
        upload(LoginHalfTrace.verifyCode(mPagePattern, getAutomatic(mIsReceiveSms), getScene()));
        switchOneKeyButton(false);
    }

    @Override
    public void onClick(final View v) {
        // Close passes fromBtn=true and back passes false. The flag reaches cancel, which sets
        // mClose and, only for back, asks the parent to refresh its login status.
        int id = v.getId();
        if (id == R.id.ivBack) {
            dismissAfter(false);
            requireDialog().dismiss();
        } else if (id == R.id.iBtnClose) {
            // close CLICKED
            dismissAfter(true);
            requireDialog().dismiss();
        } else if (id == R.id.tvNoReceiveCode) {
            // Unreceived verification code
            Intent intent = new Intent(requireActivity(), UcLoadingWebActivity.class);
            // For the zh-CN language tag, a big-font flag is appended to the help page query.
            String bigFont = "zh-CN".equalsIgnoreCase(UCDeviceInfoUtil.getLanguageTag())
                    ? "&isbigfont=true"
                    : "";
            String url = UcConfigManager.getInstance()
                    .getValue("guidePhoneUrl",
                            GUIDE_PHONE_URL_DEFAULT, String.class);
            // The "?1=1" gives the URL a query, so the appended "&isbigfont=true" stays valid. For
            // example, ".../page" becomes ".../page?1=1&isbigfont=true", while ".../page?a=b" only
            // gets the flag appended.
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("?")) {
                    intent.putExtra("extra_url", url + bigFont);
                } else {
                    intent.putExtra("extra_url", url + "?1=1" + bigFont);
                }
            } else {
                // Empty config value: falls back to the page under mStaticUrl, which already
                // carries its own query.
                intent.putExtra("extra_url",
                        mStaticUrl + "html/guidePhone.html?isTranslucentBar=false" + bigFont);
            }
            intent.putExtra("extra_head_view_title",
                    getString(R.string.ac_ui_safe_verification_send_verification_mobile_code_error_title));
            startActivity(intent);
            upload(LoginHalfTrace.verifyCodeNotReceiveBtn(getAutomatic(mIsReceiveSms), getScene()));
        } else if (id == R.id.tvVoiceCode) {
            // The tag is set before sending so that a successful response restarts the voice
            // timer, not the SMS one.
            tvOneKeyLogin.setTag(TYPE_VOICE);
            sendCode(TYPE_VOICE);
        } else if (id == R.id.tvOnekeyLogin) {
            // Login
            verifyCodeResult(mTempToken, "");
        } else if (id == R.id.verify_code_counter) {
            // Resending by SMS switches the tag back, so handleVerifyCode relaunches the SMS
            // listener and the counter.
            tvOneKeyLogin.setTag(TYPE_SMS);
            sendCode(TYPE_SMS);
        }
    }

    private boolean isThirdToken() {
        return !TextUtils.isEmpty(mThirdToken);
    }

    /**
     * Trace scene: "bind" whenever a bind token exists, "login" for the two login steps, and
     * "register" for every other step.
     */
    private String getScene() {
        if (isThirdToken()) {
            return "bind";
        } else if ("no_pass_login".equals(mCurStep) || "verify_code_auto_login".equals(mCurStep)) {
            return "login";
        } else {
            return "register";
        }
    }

    /**
     * Trace encoding of whether the code came in by SMS.
     */
    private String getAutomatic(boolean automatic) {
        return automatic ? "1" : "0";
    }

    /**
     * Reacts only on ACTION_UP of the back key, so a single press is handled once; returning true
     * stops default back handling.
     */
    private void backListener(Dialog dialog, boolean fromBtn) {
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                dismissAfter(fromBtn);
                dialog.dismiss();
                return true;
            }
            return false;
        });
    }

    /**
     * Runs from the dismiss listener. It publishes to mClose whether the close button was used,
     * and for other dismissals sends refresh_half_login_status to the parent.
     */
    private void cancel(boolean fromBtn) {
        mOneKeyViewModel.mClose.setValue(fromBtn);
        if (!fromBtn) {
            getParentFragmentManager().setFragmentResult("refresh_half_login_status", Bundle.EMPTY);
        }
        upload(LoginHalfTrace.verifyCodeCancelBtn(getAutomatic(mIsReceiveSms), getScene()));
    }

    /**
     * Registers cancel as the dismiss listener, so it runs only after the dialog is really
     * dismissed; each caller calls dismiss right after. With no dialog, nothing is registered.
     */
    private void dismissAfter(boolean fromBtn) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnDismissListener(dialog1 -> cancel(fromBtn));
        }
    }

    private static final String GUIDE_PHONE_URL_DEFAULT = "https://account.example/html/guidePhone.html?isTranslucentBar=false";

    /**
     * The account is masked and wrapped for right-to-left text, then located in the formatted hint
     * so that only that part is bolded and coloured.
     */
    private void handleTextHint(String account, SuitableFontTextView tvLoginMessage) {
        account = AccountUtil.rtlString(MaskUtil.maskMobile(account));
        String verifyCodeHint = getString(R.string.half_screen_sms_send_to, account);
        try {
            // If indexOf returns -1, setSpan throws on the negative start, and the catch falls
            // back to the unstyled hint.
            int len = account.length();
            int start = verifyCodeHint.indexOf(account);
            SpannableString spannableString = new SpannableString(verifyCodeHint);
            //Set color to highlight
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.account_color_D9000000)), start, start + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //Set font to highlight
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, start + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvLoginMessage.setText(spannableString);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
            tvLoginMessage.setText(verifyCodeHint);
        }

    }

    /**
     * Focus comes first, since the keyboard is shown for the focused edit text.
     */
    private void showSoftInput() {
        mVerifyCodeEditText.getEditText().requestFocus();
        KeyboardUtils.showSoftInput(mVerifyCodeEditText.getEditText());
    }

    private void verifyCodeResult(final String processToken, String ticketNo) {
        // With an empty code nothing is sent and the button label stays unchanged.
        String verifyCode = mVerifyCodeEditText.getCode();
        if (TextUtils.isEmpty(verifyCode)) {
            return;
        }
        // The token passed in becomes mTempToken, so a later auto-submit uses the token from the
        // web-verification path.
        switchOneKeyButton(true);
        mTempToken = processToken;

        //upgrade
        if (mSessionViewModel.mNeedUpgrade) {
            mUpgradeObserver.verifyUpgradeValidateCode(processToken, verifyCode);
            return;
        }

        // In the upgrade state the step switch is skipped. Each login step posts to mUserObserver,
        // registration to mVerifyObserver, bind login to checkLoginCodeObserver and third-party
        // registration to checkThirdRegisterCodeObserver.
        switch (mCurStep) {
            case "verify_code_auto_register":
                mRegisterViewModel.verifyRegisterVerifyCode(processToken, verifyCode)
                        .observe(this, mVerifyObserver);
                break;
            case "verify_code_auto_login":
            case "no_pass_login":
                mLoginViewModel.verifyValidateCodeLogin(mSessionViewModel.mUserName, mSessionViewModel.mCountryCode,
                        processToken, verifyCode, ticketNo)
                        .observe(this, mUserObserver);
                break;
            case "third_account_bind_login":
                mThirdAccountViewModel.checkLoginCode(processToken, verifyCode)
                        .observe(this, checkLoginCodeObserver);
                break;
            case "third_account_register":
                // This step sends the session process token, not the processToken argument.
                mRegisterViewModel.checkThirdRegisterCode(mSessionViewModel.mProcessToken, verifyCode)
                        .observe(this, checkThirdRegisterCodeObserver);
            default:
                break;
        }
    }

    /**
     * Labels show "binding"/"logging in" while a request runs and "bind"/"login" when idle,
     * depending on bind mode.
     */
    private void switchOneKeyButton(boolean requesting) {
        if (requesting) {
            if (isThirdToken()) {
                tvOneKeyLogin.setText(R.string.half_screen_binding_in);
            } else {
                tvOneKeyLogin.setText(R.string.half_screen_logining_in);
            }
        } else {
            if (isThirdToken()) {
                tvOneKeyLogin.setText(R.string.ac_ui_activity_user_profile_bind);
            } else {
                tvOneKeyLogin.setText(R.string.ac_ui_activity_login_button_login);
            }
        }
    }

    /**
     * correct and login
     */
    private final Observer<Resource<UserInfo>> mUserObserver = resource -> {
        // Loading emits a trace only; the button label was already switched by verifyCodeResult.
        if (Resource.isLoading(resource.status)) {
            upload(LoginHalfTrace.verifyCodeLoginBtn(TRACE_LOADING, getAutomatic(mIsReceiveSms), getScene()));
        }
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            UCLogUtil.i(TAG, "verifyValidateCodeLogin#isSuccessed");
            nextSuccessStatistics();
            // Both the auto-login and "no_pass_login" steps complete the session here.
            if ("verify_code_auto_login".equals(mCurStep) || "no_pass_login".equals(mCurStep)) {
                // Only the two login steps publish the bean and the completion flag; any other
                // step only records success statistics.
                mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("verify_code_auto_login", resource.data);
                mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
            }
        } else if (Resource.isError(resource.status)) {
            UCLogUtil.i(TAG, "verifyValidateCodeLogin#isError");
            // The error branches below are tried in order, and every branch after the data-null
            // check reads resource.data.
            String message = resource.message;
            // 3018 means the account is temporarily locked: the code and counter are reset before
            // the unfreeze flow, which runs only when data is present.
            if (resource.code == 3018 && resource.data != null) {
                // account is temporarily locked, go to unfreeze
                mVerifyCodeEditText.clearCode();
                mCounterView.resetStatus();
                mUnfreezeLoginObserver.launch(resource.data.mFreezeErrorData);
            } else if (resource.data == null) {
                UCLogUtil.i(TAG, "mUserObserver data is null");
                nextFailStatistics(resource.code, message);
                noticeFail(message, resource.code);
            } else if (resource.code == SECONDARY_NUMBER_1112007) {
                mErrorData = resource.data.mSecondRedirectUrlErrorData;
                String redirectUrlInner = mErrorData.redirectUrl;
                mVerifyWebObserver.launch(requireActivity(), redirectUrlInner);
            } else if (resource.code == LoginViewModel.ERROR_CODE_LOGIN_VERIFY) {
                mErrorData = resource.data.mSecondRedirectUrlErrorData;
                mVerifyWebObserver.launch(requireActivity(), mErrorData.redirectUrl);
            } else if (resource.code == LoginViewModel.NO_PASSWORD_ACCOUNT_1112006) {
                UCLogUtil.i(TAG, "NO_PASSWORD_ACCOUNT_1112006#isError");
                mSessionViewModel.mFrom = "no_pass_login";
                mSessionViewModel.mProcessToken = resource.data.mSecondRedirectUrlErrorData.loginProcessToken;

                String userName = resource.data.mSecondRedirectUrlErrorData.userName;
                // Name and avatar default to "" because the navigation arguments are filled from
                // them.
                userName = TextUtils.isEmpty(userName) ? "" : userName;
                String avatarUrl = resource.data.mSecondRedirectUrlErrorData.avatarUrl;
                avatarUrl = !TextUtils.isEmpty(avatarUrl) ? avatarUrl : "";
                PlatformNavController navController = findNavController();
                NavDirections action = HalfAccountSetPasswordFragmentDirections.actionGlobalToHalfAccountSetPasswordFragment(userName, avatarUrl);
                navController.navigate(action);
            } else if (resource.code == LoginViewModel.ERROR_CODE_CHOOSE_CONFLICT) {
                UCLogUtil.i(TAG, "mUser go account choose conflict");
                mErrorData = resource.data.mSecondRedirectUrlErrorData;
                String redirectUrlInner = mErrorData.redirectUrl;
                mVerifyWebObserver.launch(requireActivity(), redirectUrlInner);
            } else {
                // Unhandled codes show the message and restore the idle button so the user can
                // retry.
                toast(message);
                switchOneKeyButton(false);
                nextFailStatistics(resource.code, resource.message);
            }
        }
    };

    /**
     * sms verification code verification
     */
    private final Observer<Resource<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>> mVerifyObserver = resource -> {
        // Successful registration code check: moves on to the set-birthday step with the next
        // process token.
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            NavDirections action = HalfLoginInputCodFragmentDirections.actionFragmentLoginSetPdBirthday(
                    "one_key_login_register",
                    resource.data.getNextProcessToken(),
                    "one_key_login_register",
                    true);
            findNavController().navigate(action);
        } else if (Resource.isError(resource.status)) {
            // On failure the token returns to the session token, dropping any token set during
            // this attempt.
            mTempToken = mSessionViewModel.mProcessToken;
            toast(resource.message);
            switchOneKeyButton(false);
            nextFailStatistics(resource.code, resource.message);
        }
    };

    /**
     * Observes the registration send-code request. Success adopts the new token and length; an
     * error either starts the H5 SMS uplink flow or shows the message.
     */
    private final Observer<Resource<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>> mSendRegisterObserver = resource -> {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            String nextProcessToken = resource.data.getNextProcessToken();
            handleVerifyCode(resource.data.getCodeLength(), nextProcessToken);
            toast(R.string.half_screen_receive_sms_auto_login);
        } else if (Resource.isError(resource.status)) {
            // Errors accepted by checkCode start the SMS uplink flow with the current token and
            // the INBOUND_SMS_REGISTER scene instead of showing a toast.
            if (H5SmsUpLoginObserver.checkCode(resource.code)) {
                if (mH5SmsUpLoginObserver == null) {
                    mH5SmsUpLoginObserver = new H5SmsUpLoginObserver(this, mFactory, true, mVerifyWebObserver, h5SmsUpLoginResultCallback);
                }
                mH5SmsUpLoginObserver.launch(resource.message, mTempToken, "INBOUND_SMS_REGISTER");
            } else {
                toast(resource.message);
            }
            switchOneKeyButton(false);
            upload(LoginHalfTrace.verifyCodeBtn(AccountProvider.onResultId(resource.code, resource.message),
                    getAutomatic(mIsReceiveSms),
                    getScene()));
        }
        // Checked apart from the branches above; it only traces the loading state.
        if (Resource.isLoading(resource.status)) {
            upload(LoginHalfTrace.verifyCodeBtn(TRACE_LOADING, getAutomatic(mIsReceiveSms), getScene()));
        }
    };

    /**
     * Same handling as mSendRegisterObserver, but for login codes; the SMS uplink flow uses the
     * INBOUND_SMS_LOGIN scene.
     */
    private final Observer<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> mSendLoginObserver = resource -> {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            String nextProcessToken = resource.data.getNextProcessToken();
            handleVerifyCode(resource.data.getCodeLength(), nextProcessToken);
            toast(R.string.half_screen_receive_sms_auto_login);
        } else if (Resource.isError(resource.status)) {
            if (H5SmsUpLoginObserver.checkCode(resource.code)) {
                if (mH5SmsUpLoginObserver == null) {
                    mH5SmsUpLoginObserver = new H5SmsUpLoginObserver(this, mFactory, true, mVerifyWebObserver, h5SmsUpLoginResultCallback);
                }
                mH5SmsUpLoginObserver.launch(resource.message, mTempToken, "INBOUND_SMS_LOGIN");
            } else {
                toast(resource.message);
            }
            switchOneKeyButton(false);
            upload(LoginHalfTrace.verifyCodeBtn(AccountProvider.onResultId(resource.code, resource.message),
                    getAutomatic(mIsReceiveSms),
                    getScene()));
        }
        if (Resource.isLoading(resource.status)) {
            upload(LoginHalfTrace.verifyCodeBtn(TRACE_LOADING, getAutomatic(mIsReceiveSms), getScene()));
        }
    };

    /**
     * Handles a one-key register response. Success notifies the parent, then either opens the
     * set-password page or completes login at once; an error resets the token and notifies the
     * parent with the code and message.
     */
    private final Observer<Resource<FreePwdResponse>> mOneKeyRegisterObserver = resource -> {
        if (Resource.isLoading(resource.status)) {
            upload(LoginHalfTrace.verifyCodeLoginBtn(TRACE_LOADING, getAutomatic(mIsReceiveSms), getScene()));
        }
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            nextSuccessStatistics();
            // The page config decides the next step; the skip-button flag and the bind or register
            // source are passed to the set-password page.
            FreePwdResponse.SetPwdPageConfig pageConfig = resource.data.setPwdPageConfig;
            UCLogUtil.i(TAG, "pageConfig.showSetPwdPage=" + pageConfig.showSetPwdPage);

            //notify success
            Bundle resultBundle = new Bundle();
            resultBundle.putString("notify_opt_from", mCurStep);
            getParentFragmentManager().setFragmentResult("NOTIFY_OPT_RESULT_SUCCESS", resultBundle);

            if (pageConfig.showSetPwdPage) {
                //half setpwd， update loginRegisterBean
                mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("one_key_login_register", resource.data.loginResp);
                NavDirections action = NavMulLoginDirections.actionGlobalOnekeyHalfLoginSetPwd(
                        pageConfig.showSkipBtn,
                        "bind".equals(getScene()) ? "half_login_third_bind" : "one_key_login_register");
                findNavController().navigate(action);
            } else {
                //update loginRegisterBean， auto login
                mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("one_key_login_register", resource.data.loginResp);
                mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
            }
        } else if (Resource.isError(resource.status)) {
            mTempToken = mSessionViewModel.mProcessToken;
            toast(resource.message);
            switchOneKeyButton(false);
            nextFailStatistics(resource.code, resource.message);

            //notify error
            Bundle resultBundle = new Bundle();
            resultBundle.putString("notify_opt_from", mCurStep);
            resultBundle.putString("result", resource.message);
            resultBundle.putInt("code", resource.code);
            getParentFragmentManager().setFragmentResult("NOTIFY_OPT_RESULT_ERROR", resultBundle);
        }
    };

    /**
     * third register, send code
     */
    private final Observer<Resource<SendCodeResponse.Data>> mThirdRegisterCodeObserver = resource -> {
        // Third-party registration send-code: keeps the current mTempToken and only restarts the
        // timer for the returned code length.
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            // Also traces success and restarts the SMS or voice timer according to the button tag.
            handleVerifyCode(resource.data.length, mTempToken);
        } else if (Resource.isError(resource.status)) {
            toast(resource.message);
            switchOneKeyButton(false);
            upload(LoginHalfTrace.verifyCodeBtn(AccountProvider.onResultId(resource.code, resource.message),
                    getAutomatic(mIsReceiveSms),
                    getScene()));
        }
        if (Resource.isLoading(resource.status)) {
            upload(LoginHalfTrace.verifyCodeBtn(TRACE_LOADING, getAutomatic(mIsReceiveSms), getScene()));
        }
    };

    private final Observer<Resource<CheckRegisterCodeData>> checkThirdRegisterCodeObserver = resource -> {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            NavDirections action = HalfLoginInputCodFragmentDirections.actionFragmentLoginSetPdBirthday(
                    "third_party_login",
                    resource.data.processToken,
                    "one_key_login_register",
                    true);
            findNavController().navigate(action);
        } else if (Resource.isError(resource.status)) {
            toast(resource.message);
            switchOneKeyButton(false);
            nextFailStatistics(resource.code, resource.message);
        }
    };

    /**
     * third bind login, send code
     */
    private final Observer<Resource<SendCodeResponse.Data>> mThirdSendLoginObserver = resource -> {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            // Bind login uses the session process token for the next verification, not a token
            // from the response.
            String processToken = mSessionViewModel.mProcessToken;
            handleVerifyCode(resource.data.length, processToken);
            toast(R.string.half_screen_receive_sms_auto_login);
        } else if (Resource.isError(resource.status)) {
            switchOneKeyButton(false);
            toast(resource.message);
            upload(LoginHalfTrace.verifyCodeBtn(AccountProvider.onResultId(resource.code, resource.message),
                    getAutomatic(mIsReceiveSms),
                    getScene()));
        }
        if (Resource.isLoading(resource.status)) {
            upload(LoginHalfTrace.verifyCodeBtn(TRACE_LOADING, getAutomatic(mIsReceiveSms), getScene()));
        }
    };

    private final Observer<Resource<ThirdCheckLoginCodeResponse.Data>> checkLoginCodeObserver = resource -> {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            String processToken = resource.data.processToken;
            // The session keeps the token returned by the code check, and bind login continues
            // with it at once.
            mSessionViewModel.mProcessToken = processToken;
            bindLogin(processToken);
        } else if (Resource.isError(resource.status)) {
            int resultCode = resource.code;

            // Need-set-password and second-check errors open the third-party login page with
            // HalfLoginFragment.THIRD_LOGIN_REQUEST_CODE, choosing its first fragment by key.
            if (resultCode == ThirdCheckLoginCodeResponse.ERROR_CODE_NEED_SET_PWD && resource.data != null) {
                Bundle bundle = new Bundle();
                bundle.putString("mobile", mSessionViewModel.mUserName);
                bundle.putString("phoneCountryCode", mSessionViewModel.mCountryCode);
                bundle.putString("processToken", resource.data.errorData.processToken);
                bundle.putString(FIRST_FRAGMENT, "ThirdSetPassFragment");
                mRouter.build(THIRD_LOGIN_PAGE).with(bundle).navigation(requireActivity(), HalfLoginFragment.THIRD_LOGIN_REQUEST_CODE);
            } else if (resultCode == ThirdCheckLoginCodeResponse.ERROR_CODE_SECOND_CHECK_FAIL) {
                // Without error data the third-party page cannot be filled, so failure is reported
                // and the flow moves to full login.
                if (resource.data == null) {
                    noticeFail("", resultCode);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("mobile", mSessionViewModel.mUserName);
                    bundle.putString("phoneCountryCode", mSessionViewModel.mCountryCode);
                    bundle.putString("processToken", resource.data.errorData.processToken);
                    // The whole error data is passed as Gson JSON for the identity confirmation
                    // page.
                    bundle.putString("identityInfo", new Gson().toJson(resource.data.errorData));
                    bundle.putString(FIRST_FRAGMENT, "ThirdConfirmIdentityFragment");
                    mRouter.build(THIRD_LOGIN_PAGE).with(bundle).navigation(requireActivity(), HalfLoginFragment.THIRD_LOGIN_REQUEST_CODE);
                }
            } else if (resultCode == LoginViewModel.ERROR_CODE_CHOOSE_CONFLICT) {
                UCLogUtil.i(TAG, "checkLoginCode go account choose conflict");
                mVerifyWebObserver.launch(requireActivity(), resource.data.errorData.redirectUrl);
            } else {
                toast(resource.message);
                switchOneKeyButton(false);
                nextFailStatistics(resource.code, resource.message);
            }
        }
    };

    /**
     * Handles the bind login result. Success notifies the parent, then publishes the bean and the
     * completion flag; errors notify the parent before the specific handling below.
     */
    private final Observer<Resource<UserInfo>> bindLoginObserver = resource -> {
        if (Resource.isLoading(resource.status)) {
            upload(LoginHalfTrace.verifyCodeLoginBtn(TRACE_LOADING, getAutomatic(mIsReceiveSms), getScene()));
        }
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            //notify success
            Bundle resultBundle = new Bundle();
            resultBundle.putString("notify_opt_from", mCurStep);
            getParentFragmentManager().setFragmentResult("NOTIFY_OPT_RESULT_SUCCESS", resultBundle);

            mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("one_key_login_register", resource.data);
            mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
            nextSuccessStatistics();
        } else if (Resource.isError(resource.status)) {
            //notify error
            Bundle resultBundle = new Bundle();
            resultBundle.putString("notify_opt_from", mCurStep);
            resultBundle.putString("result", resource.message);
            resultBundle.putInt("code", resource.code);
            getParentFragmentManager().setFragmentResult("NOTIFY_OPT_RESULT_ERROR", resultBundle);

            int resultCode = resource.code;
            // An already-bound account opens the change-bind page with the error data as JSON, or
            // reports failure when there is no data.
            if (resultCode == ThirdAccountBindLoginResponse.ERROR_ACCOUNT_BOUND) {
                if (resource.data == null) {
                    noticeFail("", resultCode);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("errorData", JsonUtils.toJson(resource.data.mThirdAccountLoginErrorData));
                    bundle.putString(FIRST_FRAGMENT, "ThirdChangeBindFragmentForHalf");
                    mRouter.build(THIRD_LOGIN_PAGE).with(bundle).navigation(requireActivity(), HalfLoginFragment.THIRD_LOGIN_REQUEST_CODE);
                }
            } else if (resultCode == LoginViewModel.ERROR_CODE_CHOOSE_CONFLICT) {
                UCLogUtil.i(TAG, "bindLogin go account choose conflict");
                mVerifyWebObserver.launch(requireActivity(), resource.data.mThirdAccountLoginErrorData.redirectUrl);
            } else {
                switchOneKeyButton(false);
                toast(resource.message);
                nextFailStatistics(resource.code, resource.message);
            }
        }
    };

    /**
     * Common follow-up to a successful send: it traces success, adopts the token, then restarts
     * the SMS listener and counter or a 60-second voice timer, as the button tag says.
     */
    private void handleVerifyCode(int codeLength, String processToken) {
        upload(LoginHalfTrace.verifyCodeBtn("success", getAutomatic(mIsReceiveSms), getScene()));
        mTempToken = processToken;
        if (TextUtils.equals((String) tvOneKeyLogin.getTag(), TYPE_SMS)) {
            mReceiveSmsObserver.launch(codeLength);
            mCounterView.startTimer();
        } else {
            tvVoiceCode.startTimer(60);
        }
    }

    /**
     * Bind login with false as the first argument and the token from the code check;
     * bindLoginObserver handles the result.
     */
    private void bindLogin(String processToken) {
        mThirdAccountViewModel.bindLogin(false, processToken)
                .observe(this, bindLoginObserver);
    }

    /**
     * Success is traced through the failure path, with an empty result id and message.
     */
    private void nextSuccessStatistics() {
        nextFailStatistics("", "");
    }

    /**
     * Converts the code and message into a result id with AccountProvider.onResultId and uploads
     * it with the auto flag and scene.
     */
    private void nextFailStatistics(Object rescultId, String message) {
        upload(LoginHalfTrace.verifyCodeLoginBtn(AccountProvider.onResultId(rescultId, message),
                getAutomatic(mIsReceiveSms),
                getScene()));
    }

    /**
     * Sends the trace map to the shared AutoTrace instance.
     */
    private void upload(Map<String, String> map) {
        AutoTrace.Companion.get().upload(map);
    }

    /**
     * For any code other than 3012, the message is wrapped in a resource string, or replaced by a
     * generic one when empty; 3012 shows it unchanged.
     */
    private void noticeFail(String message, int code) {
        UCLogUtil.i(TAG, "notifyFail " + message);
        if (code != 3012) {
            message = TextUtils.isEmpty(message) ? getString(R.string.ac_ui_activity_register_reg_success_signin_failed) : getString(R.string.ac_account_resign, message);
        }
        toast(message);
        // After the toast, mFullLogin is set, which hands over to the full login flow.
        mOneKeyViewModel.mFullLogin.setValue(true);
    }

    /**
     * send verify code
     *
     * @param type SMS or VOICE
     */
    private void sendCode(String type) {
        // Every send uses the session process token. Bind mode routes to upgrade, bind-login or
        // third-party register sends; otherwise to upgrade, registration or login sends.
        String processToken = mSessionViewModel.mProcessToken;
        if (isThirdToken()) {
            if (mSessionViewModel.mNeedUpgrade) {
                mUpgradeObserver.sendUpgradeValidateCode(processToken, type, mSendLoginObserver);
            } else if ("third_account_bind_login".equals(mCurStep)) {
                mThirdAccountViewModel.sendLoginCode(processToken, type).observe(this, mThirdSendLoginObserver);
            } else {
                mRegisterViewModel.sendThirdRegisterCode(processToken, type).observe(this, mThirdRegisterCodeObserver);
            }
        } else {
            // reset the H5 SMS uplink observer before sending the code again
            mH5SmsUpLoginObserver = null;
            // upgrade
            if (mSessionViewModel.mNeedUpgrade) {
                // Both upgrade sends report to mSendLoginObserver, even in bind mode.
                mUpgradeObserver.sendUpgradeValidateCode(processToken, type, mSendLoginObserver);
            } else if ("verify_code_auto_register".equals(mCurStep)) {
                mRegisterViewModel.sendRegisterVerifyCode(processToken, type).observe(this, mSendRegisterObserver);
            } else {
                mLoginViewModel.sendVerifyLoginCode(processToken, type).observe(this, mSendLoginObserver);
            }
        }
    }

}
