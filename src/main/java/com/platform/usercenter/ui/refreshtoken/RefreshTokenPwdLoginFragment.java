/*
 * Shows a bottom-sheet dialog that cannot be cancelled, in which the user re-enters a password
 * after a token has expired, and submits it through RefreshTokenViewModel. onCreateDialog inflates
 * the layout and calls init, which observes mQueryTokenResponse to get the next-process token, the
 * title and the account type; the account type is kept as a tag on constraintLayout. Every submit
 * goes through validateLoginPassword, and its result reaches mLoginPasswordObserver. Captcha and
 * web-redirect errors resubmit through the same method with a captcha key or ticket number. Both
 * view models are scoped to the activity, so progress, success and exit signals are set on
 * LiveData shared at that scope rather than handled here.
 */
package com.platform.usercenter.ui.refreshtoken;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.ApkConstantsValue;
import com.platform.usercenter.SafeSecurityJumpHelper;
import com.platform.usercenter.ac.utils.NoNetworkUtil;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.verify.data.ProgressBean;
import com.platform.usercenter.data.QueryUserinfoTokenBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.dialog.AccountBottomSheetDialog;
import com.platform.usercenter.diff.com.NavRefreshTokenDirections;
import com.platform.usercenter.diff.com.PasswordLoginWindowTrace;
import com.platform.usercenter.diff.com.R;
import com.platform.usercenter.observer.VerifyCaptchaObserver;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.platform.usercenter.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.support.widget.PasswordInputViewV3;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.ScreenUtils;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.base.BaseDiffInjectDialogFragment;
import com.platform.usercenter.viewmodel.DiffViewModel;
import com.platform.usercenter.viewmodel.RefreshTokenViewModel;

import javax.inject.Inject;

/**
 * 失效的token密码输入框
 *
 * @see BaseDiffInjectDialogFragment
 */
public class RefreshTokenPwdLoginFragment extends BaseDiffInjectDialogFragment {
    /**
     * 验证相关代码*
     */
    private VerifyCaptchaObserver mVerifyCaptchaObserver;
    /**
     * Wraps the mVerifyWeb callback and is added as a lifecycle observer in onCreate, so a
     * finished web verification can trigger a resubmit.
     */
    private VerifyWebObserver mVerifyWebObserver;

    /**
     * Assigned by RefreshTokenPwdLoginFragment_MembersInjector.injectMFactory; onCreate uses it to
     * build both view models, so it must be set before then.
     */
    @Inject
    ViewModelProvider.Factory mFactory;
    private RefreshTokenViewModel mViewModel;
    private DiffViewModel mDiffViewModel;
    private NearButton btnLogin;
    private TextView tvErrorMessage;
    private PasswordInputViewV3 edtPassword;
    private ConstraintLayout constraintLayout;
    /**
     * Read from the navigation arguments in onCreate and attached to every trace event this dialog
     * uploads.
     */
    private String fromLogTag;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fromBundle throws IllegalArgumentException when from_log_tag is missing or null, so this
        // fragment cannot start without that argument.
        fromLogTag = RefreshTokenPwdLoginFragmentArgs.fromBundle(requireArguments()).getFromLogTag();
        uploadStatistics(PasswordLoginWindowTrace.page(fromLogTag));
        // Scoped to the activity, so this dialog reads the same token response and sets the same
        // flags as other fragments of that activity.
        mViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(RefreshTokenViewModel.class);
        mVerifyWebObserver = new VerifyWebObserver(mVerifyWeb);
        mVerifyCaptchaObserver = new VerifyCaptchaObserver(this, 0);
        getLifecycle().addObserver(mVerifyCaptchaObserver);
        getLifecycle().addObserver(mVerifyWebObserver);
        mDiffViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(DiffViewModel.class);
        // On success with data, opens the security page for the returned URL; on error, shows the
        // message; a loading status does nothing.
        mDiffViewModel.mGetUrl.observe(this, urlBeanResource -> {
            if (Resource.isSuccessed(urlBeanResource.status) && urlBeanResource.data != null) {
                SafeSecurityJumpHelper.startSecurityActivity(requireActivity(),
                        false, urlBeanResource.data.getRequestUrl(),
                        true, 652, false);
            } else if (Resource.isError(urlBeanResource.status)) {
                toast(urlBeanResource.message);
            }
        });
        // Back presses do not dismiss the dialog; leaving goes through the close button, which
        // only sets mExistLiveData.
        setCancelable(false);
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.fragment_refresh_token_pwd_login, null);
        AccountBottomSheetDialog accountBottomSheetDialog = new AccountBottomSheetDialog(requireActivity(), R.style.NXDefaultBottomSheetDialog);
        accountBottomSheetDialog.setContentView(view);
        // Dragging, outside touches and the drag handle are all disabled, so the sheet can only be
        // left through its own buttons.
        accountBottomSheetDialog.getBehavior().setDraggable(false);
        accountBottomSheetDialog.setCanceledOnTouchOutside(false);
        accountBottomSheetDialog.getDragableLinearLayout().getDragView().setVisibility(View.GONE);
        // init needs the inflated view, so it runs here; the observers it registers use the
        // fragment itself as lifecycle owner.
        init(view);
        return accountBottomSheetDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The secure flag and the screenshot block are set on resume and removed on pause, so they
        // hold only while the dialog is in front.
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        ScreenUtils.setDisableScreenShot(requireActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        ScreenUtils.setAllowScreenShot(requireActivity());
    }

    private void init(View view) {
        constraintLayout = view.findViewById(R.id.constraintLayout);
        TextView tvLoginTitle = view.findViewById(R.id.tvLoginTitle);
        tvErrorMessage = view.findViewById(R.id.tvErrorMessage);
        edtPassword = view.findViewById(R.id.edtPassword);
        btnLogin = view.findViewById(R.id.btnLogin);
        btnLogin.setButtonDisableColor(ContextCompat.getColor(requireContext(), R.color.button_disable_bg_color));
        NearButton tvLoginBtnVerifyTips = view.findViewById(R.id.tvLoginWithVerifyCode);
        // Each emission rebinds the login click with the latest token. The token is also stored as
        // the btnLogin tag so that captcha and web resubmits can reuse it.
        mViewModel.mQueryTokenResponse.observe(this, queryUserinfoTokenBean -> {
            btnLogin.setTag(queryUserinfoTokenBean.nextProcessToken);
            btnLogin.setOnClickListener(v -> validateLoginPassword(queryUserinfoTokenBean.nextProcessToken, edtPassword.getInputContent().trim(), "", ""));
            // Falls back to a formatted title with the account name when the server gives no
            // expiry cause.
            tvLoginTitle.setText(TextUtils.isEmpty(queryUserinfoTokenBean.expiredCause)
                    ? getString(R.string.ac_com_refresh_token_title, queryUserinfoTokenBean.accountName)
                    : queryUserinfoTokenBean.expiredCause);
            // validateLoginPassword reads this tag as the account type, so it must be set before
            // the first submit.
            constraintLayout.setTag(getAccountType(queryUserinfoTokenBean));
            // The verify-code option is shown only when a mobile number or an email is bound.
            if (TextUtils.isEmpty(queryUserinfoTokenBean.boundEmail) && TextUtils.isEmpty(queryUserinfoTokenBean.boundMobile)) {
                tvLoginBtnVerifyTips.setVisibility(View.GONE);
            } else {
                tvLoginBtnVerifyTips.setVisibility(View.VISIBLE);
            }
            tvLoginBtnVerifyTips.setOnClickListener(v -> {
                uploadStatistics(PasswordLoginWindowTrace.verifyLoginBtn(fromLogTag));
                // Pops this dialog first, then navigates. Mobile wins over email, the same
                // precedence as getAccountType.
                findNavController().popBackStack();
                if (!TextUtils.isEmpty(queryUserinfoTokenBean.boundMobile)) {
                    findNavController().navigate(NavRefreshTokenDirections.actionFragmentLoginWithVerifyCode(false, "MOBILE"));
                } else if (!TextUtils.isEmpty(queryUserinfoTokenBean.boundEmail)) {
                    findNavController().navigate(NavRefreshTokenDirections.actionFragmentLoginWithVerifyCode(false, "EMAIL"));
                }
            });
        });
        edtPassword.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Editing clears the inline error, and login is enabled only for a non-blank
                // trimmed input; for example "   " leaves the button disabled.
                tvErrorMessage.setText("");
                String queryUserName = edtPassword.getInputContent().trim();
                btnLogin.setEnabled(!TextUtils.isEmpty(queryUserName));
            }
        });
        view.findViewById(R.id.tvLoginTvForgetPwd).setOnClickListener(v -> {
            uploadStatistics(PasswordLoginWindowTrace.forgetScreetBtn(fromLogTag));
            String uniqueId = "unLoginFindPassword";
            // onStartReq and onFinishReq switch the shared progress indicator on and off around
            // the security URL request.
            SafeSecurityJumpHelper.requestSecurityUrl(requireActivity(), new SafeSecurityJumpHelper.SecurityJumpCallback() {
                @Override
                public void onFinishReq() {
                    mDiffViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.loading, false));
                }

                @Override
                public void onStartReq() {
                    mDiffViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.loading, true));
                }

                @Override
                public void onNetFail(int netStatus) {
                    clientFailStatus(netStatus);
                }

                @Override
                public void onDealOthers(String error, String desc) {
                    // A server description is shown together with its error code; without one, the
                    // generic client failure path with status 6 is used.
                    if (!TextUtils.isEmpty(desc)) {
                        CustomToast.showToast(requireActivity(), getString(R.string.error_tips_from_server, desc, error));
                    } else {
                        clientFailStatus(6);
                    }
                }
            }, null, uniqueId);
        });
        view.findViewById(R.id.iBtnClose).setOnClickListener(view1 -> {
            // Closing only sets the shared exit flag; this dialog does not dismiss itself here.
            mViewModel.mExistLiveData.setValue(true);
        });
    }

    /**
     * Hides progress first, then shows a dedicated message for status 2 or the NoNetworkUtil
     * message for any other status.
     */
    private void clientFailStatus(int netStatus) {
        mDiffViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.loading, false));
        if (netStatus == 2) {
            CustomToast.showToast(requireContext(), R.string.network_status_tips_need_login_no_op);
        } else {
            CustomToast.showToast(requireContext(), NoNetworkUtil.getNetStatusMessage(requireContext(), netStatus));
        }
    }

    /**
     * Precedence is mobile, then email, then "NAME"; an account with both bound gives "MOBILE".
     */
    private String getAccountType(QueryUserinfoTokenBean.Response queryUserinfoTokenBean) {
        if (!TextUtils.isEmpty(queryUserinfoTokenBean.boundMobile)) {
            return "MOBILE";
        }
        if (!TextUtils.isEmpty(queryUserinfoTokenBean.boundEmail)) {
            return "EMAIL";
        }
        return "NAME";
    }

    private void validateLoginPassword(String nextToken, String password, String captchaKey, String ticketNo) {
        // A blank password returns silently, with no request and no error text.
        if (TextUtils.isEmpty(password)) {
            return;
        }
        String accountType = (String) constraintLayout.getTag();
        // Each call creates a new LiveData and observes it with the same observer, tied to this
        // fragment's lifecycle.
        mViewModel.validateLoginPassword(nextToken, password, accountType, captchaKey, ticketNo).observe(this, mLoginPasswordObserver);
    }

    /**
     * Handles every state of a password submit. Loading hides the form and returns early; all
     * other states fall through to the final lines, which show the form again and hide progress.
     */
    private final Observer<Resource<UserInfo>> mLoginPasswordObserver = resource -> {
        if (Resource.isLoading(resource.status)) {
            // The form is hidden while progress is shown. The soft-input mode 243 is applied as
            // given.
            constraintLayout.setVisibility(View.INVISIBLE);
            AutoTrace.Companion.get().upload(PasswordLoginWindowTrace.loginBtn("loading", fromLogTag));
            mDiffViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_onekey_login_dialog_ing, true));
            requireActivity().getWindow().setSoftInputMode(243);
            return;
        } else if (Resource.isSuccessed(resource.status) && resource.data != null) {
            AutoTrace.Companion.get().upload(PasswordLoginWindowTrace.loginBtn("success", fromLogTag));
            // Success only sets the shared mSuccess flag; reacting to it happens wherever that
            // LiveData is observed.
            mViewModel.mSuccess.setValue(true);
            // 输入账户密码成功
        } else if (Resource.isError(resource.status)) {
            if (resource.code == ApkConstantsValue.ERROR_CODE_CAPTCHA) {
                // 图形校验
                if (resource.data != null) {
                    // Starts the captcha page, then listens for "captcha_result". A "captcha_fail"
                    // value is ignored; any other value is resubmitted as the captcha key with the
                    // token from the btnLogin tag. Registering again for the same key replaces the
                    // earlier listener.
                    mVerifyCaptchaObserver.startCaptcha(resource.data.mSecondRedirectUrlErrorData.captchaHtml);
                    // 监听结果
                    getParentFragmentManager().setFragmentResultListener("captcha_result", this, (requestKey, result) -> {
                        String value = result.getString("captcha_result");
                        if ("captcha_fail".equals(value)) {
                            return;
                        }
                        validateLoginPassword((String) btnLogin.getTag(), edtPassword.getInputContent().trim(), value, "");
                    });
                }
            } else if (resource.code == ApkConstantsValue.ERROR_CODE_REDIRECT) {
                if (resource.data != null) {
                    // The web page reports back through mVerifyWeb, which resubmits with the
                    // ticket number.
                    mVerifyWebObserver.launch(requireActivity(), resource.data.mSecondRedirectUrlErrorData.redirectUrl);
                }
            } else {
                // Other errors appear inline and are cleared by the next edit of the password.
                tvErrorMessage.setText(resource.message);
            }
            // The trace label joins code and message with a comma; for example code 500 with
            // message "x" gives "500,x".
            AutoTrace.Companion.get().upload(PasswordLoginWindowTrace.loginBtn(resource.code + "," + resource.message, fromLogTag));
        }
        // Runs for success, error and any other non-loading status, restoring the form hidden
        // during loading.
        constraintLayout.setVisibility(View.VISIBLE);
        mDiffViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_onekey_login_dialog_ing, false));
    };

    // 网页验证通过后带上票据重新提交密码登录
    private final Callback<UserLoginVerityEvent> mVerifyWeb = event -> {
        // A null event or a missing ticket is ignored, so no resubmit happens without a ticket.
        if (event != null && event.ticketNo != null) {
            validateLoginPassword((String) btnLogin.getTag(), edtPassword.getInputContent().trim(), "", event.ticketNo);
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 6000 sets the business type to "unLoginFindPassword"; other results
        // are left to the superclass.
        if (requestCode == 6000) {
            mDiffViewModel.mBusinessType.setValue("unLoginFindPassword");
        }
    }
}
