/*
 * Shows a bottom sheet that cannot be cancelled or dragged, in which the user logs in again with a
 * verification code sent to their bound mobile number or email. onCreate reads the navigation
 * arguments, fetches activity-scoped view models and registers the SMS, captcha and
 * web-verification lifecycle observers; onCreateDialog inflates the sheet and init binds the views
 * and subscribes to the token query response, which drives next. next fills in the texts, may
 * request a code or start the resend countdown, and wires the listeners. A completed code, the
 * login button, an auto-read SMS code, a captcha result and a web verification ticket all go
 * through validateVerifyCodeAndLogin, whose result is handled by mVerifyCodeLoginObserver. State
 * shared between these paths is accountType, automatic, the token tag on the code view and the
 * view model's nextProcessToken and codeLength.
 */
package com.platform.usercenter.ui.refreshtoken;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearVerifyCodeView;
import com.platform.usercenter.ApkConstantsValue;
import com.platform.usercenter.ac.utils.MaskUtil;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.verify.data.ProgressBean;
import com.platform.usercenter.data.QueryUserinfoTokenBean;
import com.platform.usercenter.data.SendVerifyCodeBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.dialog.AccountBottomSheetDialog;
import com.platform.usercenter.diff.com.MailLoginWindowTrace;
import com.platform.usercenter.diff.com.NavRefreshTokenDirections;
import com.platform.usercenter.diff.com.R;
import com.platform.usercenter.diff.com.SmsLoginWindowTrace;
import com.platform.usercenter.diff.com.VerifyImageWindowTrace;
import com.platform.usercenter.observer.ReceiveSmsObserver;
import com.platform.usercenter.observer.VerifyCaptchaObserver;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.platform.usercenter.support.eventbus.JSFinishEvent;
import com.platform.usercenter.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.ui.base.BaseDiffInjectDialogFragment;
import com.platform.usercenter.viewmodel.DiffViewModel;
import com.platform.usercenter.viewmodel.RefreshTokenViewModel;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RefreshTokenVerifyLoginFragment extends BaseDiffInjectDialogFragment {
    private ConstraintLayout constraintLayout;
    private TextView tvErrorMessage;
    private TextView tvLoginMessage;
    private TextView tvNoReceiveCode;
    private NearButton btnLogin;
    private NearVerifyCodeView mNearVerifyCodeView;
    private TextView mSendVerifyCode;
    /**
     * Reported only with email send statistics: "1" when the user taps resend, "0" when a code is
     * sent without a tap (first email send or a switch to email), null before either.
     */
    private String automatic;
    private ReceiveSmsObserver mReceiveSmsObserver;
    private VerifyCaptchaObserver mVerifyCaptchaObserver;
    /**
     * Taken from the fromOneKey argument; for MOBILE, true makes next start the countdown without
     * requesting a code, and false leaves sending to the resend tap.
     */
    private boolean formOneKey;
    /**
     * Starts as the navigation argument and may be switched by reLoginVerifyTypeEvent; every
     * MOBILE/EMAIL branch, statistics included, reads it at the time it runs.
     */
    private String accountType;

    @Inject
    ViewModelProvider.Factory mFactory;
    private DiffViewModel mDiffViewModel;
    private RefreshTokenViewModel mViewModel;
    private VerifyWebObserver mVerifyWebObserver;

    /**
     * 重发倒计时总时长
     */
    private static final int RESENG_TOTAL_TIME = 60 * 1000;

    /**
     * 邮箱失效
     */
    private static final String KEY_OPERATE_FAILURE_EMAIL = "failureEmail";

    /**
     * 手机失效
     */
    private static final String KEY_OPERATE_FAILURE_MOBILE = "failureMobile";

    /**
     * 发送验证码点观察者
     */
    private final Observer<Resource<SendVerifyCodeBean.Response>> mSendVerifyCodeObserver = resource -> {
        // Loading states are ignored; the button and countdown only react to the final result.
        if (Resource.isLoading(resource.status)) {
            return;
        }
        // A success with null data does nothing at all, neither statistics nor countdown.
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            sendSmsStatistics("Success");
            // Later login calls read the token from the view model, so the newest send response
            // decides which token is validated.
            mViewModel.nextProcessToken = resource.data.nextProcessToken;
            this.mCountDownTimer.start();
            // Keeps the button enabled after a resend only if the user has already typed
            // something.
            btnLogin.setEnabled(mNearVerifyCodeView.getInputValue().length() > 0);
            // Re-arms the auto-read listener and SMS receiver with the code length returned for
            // this send.
            handleVerifyCode(resource.data.codeLength, resource.data.nextProcessToken);
        } else if (Resource.isError(resource.status)) {
            // The statistic value is the error code concatenated directly with the message, e.g.
            // code 1001 and message "busy" give "1001busy".
            sendSmsStatistics(resource.code + resource.message);
            toast(resource.message);
        }
    };

    /**
     * 短信倒计时器
     */
    private CountDownTimer mCountDownTimer;

    /**
     * 验证码登录的观察者
     */
    private final Observer<Resource<UserInfo>> mVerifyCodeLoginObserver = new Observer<Resource<UserInfo>>() {

        // Set on the loading state and read on the final state to report how long the login took.
        private long startTime;

        @Override
        public void onChanged(Resource<UserInfo> resource) {
            if (Resource.isLoading(resource.status)) {
                startTime = System.currentTimeMillis();
                // Content is hidden while the progress dialog is shown; it is restored below for
                // every non-loading state, success or error.
                constraintLayout.setVisibility(View.INVISIBLE);
                mDiffViewModel.mProgressLiveData.setValue(ProgressBean
                        .create(R.string.ac_ui_onekey_login_dialog_ing, true));
                return;
            }
            long endTime = System.currentTimeMillis();
            if ("MOBILE".equals(accountType)) {
                uploadStatistics(SmsLoginWindowTrace.autoLogin(String.valueOf(endTime - startTime)));
            } else {
                uploadStatistics(MailLoginWindowTrace.autoLogin(String.valueOf(endTime - startTime)));
            }

            constraintLayout.setVisibility(View.VISIBLE);
            mDiffViewModel.mProgressLiveData.setValue(ProgressBean
                    .create(R.string.ac_ui_onekey_login_dialog_ing, false));
            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                if ("MOBILE".equals(accountType)) {
                    uploadStatistics(SmsLoginWindowTrace
                            .loginBtn("Success"));
                } else {
                    uploadStatistics(MailLoginWindowTrace
                            .loginBtn("Success"));
                }
                // Success is published on the activity-scoped view model, so whoever observes
                // mSuccess handles closing or navigating.
                mViewModel.mSuccess.setValue(Boolean.TRUE);
            } else if (Resource.isError(resource.status)) {
                switch (resource.code) {
                    // Captcha required: launches the captcha page, and on a result other than
                    // "captcha_fail" retries the login with the current input and the captcha
                    // result.
                    case ApkConstantsValue.ERROR_CODE_CAPTCHA:
                        if (resource.data != null) {
                            uploadStatistics(
                                    VerifyImageWindowTrace
                                            .page("MOBILE"
                                                    .equals(accountType) ? "sms_login_window" : "mail_login_window"));
                            mVerifyCaptchaObserver.startCaptcha(resource.data.mSecondRedirectUrlErrorData.captchaHtml);
                            // FragmentManager keeps one listener per request key, so registering
                            // again on each captcha error replaces the earlier one.
                            getParentFragmentManager().setFragmentResultListener(
                                    "captcha_result", RefreshTokenVerifyLoginFragment.this, (requestKey, bundle) -> {
                                        String captchaResult = bundle.getString("captcha_result");
                                        if ("captcha_fail".equals(captchaResult)) {
                                            return;
                                        }
                                        validateVerifyCodeAndLogin(mViewModel.nextProcessToken,
                                                mNearVerifyCodeView.getInputValue(), captchaResult, "");
                                    });
                        }
                        break;
                    // Further device verification in a web page; its outcome comes back through
                    // mVerifyWeb and handleVerifyWebEvent with a ticket number.
                    case ApkConstantsValue.ERROR_CODE_REDIRECT:
                        if (resource.data != null) {
                            // 打开H5，进行下一步设备验证
                            mVerifyWebObserver.launch(requireActivity(), resource.data.mSecondRedirectUrlErrorData.redirectUrl);
                        }
                        break;
                    // Any other error shows the message, clears the typed code and disables login
                    // until a new code is complete.
                    default:
                        tvErrorMessage.setText(resource.message);
                        tvErrorMessage.setVisibility(View.VISIBLE);
                        mNearVerifyCodeView.clearInput();
                        btnLogin.setEnabled(false);

                        if ("MOBILE".equals(accountType)) {
                            uploadStatistics(SmsLoginWindowTrace.loginBtn(resource.code + resource.message));
                        } else {
                            uploadStatistics(MailLoginWindowTrace.loginBtn(resource.code + resource.message));
                        }
                        break;
                }
            }
        }

    };

    /**
     * Wraps the static handler so the web observer can call back into this fragment instance.
     */
    private final Callback<UserLoginVerityEvent> mVerifyWeb = event -> handleVerifyWebEvent(this, event);

    /**
     * Registers the "result" listener for a code read from SMS; the token captured here, not a
     * later one, is passed to validation.
     */
    private void handleVerifyCode(int codeLength, String nextProcessToken) {
        getParentFragmentManager().setFragmentResultListener(
                "result", this,
                (requestKey, bundle) -> {
                    // A missing code becomes "", which validateVerifyCodeAndLogin treats as
                    // nothing to submit.
                    String code = bundle.getString("code", "");
                    validateVerifyCodeAndLogin(nextProcessToken, code, "", "");
                });
        // Starts the SMS receiver expecting a code of codeLength digits.
        mReceiveSmsObserver.launch(codeLength);
    }


    /**
     * 初始化控件与倒计时
     */
    private void init(View view) {
        // Runs from onCreateDialog, so all views exist before mQueryTokenResponse can call next.
        constraintLayout = view.findViewById(R.id.constraintLayout);
        tvErrorMessage = view.findViewById(R.id.tvErrorMessage);
        tvLoginMessage = view.findViewById(R.id.tvLoginMessage);
        btnLogin = view.findViewById(R.id.btnLogin);
        btnLogin.setButtonDisableColor(ContextCompat.getColor(requireContext(),
                com.platform.usercenter.account.R.color.button_disable_bg_color));
        mNearVerifyCodeView = view.findViewById(R.id.verify_code_view);
        mSendVerifyCode = view.findViewById(R.id.send_verify_code_tv);
        // next runs on every emission, so the texts and listeners are rebuilt each time a token
        // response arrives.
        mViewModel.mQueryTokenResponse.observe(this, response -> next(view, response));
        mCountDownTimer = new CountDownTimer(RESENG_TOTAL_TIME, 1000) {
            @Override
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                mSendVerifyCode.setEnabled(false);
                mSendVerifyCode.setText(
                        getResources().getString(com.platform.usercenter.account.R.string.ac_ui_second,
                                millisUntilFinished / 1000 + ""));
            }

            @Override
            public void onFinish() {
                // Guards against a finish after the fragment is detached; onDestroyView also
                // cancels the timer.
                if (isAdded()) {
                    mSendVerifyCode.setEnabled(true);
                    mSendVerifyCode.setText(getString(R.string.ac_account_boot_receive_again));
                }
            }
        };
    }

    /**
     * 初始化验证码输入相关控件
     */
    private void initVerifyCodeEditText(@NonNull View view, QueryUserinfoTokenBean.Response response) {
        // The tag keeps the token from the query response; resend and the switch to email read it,
        // while login uses the view model's token.
        mNearVerifyCodeView.setTag(response.nextProcessToken);
        mSendVerifyCode.setOnClickListener(v -> {
            // Marks the next send as user-triggered for the email statistics.
            automatic = "1";
            String nextProcessToken = (String) mNearVerifyCodeView.getTag();
            mViewModel.sendVerifyCode(nextProcessToken, accountType).observe(this, mSendVerifyCodeObserver);
        });
        tvNoReceiveCode = view.findViewById(R.id.tv_no_receive_code);
        tvNoReceiveCode.setOnClickListener(v -> {
            String operateType;
            if ("MOBILE".equals(accountType)) {
                // The tag holds the other contact: in the mobile flow the bound email, which
                // reLoginVerifyTypeEvent reads to show the masked address after the switch.
                v.setTag(response.boundEmail);
                uploadStatistics(SmsLoginWindowTrace.notReceiveSmsBtn());
                operateType = KEY_OPERATE_FAILURE_EMAIL;
            } else {
                v.setTag(response.boundMobile);
                uploadStatistics(MailLoginWindowTrace.notReceiveMailBtn());
                operateType = KEY_OPERATE_FAILURE_MOBILE;
            }
            //是否两个都绑定了
            boolean isBoth = (!TextUtils.isEmpty(response.boundMobile)
                    && !TextUtils.isEmpty(response.boundEmail));
            Intent intent = new Intent(requireActivity(), UcLoadingWebActivity.class);
            // Parameters are appended with "&"; e.g. mobile flow with both bound gives
            // cannotReceiveCodeUrl + "&type=failureEmail&failureVerification=true".
            intent.putExtra("extra_url",
                    response.cannotReceiveCodeUrl + "&type=" + operateType
                            + (isBoth ? "&failureVerification=true" : ""));
            startActivity(intent);
        });

        mNearVerifyCodeView.setOnInputListener(new NearVerifyCodeView.OnInputListener() {
            @Override
            public void onChange(String s) {
                // Any edit hides the previous error and disables login until the code is complete
                // again.
                tvErrorMessage.setText("");
                tvErrorMessage.setVisibility(View.GONE);
                btnLogin.setEnabled(false);
            }

            @Override
            public void onComplete(String s) {
                // A complete code enables login only when a token is known, and submits
                // immediately without waiting for a tap.
                btnLogin.setEnabled(!TextUtils.isEmpty(mViewModel.nextProcessToken));
                validateVerifyCodeAndLogin(mViewModel.nextProcessToken, mNearVerifyCodeView.getInputValue(), "", "");
            }

            @Override
            public void onClear() {

            }
        });

    }

    /**
     * 输入完整的验证码后校验并登录
     */
    private void validateVerifyCodeAndLogin(String nextProcessToken, String verifyCode,
                                            String captchaResult, String verifyithResult) {
        // The guard reads the view model's token rather than the nextProcessToken argument, and
        // skips empty codes, so nothing is sent before a token exists.
        if (!TextUtils.isEmpty(mViewModel.nextProcessToken) && !TextUtils.isEmpty(verifyCode)) {
            // Each call returns a new LiveData observed with this fragment, so its result reaches
            // mVerifyCodeLoginObserver once per attempt.
            mViewModel.validateVerifyCodeAndLogin(nextProcessToken, verifyCode, captchaResult, verifyithResult)
                    .observe(this, mVerifyCodeLoginObserver);
        }
    }


    /**
     * The title uses the server's expiredCause when present, otherwise a default text with the
     * account name.
     */
    private void next(@NonNull View view, @NonNull QueryUserinfoTokenBean.Response tokenData) {
        ((TextView) view.findViewById(R.id.tvLoginTitle)).setText(
                !TextUtils.isEmpty(tokenData.expiredCause)
                        ? tokenData.expiredCause : getString(R.string.ac_com_refresh_token_title, tokenData.accountName));
        if ("MOBILE".equals(accountType)) {
            if (formOneKey) {
                setMessage(getString(R.string.ac_ui_login_send_to_tel,
                        MaskUtil.maskMobile(tokenData.boundMobile), ""),
                        MaskUtil.maskMobile(tokenData.boundMobile));
                // The code was already sent by the caller, so only the resend countdown starts;
                // nothing is requested here.
                mCountDownTimer.start();
            } else {
                // No code is sent here; the user gets one by tapping the resend text.
                setMessage(getString(R.string.ac_com_refresh_send_to_tel, MaskUtil.maskMobile(tokenData.boundMobile)),
                        MaskUtil.maskMobile(tokenData.boundMobile));
            }
        } else if ("EMAIL".equals(accountType)) {
            // The email flow requests a code at once, counted as not user-triggered.
            automatic = "0";
            setMessage(getString(R.string.ac_ui_login_send_to_email_ex,
                    MaskUtil.maskEmail(tokenData.boundEmail)),
                    MaskUtil.maskEmail(tokenData.boundEmail));
            mViewModel.sendVerifyCode(tokenData.nextProcessToken, accountType).observe(this, mSendVerifyCodeObserver);
        }
        initVerifyCodeEditText(view, tokenData);
        // A positive codeLength in the view model means a code was sent earlier, so the SMS
        // listener is re-armed for it.
        if (mViewModel.codeLength > 0) {
            handleVerifyCode(mViewModel.codeLength, mViewModel.nextProcessToken);
        }
        view.findViewById(R.id.btnLogin)
                .setOnClickListener(v -> validateVerifyCodeAndLogin(mViewModel.nextProcessToken, mNearVerifyCodeView.getInputValue(), "", ""));
        view.findViewById(R.id.tvLoginWithPassword).setOnClickListener(v -> {
            if ("MOBILE".equals(accountType)) {
                uploadStatistics(SmsLoginWindowTrace.passwordLoginBtn());
            } else {
                uploadStatistics(MailLoginWindowTrace.passwordLoginBtn());
            }
            // Popping first makes the password screen replace this sheet instead of stacking on
            // top of it.
            findNavController().popBackStack();
            findNavController().navigate(NavRefreshTokenDirections.actionFragmentLoginWithPassword("MOBILE".equals(accountType) ? "sms_login_window" : "mail_login_window"));
        });
        // Closing is only signalled through the view model; the dialog itself cannot be cancelled.
        view.findViewById(R.id.iBtnClose).setOnClickListener(v -> mViewModel.mExistLiveData.setValue(Boolean.TRUE));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so JSFinishEvent is received while
        // the view exists.
        EventBus.getDefault().register(this);
        RefreshTokenVerifyLoginFragmentArgs args = RefreshTokenVerifyLoginFragmentArgs.fromBundle(requireArguments());
        accountType = args.getAccountType();
        formOneKey = args.getFromOneKey();
        if ("MOBILE".equals(accountType)) {
            uploadStatistics(SmsLoginWindowTrace.page());
        } else {
            uploadStatistics(MailLoginWindowTrace.page());
        }
        // Both view models come from the activity, so the token, code length and success state
        // outlive this fragment.
        mDiffViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(DiffViewModel.class);
        mViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(RefreshTokenViewModel.class);
        mVerifyWebObserver = new VerifyWebObserver(mVerifyWeb);
        getLifecycle().addObserver(mVerifyWebObserver);
        mReceiveSmsObserver = new ReceiveSmsObserver(this);
        mVerifyCaptchaObserver = new VerifyCaptchaObserver(this, 0);
        getLifecycle().addObserver(mReceiveSmsObserver);
        getLifecycle().addObserver(mVerifyCaptchaObserver);
        // Back presses and outside touches do not dismiss; the close button is the exit path.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View sheetView = LayoutInflater.from(requireActivity())
                .inflate(R.layout.fragment_refresh_token_verify_login, null);
        AccountBottomSheetDialog dialog = new AccountBottomSheetDialog(requireActivity(), R.style.NXDefaultBottomSheetDialog);
        dialog.setContentView(sheetView);
        // Dragging is disabled and the drag handle hidden, so the sheet cannot be swiped away.
        dialog.getBehavior().setDraggable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getDragableLinearLayout().getDragView().setVisibility(View.GONE);
        // Views are bound before the dialog is returned, so later observers never see null fields.
        init(sheetView);
        return dialog;
    }

    /**
     * 设置主文案
     */
    private void setMessage(String text, String verifyCode) {
        // The last occurrence of the masked contact is coloured; the text must contain it, since
        // otherwise start is -1 and setSpan rejects the range.
        int start = text.lastIndexOf(verifyCode);
        int end = start + verifyCode.length();
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.black_d9)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLoginMessage.setText(spannableString);
    }

    /**
     * 切换验证方式的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoginVerifyTypeEvent(JSFinishEvent event) {
        // Ignores incomplete events and events arriving after the fragment is detached.
        if (event == null || event.operate == null || !isAdded()) {
            return;
        }
        // The contact stored by the no-code click; it is the address to show after switching.
        String account = (String) tvNoReceiveCode.getTag();
        // Switching to mobile resets the input and message but sends no code; the user taps
        // resend.
        if (KEY_OPERATE_FAILURE_MOBILE.equals(event.operate.operateType)) {
            accountType = "MOBILE";
            tvErrorMessage.setText("");
            tvErrorMessage.setVisibility(View.GONE);
            mNearVerifyCodeView.clearInput();
            btnLogin.setEnabled(false);
            setMessage(getString(R.string.ac_com_refresh_send_to_tel, MaskUtil.maskMobile(account)),
                    MaskUtil.maskMobile(account));
        } else if (KEY_OPERATE_FAILURE_EMAIL.equals(event.operate.operateType)) {
            // Switching to email resets the input, shows the masked email and sends a code at once
            // with the token kept in the tag.
            accountType = "EMAIL";
            tvErrorMessage.setText("");
            tvErrorMessage.setVisibility(View.GONE);
            mNearVerifyCodeView.clearInput();
            btnLogin.setEnabled(false);
            mSendVerifyCode.setEnabled(true);
            mSendVerifyCode.setText(getString(R.string.ac_ui_activity_get_bind_code_title));
            setMessage(getString(R.string.ac_ui_login_send_to_email_ex, MaskUtil.maskEmail(account)),
                    MaskUtil.maskEmail(account));

            automatic = "0";
            String nextProcessToken = (String) mNearVerifyCodeView.getTag();
            mSendVerifyCode.setEnabled(true);
            mSendVerifyCode.setText(getString(R.string.ac_ui_activity_get_bind_code_title));
            mViewModel.sendVerifyCode(nextProcessToken, accountType).observe(this, mSendVerifyCodeObserver);
        }

        // The page statistic is recorded again for the type now in effect.
        if ("MOBILE".equals(accountType)) {
            uploadStatistics(SmsLoginWindowTrace.page());
        } else {
            uploadStatistics(MailLoginWindowTrace.page());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The disappear statistic uses the type current at teardown, which may differ from the
        // argument after a switch.
        if ("MOBILE".equals(accountType)) {
            uploadStatistics(SmsLoginWindowTrace.disappear());
        } else {
            uploadStatistics(MailLoginWindowTrace.disappear());
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The timer is cancelled and dropped so it cannot tick into a destroyed view.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * 发送短信验证埋点
     */
    private void sendSmsStatistics(String result) {
        // The automatic flag is reported only for email; other types send an empty value.
        if ("EMAIL".equals(accountType)) {
            uploadStatistics(MailLoginWindowTrace.sendMailBtn(result, automatic));
        } else {
            uploadStatistics(MailLoginWindowTrace.sendMailBtn(result, ""));
        }
    }

    /**
     * Runs only when the web verification returned a ticket, which is passed as the last argument
     * along with the current input and token.
     */
    public static void handleVerifyWebEvent(RefreshTokenVerifyLoginFragment fragment, UserLoginVerityEvent event) {
        if (event != null && event.ticketNo != null) {
            // 校验后登录
            fragment.validateVerifyCodeAndLogin(fragment.mViewModel.nextProcessToken,
                    fragment.mNearVerifyCodeView.getInputValue(), "", event.ticketNo);
        }
    }
}
