/*
 * Runs a boot-time login screen where the user enters a phone number or email, accepts the
 * agreement, and has the account checked against the server before moving on to code login. A
 * login click goes to mAccountAgreementObserver, whose callback calls checkCTA when mIsExp is
 * false and checkRegister otherwise. checkRegister feeds mCheckRegisterObserver, which either
 * navigates on with a process token or starts a captcha and retries with its result. The
 * activity-scoped session view model holds the user name, country code, checkbox state and
 * keyboard height, so this screen and the ones it opens can restore them. onCreate must build the
 * view models and observers before onViewCreated uses them.
 */
package com.platform.usercenter.boot.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavDirections;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.uikit.widget.NearButton;
import com.torlevex.usercenter.api.provider.IPublicCtaProvider;
import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.components.provider.ComponentException;
import com.platform.usercenter.ac.diff.api.IDiffProvider;
import com.platform.usercenter.ac.ui.api.ICloudServiceProvider;
import com.platform.usercenter.ac.utils.PatternUtils;
import com.platform.usercenter.account.PowerOnLoginTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.boot.beans.BootLoginRegisterProcessBean;
import com.platform.usercenter.boot.ui.helper.AnimationHelper;
import com.platform.usercenter.boot.ui.widget.SoftHideKeyBoardUtil;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.boot.viewmodel.BootVerifyLoginViewModel;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.AgreementResult;
import com.platform.usercenter.data.Country;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.observer.AccountAgreementObserver;
import com.platform.usercenter.observer.SelectCountryObserver;
import com.platform.usercenter.observer.VerifyCaptchaObserver;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.tools.handler.WeakHandlerHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.utils.AcFoldScreenUtils;
import com.platform.usercenter.widget.AccountLoginHeadView;
import com.platform.usercenter.widget.AccountUserNameEditText;

import javax.inject.Inject;
import javax.inject.Named;

public class BootVerifyMainLoginFragment extends BaseBootFragment implements View.OnClickListener {

    public static final String TAG = "BootVerifyMainLoginFragment";
    /**
     * Must be injected before onCreate, which builds both view models from it.
     */
    @Inject
    ViewModelProvider.Factory mFactory;

    /**
     * Opens the country picker; the chosen country comes back through mCallback into applyCountry.
     */
    private SelectCountryObserver mCountryObserver;
    private BootVerifyLoginViewModel mVerifyLoginViewModel;
    private BootAccountSessionViewModel mSessionViewModel;
    /**
     * Hidden while the soft keyboard is open and shown again when it closes.
     */
    private View mPrivacyFragment;
    /**
     * Read from the navigation arguments in initView; when true the keyboard is raised shortly
     * after the view appears.
     */
    private boolean mIsShowKeyboard;

    private VerifyCaptchaObserver mVerifyCaptchaObserver;
    private AccountAgreementObserver mAccountAgreementObserver;

    /**
     * Carries the delayed runnable that re-enables the skip button; its message handler is empty,
     * so only posted runnables do work.
     */
    private WeakHandler<BootVerifyMainLoginFragment> mViewAvailableWH;
    private WeakHandler<BootVerifyMainLoginFragment> mProtocolWH;

    private ImageView mBootHeadIcon;

    private AccountUserNameEditText mAccountLoginUsernameEt;
    private AccountLoginHeadView mAccountLoginHeadView;

    private NearButton mLogin;

    private NearButton mBack;

    private TextView mPasswordLogin;

    /**
     * Chooses between the CTA path and a direct register check, and also sets the username hint
     * and whether the field uses phone input.
     */
    @Inject
    @Named("is_exp")
    boolean mIsExp;

    private final int keyBoardDuration = 280;

    /**
     * Delivers the picked country to applyCountry.
     */
    private final Callback<Country> mCallback = this::applyCountry;

    private final Callback<AgreementResult> mAgreementCallback = new Callback<AgreementResult>() {
        // Saves the checkbox state in the session so initView can restore it after the view is
        // rebuilt; the trace sends hasShowTip and isCheck as "1" or "0".
        @Override
        public void clickCallBack(boolean isCheck) {
            mSessionViewModel.isCheck = isCheck;
            uploadStatistics(
                    PowerOnLoginTrace.useProtocolAirBtn(
                            mSessionViewModel.hasShowTip ? "1" : "0",
                            mSessionViewModel.isCheck ? "1" : "0",
                            "verify_code"));
        }

        @Override
        public void callback(AgreementResult agreementResult) {
            // When the agreement is not checked, the flow stops here and hasShowTip is set, so
            // later checkbox traces report that the tip was shown.
            boolean result = agreementResult.getChecked();
            if (!result) {
                uploadStatistics(PowerOnLoginTrace.airPage("verify_code"));
                mSessionViewModel.hasShowTip = true;
                return;
            }
            if (!mIsExp) {
                // mIsExp 为 false 时先进行 CTA 校验
                UCLogUtil.i(TAG, "!mIsExp checkCTA ");
                checkCTA(true);
            } else {
                UCLogUtil.i(TAG, "mIsExp checkRegister ");
                checkRegister("");
            }
            // 3秒后恢复右侧按钮可点击
            mViewAvailableWH.postDelayed(() -> mAccountLoginHeadView.getRightTextView().setEnabled(true), 3000L);
        }
    };

    /**
     * Loading disables the skip, password-login and back views; error enables them again; success
     * navigates away without enabling them. The login button is not in that set, so onClick checks
     * mBack to block a second request.
     */
    private final Observer<Resource<CheckRegisterBean.RegisterStatus>> mCheckRegisterObserver =
            resource -> {
                if (Resource.isLoading(resource.status)) {
                    setViewsAttribute(false);
                    uploadStatistics(PowerOnLoginTrace.handVerifyLoginBtn("loading"));
                } else if (Resource.isSuccessed(resource.status) && resource.data != null) {
                    UCLogUtil.i(TAG, "mCheckRegisterObserver success");
                    uploadStatistics(PowerOnLoginTrace.handVerifyLoginBtn("success"));
                    // Stores the values from the moment of the check so the next screen and
                    // onStart read the same account.
                    mSessionViewModel.mUserName = userName();
                    mSessionViewModel.mCountryCode = region();
                    String nextProcessToken = resource.data.getNextProcessToken();
                    // Both branches go to the same destination with the same token and differ only
                    // in the mode string: "verify_code_auto_register" for a new account,
                    // "verify_code_auto_login" for an existing one.
                    if (!resource.data.isRegistered()) {
                        UCLogUtil.i(TAG, "mCheckRegisterObserver isRegistered false to register");
                        NavDirections directions =
                                BootVerifyMainLoginFragmentDirections.actionGlobalToFragmentBootVerifyCodeLogin(
                                        nextProcessToken,
                                        "verify_code_auto_register");
                        findNavController().navigate(directions);
                    } else {
                        UCLogUtil.i(TAG, "mCheckRegisterObserver isRegistered true to sendLoinCode");
                        NavDirections directions =
                                BootVerifyMainLoginFragmentDirections.actionGlobalToFragmentBootVerifyCodeLogin(
                                        nextProcessToken,
                                        "verify_code_auto_login");
                        findNavController().navigate(directions);
                    }
                } else if (Resource.isError(resource.status)) {
                    setViewsAttribute(true);
                    // The trace value joins the error code and message, so a code of 1 with
                    // message "x" is sent as "1x".
                    uploadStatistics(PowerOnLoginTrace.handVerifyLoginBtn(resource.code + resource.message));
                    // An error without data only shows the message; an error with data expects
                    // captcha HTML and starts the captcha flow.
                    if (resource.data == null) {
                        toast(resource.message);
                        return;
                    }
                    mVerifyCaptchaObserver.startCaptcha(
                            resource.data.getCaptcha().getCaptchaHTML());
                    uploadStatistics(PowerOnLoginTrace.verificationPuzzlePage("verify"));
                    // Bound to this fragment's lifecycle on the parent fragment manager; setting
                    // it again for the same key replaces the earlier listener, so retries do not
                    // stack listeners.
                    getParentFragmentManager().setFragmentResultListener(
                            "captcha_result", BootVerifyMainLoginFragment.this, (requestKey, result) -> {
                                String captchaResult = result.getString("captcha_result");
                                // A failed captcha is only traced, since the buttons were enabled
                                // again above; any other value is taken as the captcha token and
                                // sent back through checkRegister, which returns here.
                                if ("captcha_fail".equals(captchaResult)) {
                                    uploadStatistics(PowerOnLoginTrace.handVerifyLoginBtn("captcha fail"));
                                    uploadStatistics(PowerOnLoginTrace.verificationPuzzleCancelBtn("verify"));
                                } else {
                                    uploadStatistics(PowerOnLoginTrace.verificationPuzzleVerifyBtn("success", "verify"));
                                    checkRegister(captchaResult);
                                }
                            });
                }

            };
    /**
     * Filled in initView; toggled as a group by setViewsAttribute while a register check runs.
     */
    private View[] mClickViews;

    public BootVerifyMainLoginFragment() {
        // Required empty public constructor
    }


    /**
     * The listener is attached to the activity, so isAdded guards against calls that arrive after
     * this fragment is detached; each event also records the keyboard height in the session.
     */
    private void addAnimation() {

        SoftHideKeyBoardUtil.assistActivity(requireActivity())
                .setKeyBoardChangeListener((isOpen, keyBoardHeight, displayHeight, mActVisibleHeight) -> {
                    if (!isAdded()) {
                        return;
                    }
                    mSessionViewModel.mKeyBoardHeight = keyBoardHeight;
                    if (isOpen) {
                        showKeyBoardAnimator(mActVisibleHeight);
                        mPrivacyFragment.setVisibility(View.GONE);
                    } else {
                        hideKeyBoardAnimator(mActVisibleHeight);
                        mPrivacyFragment.setVisibility(View.VISIBLE);
                    }
                });
        // If the keyboard is already up when the view is built and a height was recorded earlier,
        // no open event will come, so the raised layout is applied at once with status 0.
        if (KeyboardUtils.isSoftInputVisible(requireActivity()) && mSessionViewModel.mKeyBoardHeight > 0) {
            showKeyBoardAnimator(0);
        }
    }

    /**
     * check true continues to the register check; false opens the country picker. The mIsExp
     * branch skips the CTA step and goes straight on.
     */
    private void checkCTA(boolean check) {
        if (mIsExp) {
            UCLogUtil.i(TAG, "mIsExp ctaPassExp ");
            ctaPassExp(check);
        } else {
            checkCnCta(check);
        }
    }

    /**
     * The keyboard is hidden only when the CTA is not yet agreed, but ctaCall runs in both cases.
     * A ComponentException is only printed, so the flow stops with no message to the user.
     */
    private void checkCnCta(boolean check) {
        try {
            IPublicCtaProvider ctaProvider = (IPublicCtaProvider) ARouter.getInstance().build("/cta/cta_common").navigation();
            if (!ctaProvider.isCtaAgreed()) {
                KeyboardUtils.hideSoftInput(requireActivity());
            }
            ctaCall(check);
        } catch (ComponentException e) {
            e.printStackTrace();
        }

    }

    /**
     * Continues only when the LiveData reports true; a failed cloud config query is logged and
     * does not block the next step. On false nothing happens and the user stays on this screen.
     */
    private void ctaCall(boolean check) throws ComponentException {
        HtClient.get().getComponentService().getProvider(IDiffProvider.class).cta(requireActivity()).observe(BootVerifyMainLoginFragment.this, aBoolean -> {
            // 查询云端配置
            UCLogUtil.i(TAG, "verify login cta: " + aBoolean);
            if (aBoolean) {
                try {
                    HtClient.get().getComponentService()
                            .getProvider(ICloudServiceProvider.class).queryCloudConfig();
                } catch (ComponentException e) {
                    UCLogUtil.e(TAG, e);
                }
                if (check) {
                    checkRegister("");
                } else {
                    mCountryObserver.selectCountry(requireContext());
                }
            }
        });
    }

    /**
     * Called with an empty captcha on the first try and with the captcha token on a retry; each
     * call observes fresh LiveData tied to the fragment's lifecycle.
     */
    private void checkRegister(String captcha) {
        mVerifyLoginViewModel.checkRegister(userName(), region(), captcha).observe(this, mCheckRegisterObserver);
    }

    /**
     * The same continuation as in ctaCall, without the CTA query.
     */
    private void ctaPassExp(boolean check) {
        if (check) {
            checkRegister("");
        } else {
            mCountryObserver.selectCountry(requireContext());
        }
    }

    /**
     * Runs only on phone-style layouts, the same cases where initView keeps the head icon visible;
     * it moves the username field and password link back to translationY 0.
     */
    private void hideKeyBoardAnimator(int status) {

        if (!mIsPad && !AcFoldScreenUtils.isScreenUnfold(requireContext()) && !isFoldSingleScreen()) {
            AnimationHelper.startAnimator("translationY", status, 0.0F, mPasswordLogin, mAccountLoginUsernameEt);
            AnimationHelper.startMainImageHideAnimator(status, mBootHeadIcon);
        }
    }

    private void initView(@NonNull View view) {
        mAccountLoginHeadView = view.findViewById(R.id.account_login_head_view);
        mAccountLoginUsernameEt = view.findViewById(R.id.account_login_username);
        mBootHeadIcon = view.findViewById(R.id.boot_head_icon);
        mPrivacyFragment = view.findViewById(R.id.boot_login_privacy_agreement_help);
        mLogin = view.findViewById(R.id.btn_login);
        mBack = view.findViewById(R.id.btn_back);
        mPasswordLogin = view.findViewById(R.id.tv_password_login);
        mClickViews = new View[]{mAccountLoginHeadView.getRightTextView(), mPasswordLogin, mBack};


        // The 300 ms delay lets the view finish laying out before focus and the keyboard are
        // requested.
        if (getArguments() != null) {
            mIsShowKeyboard =
                    BootVerifyMainLoginFragmentArgs.fromBundle(getArguments()).getIsShowKeyboard();
            if (mIsShowKeyboard) {
                mAccountLoginUsernameEt.postDelayed(() -> showSoftInput(), 300L);
            }
        }

        mBack.setOnClickListener(this);
        mAccountLoginHeadView.getRightTextView().setOnClickListener(this);
        mLogin.setOnClickListener(this);
        mPasswordLogin.setOnClickListener(this);

        // With mIsExp false the field accepts phone input and the hint names one-key register;
        // otherwise the hint names phone or email.
        if (!mIsExp) {
            mAccountLoginUsernameEt.getUsernameEdit().setInputType(InputType.TYPE_CLASS_PHONE);
        }
        if (mIsPad || isFoldSingleScreen() || AcFoldScreenUtils.isScreenUnfold(requireContext())) {
            mBootHeadIcon.setVisibility(View.GONE);
        }
        mAccountLoginUsernameEt.getUsernameEdit().setHint(mIsExp ? getString(R.string.ac_account_boot_phone_email) : getString(R.string.ac_account_boot_register_one_key));
        mAccountLoginHeadView.setTitle(getString(R.string.ac_account_boot_login_account));
        // init must run before setCheckStatus, which restores the checkbox from the session so the
        // agreement state survives a rebuilt view.
        mAccountAgreementObserver.init();
        mAccountAgreementObserver.setCheckStatus(mSessionViewModel.isCheck);
    }

    /**
     * A null country is ignored. Otherwise the prefix is updated and setAccountUserName runs
     * again, so the session's country code matches the new prefix.
     */
    private void applyCountry(Country country) {
        if (null == country) {
            return;
        }
        mAccountLoginUsernameEt.setCountryCodeText(country.mobilePrefix);
        setAccountUserName();
    }

    public static BootVerifyMainLoginFragment newInstance() {
        return new BootVerifyMainLoginFragment();
    }

    private String region() {
        return mAccountLoginUsernameEt.getRegion();
    }

    /**
     * Saves to the session only when the text is a mobile number or an email. Typing "abc" leaves
     * the last valid pair in place, and onStart restores that pair.
     */
    private void setAccountUserName() {
        String userName = mAccountLoginUsernameEt.getUserName();
        boolean isLogin = PatternUtils.isMobileNum(userName) || PatternUtils.isEmail(userName);
        if (isLogin) {
            mSessionViewModel.mCountryCode = mAccountLoginUsernameEt.getRegion();
            mSessionViewModel.mUserName = userName;
        }
    }

    /**
     * The login button is enabled for any non-empty text, without checking the format; the format
     * is checked only before values are saved to the session.
     */
    private void setListener() {
        mAccountLoginUsernameEt.setOnOperatorCallback(new AccountUserNameEditText.OnOperatorCallback() {
            @Override
            public void onCountryCodeClick() {
                checkCTA(false);
            }

            @Override
            public void onLoginTypeChanged(String s, int hasFocus) {
                final boolean enabled = !TextUtils.isEmpty(mAccountLoginUsernameEt.getUsernameEdit().getText().toString());
                mLogin.setEnabled(enabled);
            }
        });

        mAccountLoginUsernameEt.getUsernameEdit().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                setAccountUserName();
            }
        });
        addAnimation();
    }

    /**
     * Loops over the views set in initView, so it must not run before initView.
     */
    private void setViewsAttribute(boolean enable) {
        for (View clickView : mClickViews) {
            clickView.setEnabled(enable);
        }
    }

    /**
     * Shifts the username field and password link up by 120 dp converted to pixels, and animates
     * the head icon, again only on phone-style layouts.
     */
    private void showKeyBoardAnimator(int status) {
        if (!mIsPad && !AcFoldScreenUtils.isScreenUnfold(requireContext()) && !isFoldSingleScreen()) {
            AnimationHelper.startAnimator("translationY", status, -DisplayUtil.dip2px(requireContext(), 120f), mPasswordLogin, mAccountLoginUsernameEt);
            AnimationHelper.startMainImageShowAnimator(status, mBootHeadIcon);
        }
    }

    private void showSoftInput() {
        mAccountLoginUsernameEt.getUsernameEdit().requestFocus();
        KeyboardUtils.showSoftInput(mAccountLoginUsernameEt.getUsernameEdit());
    }

    private String userName() {
        return mAccountLoginUsernameEt.getUserName();
    }


    /**
     * Skip posts a skip bean on the activity-scoped LiveData. Login needs a network, then the
     * request guard, then the agreement launch. Password login passes the current region and user
     * name as arguments.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            // 点击返回
            KeyboardUtils.hideSoftInput(requireActivity());
            uploadStatistics(PowerOnLoginTrace.handVerifyReturnBtn());
            requireActivity().onBackPressed();
        } else if (v.getId() == R.id.tv_right) {
            // 点击跳过
            uploadStatistics(PowerOnLoginTrace.handVerifySkipBtn());
            mSessionViewModel.mLoginRegisterProcessLiveData.setValue(BootLoginRegisterProcessBean.skip());
        } else if (v.getId() == R.id.btn_login) {
            // 点击登录
            if (!NetInfoHelper.isConnectNet(getContext())) {
                showNoNetworkToast(mLogin);
                return;
            }
            // mBack is disabled while a register check is loading, so a second login click during
            // a request is dropped.
            if (!mBack.isEnabled()) {
                return;
            }
            mAccountAgreementObserver.launch(this, "BOOT", null);
        } else if (v.getId() == R.id.tv_password_login) {
            KeyboardUtils.hideSoftInput(requireActivity());
            uploadStatistics(PowerOnLoginTrace.handVerifyAccountPasswordBtn());
            NavDirections directions =
                    BootVerifyMainLoginFragmentDirections.actionToFragmentBootPasswordLogin()
                            .setCountryCode(mAccountLoginUsernameEt.getRegion())
                            .setUserName(mAccountLoginUsernameEt.getUserName());
            findNavController().navigate(directions);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session view model is scoped to the activity so the boot screens share it; the
        // verify view model is scoped to this fragment.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(BootAccountSessionViewModel.class);
        mVerifyLoginViewModel = ViewModelProviders.of(this, mFactory).get(BootVerifyLoginViewModel.class);
        mVerifyCaptchaObserver = new VerifyCaptchaObserver(this, 1);
        getLifecycle().addObserver(mVerifyCaptchaObserver);
        mCountryObserver = new SelectCountryObserver(this, mCallback);
        getLifecycle().addObserver(mCountryObserver);
        mAccountAgreementObserver = new AccountAgreementObserver(this, mAgreementCallback);
        uploadStatistics(PowerOnLoginTrace.handVerifyPage());

        // Both handlers ignore messages; they exist to post runnables that onDestroyView can
        // cancel.
        mViewAvailableWH = WeakHandlerHelper.getWeakHandler(this, (msg, fragment) -> {
        });

        mProtocolWH = WeakHandlerHelper.getWeakHandler(this, (msg, fragment) -> {
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_boot_verify_main, container, false);
    }

    @Override
    public void onDestroyView() {
        // Drops pending runnables, such as the 3 second re-enable, so they never touch views that
        // are gone.
        if (mViewAvailableWH != null) {
            mViewAvailableWH.removeCallbacksAndMessages(null);
        }
        if (mProtocolWH != null) {
            mProtocolWH.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restores the stored account only when it is a valid mobile number or email, and enables
        // login directly because the text listener's enable logic may not run for this restore.
        boolean isLogin = PatternUtils.isMobileNum(mSessionViewModel.mUserName) || PatternUtils.isEmail(mSessionViewModel.mUserName);
        if (isLogin) {
            mLogin.setEnabled(true);
            mAccountLoginUsernameEt.setCountryCodeText(mSessionViewModel.mCountryCode);
            mAccountLoginUsernameEt.setUsernameText(mSessionViewModel.mUserName);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first because setListener and addAnimation use the views and the
        // click array it sets up.
        initView(view);
        setListener();
    }
}
