/*
 * Shows a bottom-sheet dialog that the user cannot cancel, for re-login after a token refresh:
 * either one tap to log in by SMS code or a switch to password login. Tapping the one-key button
 * asks RefreshTokenViewModel to send a code. On success the fragment waits for the code through
 * ReceiveSmsObserver, and if none comes within three seconds it replaces itself with the manual
 * verify-code screen. A received code, a passed captcha or a web-verification ticket each goes
 * through validateVerifyCodeAndLogin, and mVerifyCodeLoginObserver turns the outcome into progress
 * display, success on the activity-scoped view model, or the next verification step. The
 * next-process token is kept as the button's tag so later retries can reuse it.
 */
package com.platform.usercenter.ui.refreshtoken;

import com.platform.usercenter.ApkConstantsValue;
import com.platform.usercenter.ui.nav.PlatformNavController;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;

import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.verify.data.ProgressBean;
import com.platform.usercenter.data.SendVerifyCodeBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.dialog.AccountBottomSheetDialog;
import com.platform.usercenter.diff.com.NavRefreshTokenDirections;
import com.platform.usercenter.diff.com.R;
import com.platform.usercenter.diff.com.SelfLoginWindowTrace;
import com.platform.usercenter.observer.ReceiveSmsObserver;
import com.platform.usercenter.observer.VerifyCaptchaObserver;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.platform.usercenter.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.ui.base.BaseDiffInjectDialogFragment;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.viewmodel.DiffViewModel;
import com.platform.usercenter.viewmodel.RefreshTokenViewModel;

import javax.inject.Inject;

public class RefreshTokenOneKeyFragment extends BaseDiffInjectDialogFragment {
    /**
     * Wait in milliseconds (3000) after the code is sent before giving up on reading the SMS
     * automatically.
     */
    private static final long DELAY_TIME = 3 * 1000;
    private RefreshTokenViewModel mViewModel;
    @Inject
    ViewModelProvider.Factory mFactory;
    private DiffViewModel mDiffViewModel;
    private ConstraintLayout constraintLayout;
    private NearButton btnOneKeyLogin;
    private ReceiveSmsObserver mReceiveSmsObserver;
    private VerifyCaptchaObserver mVerifyCaptchaObserver;
    private VerifyWebObserver mVerifyWebObserver;
    private WeakHandler mGetSmsWeakHandler;
    /**
     * Last SMS code delivered in handleVerifyCode; captcha and ticket retries resend it together
     * with their new proof.
     */
    private String verifyCode;

    /**
     * The anonymous class keeps startTime between calls so that the non-loading branch can report
     * how long the attempt took.
     */
    private final Observer<Resource<UserInfo>> mVerifyCodeLoginObserver = new Observer<Resource<UserInfo>>() {
        private long startTime;

        @Override
        public void onChanged(Resource<UserInfo> userInfoResource) {
            // Loading hides the content and shows shared progress, and any later status restores
            // both; for example, loading at 1000 ms and a result at 1800 ms uploads a duration of
            // "800".
            if (Resource.isLoading(userInfoResource.status)) {
                startTime = System.currentTimeMillis();
                constraintLayout.setVisibility(View.INVISIBLE);
                mDiffViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_onekey_login_dialog_ing, true));
            } else {
                String duration = String.valueOf(System.currentTimeMillis() - startTime);
                uploadStatistics(SelfLoginWindowTrace.autoLogin(duration));
                constraintLayout.setVisibility(View.VISIBLE);
                mDiffViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_onekey_login_dialog_ing, false));
                // Success needs a success status and a non-null user; setting mSuccess on the
                // activity-scoped view model is how the result leaves this dialog.
                if (Resource.isSuccessed(userInfoResource.status) && userInfoResource.data != null) {
                    uploadStatistics(SelfLoginWindowTrace.selfLoginBtn("success"));
                    mViewModel.mSuccess.setValue(true);
                } else if (Resource.isError(userInfoResource.status)) {
                    int code = userInfoResource.code;
                    // 11205: captcha required, 1116001: web verification required
                    if (code == ApkConstantsValue.ERROR_CODE_CAPTCHA) {
                        // Both verification cases read the error payload from data, so without it
                        // the attempt ends with no message.
                        if (userInfoResource.data == null) {
                            return;
                        }
                        mVerifyCaptchaObserver.startCaptcha(userInfoResource.data.mSecondRedirectUrlErrorData.captchaHtml);
                        // Listens for the captcha outcome; "captcha_fail" is ignored, and any
                        // other value is sent as the captcha code with the button-tag token and
                        // the stored SMS code.
                        getParentFragmentManager().setFragmentResultListener("captcha_result", RefreshTokenOneKeyFragment.this, (requestKey, result) -> {
                            String verifyCaptchaResult = result.getString("captcha_result");
                            if ("captcha_fail".equals(verifyCaptchaResult)) {
                                return;
                            }
                            String nextProcessToken = (String) btnOneKeyLogin.getTag();
                            validateVerifyCodeAndLogin(nextProcessToken, verifyCode, verifyCaptchaResult, "");
                        });
                    } else if (code == ApkConstantsValue.ERROR_CODE_REDIRECT) {
                        if (userInfoResource.data == null) {
                            return;
                        }
                        // The web page's ticket comes back through mVerifyWeb, which calls
                        // loginWithTicket.
                        mVerifyWebObserver.launch(requireActivity(), userInfoResource.data.mSecondRedirectUrlErrorData.redirectUrl);
                    } else {
                        // Other errors toast the server message and report code and message joined
                        // together, so code 500 with "busy" gives "500busy".
                        toast(userInfoResource.message);
                        uploadStatistics(SelfLoginWindowTrace.selfLoginBtn(userInfoResource.code + userInfoResource.message));
                    }
                }
            }
        }
    };
    /**
     * Connects the web verification result to loginWithTicket for this instance.
     */
    private final Callback<UserLoginVerityEvent> mVerifyWeb = event -> loginWithTicket(this, event);

    public RefreshTokenOneKeyFragment() {

    }

    /**
     * On success it stores the code length and token on the view model and starts waiting for the
     * SMS; on error it only toasts.
     */
    private final Observer<Resource<SendVerifyCodeBean.Response>> mSendVerifyCodeObserver = resource -> {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            uploadStatistics(SelfLoginWindowTrace.toast());
            toast(getString(R.string.half_screen_receive_sms_auto_login));
            btnOneKeyLogin.setText(getString(R.string.ac_ui_onekey_login_dialog_ing));
            mViewModel.codeLength = resource.data.codeLength;
            mViewModel.nextProcessToken = resource.data.nextProcessToken;
            handleVerifyCode(resource.data.codeLength, resource.data.nextProcessToken);
        } else if (Resource.isError(resource.status)) {
            toast(resource.message);
        }
    };

    /**
     * Sets up two competing paths. An SMS delivered as fragment result "result" cancels every
     * pending handler callback, including the timeout, and logs in with it. If the delayed
     * runnable fires first, it stops the SMS reader and replaces this dialog with the verify-code
     * screen.
     */
    private void handleVerifyCode(int codeLength, String nextProcessToken) {
        getParentFragmentManager().setFragmentResultListener("result", this, (requestKey, result) -> {
            mGetSmsWeakHandler.removeCallbacksAndMessages(null);
            // A missing code becomes an empty string instead of null.
            verifyCode = result.getString("code","");
            validateVerifyCodeAndLogin(nextProcessToken, verifyCode, "", "");
        });
        mReceiveSmsObserver.launch(codeLength);
        // If no SMS code arrives in time, switch to manual verify code login
        mGetSmsWeakHandler.postDelayed(() -> {
            mReceiveSmsObserver.onDestroy(RefreshTokenOneKeyFragment.this);
            PlatformNavController navController = findNavController();
            // Popping first makes the verify-code screen replace this dialog rather than sit above
            // it.
            navController.popBackStack();
            findNavController().navigate(NavRefreshTokenDirections.actionFragmentLoginWithVerifyCode(true, "MOBILE"));
        }, DELAY_TIME);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uploadStatistics(SelfLoginWindowTrace.page());
        // Both view models are scoped to the activity, so mSuccess, mExistLiveData and the
        // progress state are shared beyond this dialog; mFactory must already be injected here.
        mDiffViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(DiffViewModel.class);
        mViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(RefreshTokenViewModel.class);
        mReceiveSmsObserver = new ReceiveSmsObserver(this);
        mVerifyCaptchaObserver = new VerifyCaptchaObserver(this, 0);
        mVerifyWebObserver = new VerifyWebObserver(mVerifyWeb);
        getLifecycle().addObserver(mReceiveSmsObserver);
        getLifecycle().addObserver(mVerifyCaptchaObserver);
        getLifecycle().addObserver(mVerifyWebObserver);
        mGetSmsWeakHandler = new WeakHandler();
        // The back key cannot dismiss the dialog; it closes only through the close button, the
        // password button or the navigation paths.
        setCancelable(false);
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflated with no parent because the dialog supplies the container.
        View contentView = LayoutInflater.from(requireActivity()).inflate(R.layout.fragment_refresh_token_one_key, null);
        AccountBottomSheetDialog dialog = new AccountBottomSheetDialog(requireActivity(), R.style.NXDefaultBottomSheetDialog);
        dialog.setContentView(contentView);
        // Dragging and outside touches are turned off and the drag handle is hidden, so swiping
        // cannot dismiss the sheet either.
        dialog.getBehavior().setDraggable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getDragableLinearLayout().getDragView().setVisibility(View.GONE);
        // Views are bound while the dialog is built, so the fields used by the observers exist
        // from this point on.
        init(contentView);
        return dialog;
    }

    private void init(View contentView) {
        constraintLayout = contentView.findViewById(R.id.constraintLayout);
        TextView title = contentView.findViewById(R.id.tvLoginTitle);
        btnOneKeyLogin = contentView.findViewById(R.id.btnOneKeyLogin);
        View btnLoginWithPassword = contentView.findViewById(R.id.btnLoginWithPassword);
        btnLoginWithPassword.setOnClickListener(v -> {
            uploadStatistics(SelfLoginWindowTrace.passwordLoginBtn());
            PlatformNavController navController = findNavController();
            navController.popBackStack();
            findNavController().navigate(NavRefreshTokenDirections.actionFragmentLoginWithPassword("self_login_window"));
        });
        View iBtnClose = contentView.findViewById(R.id.iBtnClose);
        iBtnClose.setOnClickListener(v -> {
            // Closing is reported through the shared view model rather than by dismissing here.
            mViewModel.mExistLiveData.setValue(true);
        });

        // Each token query result re-tags the button and replaces its click listener, so a click
        // uses the latest token; an empty expiredCause falls back to a title built from the
        // account name.
        mViewModel.mQueryTokenResponse.observe(this, response -> {
            btnOneKeyLogin.setTag(response.nextProcessToken);
            title.setText(!TextUtils.isEmpty(response.expiredCause) ? response.expiredCause
                    : getString(R.string.ac_com_refresh_token_title, response.accountName));
            btnOneKeyLogin.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Each click observes a new LiveData with the shared send-code observer.
                    mViewModel.sendVerifyCode(response.nextProcessToken, "MOBILE")
                            .observe(RefreshTokenOneKeyFragment.this, mSendVerifyCodeObserver);
                }
            });
        });
    }

    /**
     * Each call returns a new LiveData observed by mVerifyCodeLoginObserver; captchaCode and
     * ticketNo stay empty unless a retry supplies one.
     */
    private void validateVerifyCodeAndLogin(String nextProcessToken, String verifyCode,
                                            String captchaCode, String ticketNo) {
        mViewModel.validateVerifyCodeAndLogin(nextProcessToken, verifyCode,
                        captchaCode, ticketNo)
                .observe(this, mVerifyCodeLoginObserver);
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending timeout so it cannot navigate after the view is gone; the null check
        // covers a repeated call after the handler was cleared.
        if (mGetSmsWeakHandler != null) {
            mGetSmsWeakHandler.removeCallbacksAndMessages(null);
            mGetSmsWeakHandler = null;
        }
        super.onDestroyView();
        uploadStatistics(SelfLoginWindowTrace.disappear());
    }

    /**
     * A null event or ticket does nothing; otherwise it logs in again with the button's token, the
     * stored SMS code and the ticket.
     */
    public static void loginWithTicket(RefreshTokenOneKeyFragment refreshTokenOneKeyFragment, UserLoginVerityEvent event) {
        if (event == null || event.ticketNo == null) {
            return;
        }
        refreshTokenOneKeyFragment.validateVerifyCodeAndLogin((String) refreshTokenOneKeyFragment.btnOneKeyLogin.getTag(), refreshTokenOneKeyFragment.verifyCode, "", event.ticketNo);
    }
}
