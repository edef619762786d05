/*
 * Runs a one-key phone login on a boot screen: it reads the device's SIM numbers, shows one card
 * or two selectable cards, and logs in or registers the selected number without typing it. A login
 * tap starts a chain of view-model requests: checkRegister, then a login or registration SMS code
 * request, then the code read by ReceiveSmsObserver, then a login or registration verification.
 * Each request returns LiveData handled by one of the Observer fields, which lock the views while
 * loading and re-enable them on error. Captcha and web verification interrupt the chain and resume
 * it through fragment results or onVerifyWebEvent. Shared state is the selected simIndex,
 * mCardBeans, mVerifyCode, mErrorData and the number saved into the activity-scoped session view
 * model, which later requests read.
 */
package com.platform.usercenter.boot.ui;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavDirections;

import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearScaleCardView;
import com.platform.usercenter.ac.utils.MaskUtil;
import com.platform.usercenter.account.NavBootDirections;
import com.platform.usercenter.account.PowerOnLoginTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.boot.beans.BootLoginRegisterProcessBean;
import com.platform.usercenter.boot.ui.helper.BootStatisticHelper;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.boot.viewmodel.BootVerifyLoginViewModel;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.LocalSimCardBean;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.data.request.SendRegisterVerifyCodeBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;
import com.platform.usercenter.data.request.VerifyRegisterVerifyCodeBean;
import com.platform.usercenter.observer.ReceiveSmsObserver;
import com.platform.usercenter.observer.VerifyCaptchaObserver;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.platform.usercenter.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.support.ui.ModeMenuContainerActivity;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.tools.handler.WeakHandlerHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.utils.PhoneNumberUtil;
import com.platform.usercenter.widget.AccountLoginHeadView;
import com.platform.usercenter.widget.LinkTouchMovementMethod;
import com.platform.usercenter.widget.TouchableSpan;

import androidx.annotation.NonNull;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
/**
 * One-key phone number login page
 */
public class BootOneKeyFragment extends BaseBootFragment implements View.OnClickListener {

    /**
     * Tag for every UCLogUtil line written by this fragment.
     */
    public static final String TAG = "BootOneKeyFragment";

    /**
     * Bundle key holding the received SMS code; handleVerifyCode reads it with an empty-string
     * default.
     */
    private static final String BUNDLE_KEY_CODE = "code";
    /**
     * Fragment result key that handleVerifyCode listens on for the received SMS code.
     */
    private static final String REQUEST_KEY_RECEIVE_RESULT = "result";
    /**
     * Channel type passed to both the login and the registration code requests.
     */
    private static final String TYPE_SMS = "SMS";

    /**
     * Index of the selected card in mCardBeans: 0 for the first, 1 for the second. As a field it
     * outlives view recreation, so initView restores the second card when the user returns to this
     * page.
     */
    private int simIndex = 0;
    /**
     * SIM list from PhoneNumberUtil.getSimInfo; a size of 1 shows the single-card layout, any
     * other size the two-card layout. Statistics branches report only for sizes 1 and 2.
     */
    private List<LocalSimCardBean> mCardBeans;
    private AccountLoginHeadView mAccountLoginHeadView;
    private TextView mSingleSim;
    private NearButton mLogin;
    private NearButton mBack;
    private TextView mFirstMobile;
    private TextView mSecondMobile;
    private NearScaleCardView mFirstSim;
    private NearScaleCardView mSecondSim;
    private TextView mSingleSimExplain;
    private TextView mFirstMobileExplain;
    private TextView mSecondMobileExplain;
    /**
     * Views that setViewsAttribute enables or disables as a group while a request is running.
     */
    private View[] mClickViews;
    private ConstraintLayout mBootOneKeyLayout;

    /**
     * Activity-scoped, so the selected number and the login process LiveData are shared with the
     * other boot pages.
     */
    private BootAccountSessionViewModel mSessionViewModel;
    @Inject
    ViewModelProvider.Factory mFactory;
    @Inject
    @Named("is_exp")
    boolean mIsExp;

    /**
     * Opens the captcha page when checkRegister fails with captcha data.
     */
    private VerifyCaptchaObserver mVerifyCaptchaObserver;


    /**
     * handleVerifyCode registers the listener for REQUEST_KEY_RECEIVE_RESULT before calling launch
     * on this observer.
     */
    private ReceiveSmsObserver mReceiveSmsObserver;
    /**
     * Error data kept from the failed login that opened web verification; onVerifyWebEvent ignores
     * events while it is null and takes its process tokens from it.
     */
    private SecondRedirectUrlErrorData mErrorData;
    /**
     * Last SMS code received. It is reset to "" before each wait so that the 10-second check in
     * handleVerifyCode can tell whether a code arrived.
     */
    private String mVerifyCode;
    /**
     * Callback handed to VerifyWebObserver; it forwards every web verification result to
     * onVerifyWebEvent.
     */
    private final Callback<UserLoginVerityEvent> mVerifyWeb = event -> onVerifyWebEvent(event);
    private VerifyWebObserver mVerifyWebObserver;
    /**
     * Runs the 3-second re-enable of the header's right text; its pending runnables are cleared in
     * onDestroyView.
     */
    private WeakHandler<BootOneKeyFragment> mViewAvailableWH;
    /**
     * Runs the 10-second SMS wait timeout started in handleVerifyCode.
     */
    private WeakHandler<BootOneKeyFragment> mJumpVerifyCodeLoginWH;
    /**
     * Fragment-scoped; issues each network request of the login chain.
     */
    private BootVerifyLoginViewModel mVerifyLoginViewModel;

    /**
     * Result of the login code request. Loading locks the views. Success with data starts the SMS
     * wait in login mode. Error re-enables the views, reports code plus message and toasts the
     * message. Success without data changes nothing.
     */
    private final Observer<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> mSendVerifyLoginObserver =
            new Observer<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>>() {
                @Override
                public void onChanged(Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult> sendVerifyCodeResourceResource) {
                    if (Resource.isLoading(sendVerifyCodeResourceResource.status)) {
                        setViewsAttribute(false);
                        return;
                    }
                    if (Resource.isSuccessed(sendVerifyCodeResourceResource.status) && sendVerifyCodeResourceResource.data != null) {
                        handleVerifyCode(sendVerifyCodeResourceResource.data.getCodeLength(), sendVerifyCodeResourceResource.data.getNextProcessToken(),
                                "verify_code_auto_login");
                    } else if (Resource.isError(sendVerifyCodeResourceResource.status)) {
                        setViewsAttribute(true);
                        uploadLoginResultStatistics(sendVerifyCodeResourceResource.code + sendVerifyCodeResourceResource.message);
                        toast(sendVerifyCodeResourceResource.message);
                    }
                }
            };
    /**
     * Result of the registration code request; it mirrors the login observer but starts the SMS
     * wait in register mode.
     */
    private final Observer<Resource<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>> mSendRegisterVerifyCodeObserver =
            new Observer<Resource<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>>() {
                @Override
                public void onChanged(Resource<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult> sendRegisterVerifyCodeResourceResource) {
                    if (Resource.isLoading(sendRegisterVerifyCodeResourceResource.status)) {
                        setViewsAttribute(false);
                        return;
                    }
                    if (Resource.isSuccessed(sendRegisterVerifyCodeResourceResource.status) && sendRegisterVerifyCodeResourceResource.data != null) {
                        handleVerifyCode(sendRegisterVerifyCodeResourceResource.data.getCodeLength(), sendRegisterVerifyCodeResourceResource.data.getNextProcessToken(),
                                "verify_code_auto_register");
                        // Replaces the "getting code" text that sendRegisterVerifyCode set with
                        // the "checking" text.
                        setSimStateExplain(getString(R.string.ac_account_boot_validation_code_checking));
                    } else if (Resource.isError(sendRegisterVerifyCodeResourceResource.status)) {
                        setViewsAttribute(true);
                        uploadLoginResultStatistics(sendRegisterVerifyCodeResourceResource.code + sendRegisterVerifyCodeResourceResource.message);
                        toast(sendRegisterVerifyCodeResourceResource.message);
                    }
                }
            };


    /**
     * Result of verifying the registration code. On success the user goes to the set-password page
     * with the returned token, mode "NO_PASS_LOGIN_SET_PD" and flag true. Errors re-enable the
     * views and toast.
     */
    private final Observer<Resource<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>> mVerifyRegisterVerifyCodeObserver = new Observer<Resource<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>>() {
        @Override
        public void onChanged(Resource<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult> verifyRegisterVerifyCodeResourceResource) {
            if (Resource.isLoading(verifyRegisterVerifyCodeResourceResource.status)) {
                setViewsAttribute(false);
                return;
            }
            if (Resource.isSuccessed(verifyRegisterVerifyCodeResourceResource.status) && verifyRegisterVerifyCodeResourceResource.data != null) {
                String nextProcessToken = verifyRegisterVerifyCodeResourceResource.data.getNextProcessToken();
                NavDirections action = NavBootDirections.actionGlobalToFragmentBootSetPd(nextProcessToken, "NO_PASS_LOGIN_SET_PD", true);
                findNavController().navigate(action);
            } else if (Resource.isError(verifyRegisterVerifyCodeResourceResource.status)) {
                setViewsAttribute(true);
                uploadLoginResultStatistics(verifyRegisterVerifyCodeResourceResource.code + verifyRegisterVerifyCodeResourceResource.message);
                toast(verifyRegisterVerifyCodeResourceResource.message);
            }
        }
    };

    /**
     * Final step of the SMS login path, also reached after web verification. On success it
     * publishes a success bean with the user info on the activity-scoped process LiveData. Errors
     * go to handleResourceError.
     */
    private final Observer<Resource<UserInfo>> mVerifyValidateCodeLoginObserver = new Observer<Resource<UserInfo>>() {
        @Override
        public void onChanged(Resource<UserInfo> verifyAccountLoginDataResource) {
            if (Resource.isLoading(verifyAccountLoginDataResource.status)) {
                setViewsAttribute(false);
                return;
            }
            if (Resource.isSuccessed(verifyAccountLoginDataResource.status) && verifyAccountLoginDataResource.data != null) {
                UCLogUtil.i(TAG, "mVerifyValidateCodeLoginObserver#isSuccessed");
                // Re-enables the views before handing control to whoever observes the process
                // LiveData.
                setViewsAttribute(true);
                uploadLoginResultStatistics("success");
                toast(getString(R.string.ac_account_boot_account_already_login));
                mSessionViewModel.mLoginRegisterProcessLiveData.setValue(BootLoginRegisterProcessBean.success(verifyAccountLoginDataResource.data));
            } else if (Resource.isError(verifyAccountLoginDataResource.status)) {
                UCLogUtil.i(TAG, "mVerifyValidateCodeLoginObserver#isError");
                handleResourceError(verifyAccountLoginDataResource);
            }
        }
    };

    /**
     * First step of the chain. A registered number goes to sendVerifyLoginCode and an unregistered
     * one to sendRegisterVerifyCode, both with the returned process token. An error that carries
     * data means a captcha is required.
     */
    private final Observer<Resource<CheckRegisterBean.RegisterStatus>> mCheckRegister = new Observer<Resource<CheckRegisterBean.RegisterStatus>>() {
        @Override
        public void onChanged(Resource<CheckRegisterBean.RegisterStatus> checkRegisterStatusResource) {
            if (Resource.isLoading(checkRegisterStatusResource.status)) {
                setViewsAttribute(false);
                // The loading state is also reported as a login-button result.
                uploadLoginResultStatistics("loading");
                return;
            }
            if (Resource.isSuccessed(checkRegisterStatusResource.status) && checkRegisterStatusResource.data != null) {
                String processToken = checkRegisterStatusResource.data.getNextProcessToken();
                if (!checkRegisterStatusResource.data.isRegistered()) {
                    sendRegisterVerifyCode(processToken);
                    return;
                }
                sendVerifyLoginCode(processToken);
                return;
            }
            if (Resource.isError(checkRegisterStatusResource.status)) {
                setViewsAttribute(true);
                //校验验证码，弹出验证页面
                if (checkRegisterStatusResource.data != null) {
                    // When data is present it is expected to carry a captcha whose HTML is loaded
                    // into the captcha page.
                    mVerifyCaptchaObserver.startCaptcha(checkRegisterStatusResource.data.getCaptcha().getCaptchaHTML());
                    uploadStatistics(PowerOnLoginTrace.verificationPuzzlePage("self_login"));
                    // A result other than "captcha_fail" is used as the anti token for a new
                    // checkRegister, which restarts the chain. A new registration for the same key
                    // replaces the previous listener, so repeated captchas do not stack listeners.
                    getParentFragmentManager().setFragmentResultListener("captcha_result", BootOneKeyFragment.this, (requestKey, result) -> {
                        String captchaResult = result.getString("captcha_result");
                        if ("captcha_fail".equals(captchaResult)) {
                            //验证失败
                            uploadLoginResultStatistics("captcha fail");
                            uploadStatistics(PowerOnLoginTrace.verificationPuzzleCancelBtn("self_login"));
                        } else {
                            uploadStatistics(PowerOnLoginTrace.verificationPuzzleVerifyBtn("success", "self_login"));
                            checkRegister(captchaResult);
                        }
                    });
                    return;
                }
                // An error without captcha data is only reported and toasted.
                uploadLoginResultStatistics(checkRegisterStatusResource.code + checkRegisterStatusResource.message);
                toast(checkRegisterStatusResource.message);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session model is taken from the activity so the number saved here is visible to the
        // next pages; the verify model lives only as long as this fragment.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(BootAccountSessionViewModel.class);
        mVerifyLoginViewModel = ViewModelProviders.of(this, mFactory).get(BootVerifyLoginViewModel.class);
        // The launcher observers are created and tied to the fragment lifecycle here, before any
        // view or click exists that could launch them.
        mVerifyCaptchaObserver = new VerifyCaptchaObserver(this, 1);

        getLifecycle().addObserver(mVerifyCaptchaObserver);
        mVerifyWebObserver = new VerifyWebObserver(mVerifyWeb);
        getLifecycle().addObserver(mVerifyWebObserver);

        mReceiveSmsObserver = new ReceiveSmsObserver(this);
        getLifecycle().addObserver(mReceiveSmsObserver);

        // Both handlers have empty message callbacks and are used only for their postDelayed
        // runnables.
        mViewAvailableWH = WeakHandlerHelper.getWeakHandler(this, (message, fragment) -> {
        });

        mJumpVerifyCodeLoginWH = WeakHandlerHelper.getWeakHandler(this, (message, fragment) -> {
        });
    }

    @Override
    public void onDestroyView() {
        // Drops pending delayed runnables so they never touch views of a destroyed view hierarchy.
        if (mViewAvailableWH != null) {
            mViewAvailableWH.removeCallbacksAndMessages(null);
        }
        if (mJumpVerifyCodeLoginWH != null) {
            mJumpVerifyCodeLoginWH.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        KeyboardUtils.hideSoftInput(requireActivity());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound and filled before the back-press callback is attached.
        initView(view);
        setListener();
    }

    private void initView(View container) {
        mSingleSim = container.findViewById(R.id.single_sim);
        mAccountLoginHeadView = container.findViewById(R.id.account_login_head_view);
        mSingleSimExplain = container.findViewById(R.id.single_sim_explain);
        mFirstMobile = container.findViewById(R.id.first_mobile);
        mFirstMobileExplain = container.findViewById(R.id.first_mobile_explain);
        mSecondMobileExplain = container.findViewById(R.id.second_mobile_explain);
        mSecondMobile = container.findViewById(R.id.second_mobile);
        mFirstSim = container.findViewById(R.id.first_sim);
        mSecondSim = container.findViewById(R.id.second_sim);
        NearButton back = container.findViewById(R.id.btn_back);
        mBack = back;
        NearButton login = container.findViewById(R.id.btn_login);
        mLogin = login;


        ConstraintLayout constraintLayout = container.findViewById(R.id.boot_one_key_layout);
        mBootOneKeyLayout = constraintLayout;


        TextView otherLogin = container.findViewById(R.id.other_login);
        TextView password_login = container.findViewById(R.id.password_login);
        TextView protocolTv = container.findViewById(R.id.protocol_tv);

        // Starts each new view without a leftover code.
        mVerifyCode = "";


        mClickViews = new View[]{mAccountLoginHeadView.getRightTextView(), mSecondSim, otherLogin, password_login, mFirstSim, mSecondSim, mBack};

        // Reads the SIM list, fills the number texts and saves the current selection; it must run
        // before the simIndex check below uses the two-card views.
        switchCard(container);

        //设置协议文案
        setProtocol(protocolTv);

        // Default two-card state, with the first card active; the check below switches to the
        // second if it was chosen earlier.
        mFirstMobile.setEnabled(true);
        mSecondMobile.setEnabled(false);
        mFirstMobile.setSelected(true);
        mSecondMobile.setSelected(true);
        if (simIndex == 1) {
            switchSecondSim();
        }

        mAccountLoginHeadView.getRightTextView().setOnClickListener(this);
        mBack.setOnClickListener(this);
        mLogin.setOnClickListener(this);

        mFirstSim.setOnClickListener(this);
        mSecondSim.setOnClickListener(this);
        otherLogin.setOnClickListener(this);
        password_login.setOnClickListener(this);
    }

    /**
     * Builds the agreement text with two clickable spans, one opening the user terms page and one
     * the privacy page. The formatted protocol string must contain both terms so that lastIndexOf
     * finds a valid span start.
     */
    private void setProtocol(TextView textView) {
        String userTerm = getString(R.string.account_use_protocal);
        String privateTerm = getString(R.string.facebook_private_term);
        String protocol = getString(R.string.ac_account_boot_protocol, userTerm, privateTerm);
        SpannableString spannablePrivate = new SpannableString(protocol);
        int spanColor = ContextCompat.getColor(requireActivity(), R.color.nx_color_primary_color);
        TouchableSpan spanPrivate = new TouchableSpan(spanColor, spanColor) {
            @Override
            public void onClick(@NonNull View widget) {
                ModeMenuContainerActivity.startPrivacyTermPage(requireActivity());
            }
        };
        int privateStart = protocol.lastIndexOf(privateTerm);
        spannablePrivate.setSpan(spanPrivate, privateStart, privateStart + privateTerm.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TouchableSpan spanUser = new TouchableSpan(spanColor, spanColor) {
            @Override
            public void onClick(@NonNull View widget) {
                ModeMenuContainerActivity.startUserTermPage(requireActivity());
            }
        };
        int userStart = protocol.lastIndexOf(userTerm);
        spannablePrivate.setSpan(spanUser, userStart, userStart + userTerm.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (getContext() != null) {
            // A transparent highlight keeps the whole text from being tinted while a link is
            // pressed.
            textView.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
        }
        textView.setText(spannablePrivate);
        // Without this movement method the TouchableSpan clicks would never receive touch events.
        textView.setMovementMethod(new LinkTouchMovementMethod());
    }

    /**
     * With one card, that card is shown in the single layout. Otherwise the two-card group is
     * shown, reading indexes 0, 1 and simIndex, which needs at least two cards. Either way the
     * chosen card is saved to the session.
     */
    private void switchCard(View view) {
        mCardBeans = PhoneNumberUtil.getSimInfo(requireContext());
        int size = mCardBeans.size();
        UCLogUtil.w(TAG, "sim info is =" + size);
        LocalSimCardBean simCardBean = null;
        if (size == 1) {
            simCardBean = mCardBeans.get(0);
            mSingleSim.setText(showNumber(simCardBean.mPhone, simCardBean.mCountryCode));
            mSingleSim.setVisibility(View.VISIBLE);
            mSingleSimExplain.setVisibility(View.VISIBLE);
            //单卡页面展示
            uploadStatistics(PowerOnLoginTrace.selfLoginPage());
        } else {
            simCardBean = mCardBeans.get(simIndex);
            final View group = view.findViewById(R.id.group_double_sim);
            group.setVisibility(View.VISIBLE);
            mFirstMobile.setText(showNumber(mCardBeans.get(0).mPhone, mCardBeans.get(0).mCountryCode));
            mSecondMobile.setText(showNumber(mCardBeans.get(1).mPhone, mCardBeans.get(1).mCountryCode));
            mFirstSim.setBackgroundResource(R.drawable.ac_boot_item_primary);
            //双卡页面展示
            uploadStatistics(PowerOnLoginTrace.doubleSelfLoginPage());
        }
        if (simCardBean != null) {
            saveSelectNumber();
        }
    }

    /**
     * Strips a leading "+countryCode" before masking. For example, number "+15550100" with code
     * "1" becomes "5550100", which is then masked by MaskUtil and wrapped by AccountUtil.rtlString
     * for right-to-left layouts.
     */
    private String showNumber(String number, String countryCode) {
        String replace = "+" + countryCode;
        if (number.startsWith(replace)) {
            number = number.replace(replace, "");
        }
        number = MaskUtil.maskMobile(number);
        number = AccountUtil.rtlString(number);
        return number;
    }

    private void setListener() {
        // Back press finishes the whole activity instead of popping the navigation stack.
        // Registering with this fragment as owner removes the callback when the fragment is
        // destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (R.id.other_login == v.getId()) {
            otherLogin();
        } else if (R.id.password_login == v.getId()) {
            pdLogin();
        } else if (R.id.tv_right == v.getId()) {
            naviBootSkip();
        } else if (R.id.btn_back == v.getId()) {
            naviBack();
        } else if (R.id.first_sim == v.getId()) {
            switchFirstSim();
            // The selection is saved right after switching so the session holds the number that
            // checkRegister will send.
            saveSelectNumber();
        } else if (R.id.second_sim == v.getId()) {
            switchSecondSim();
            saveSelectNumber();
        } else if (R.id.btn_login == v.getId()) {
            naviLogin();
        }
    }

    /**
     * 启动计时器
     */
    private void startPostDelayed() {
        // Re-enables the skip text after 3 seconds even if the request is still loading, since
        // setViewsAttribute disabled it.
        mViewAvailableWH.postDelayed(() -> mAccountLoginHeadView.getRightTextView().setEnabled(true), 3000L);
    }

    /**
     * 一键登录
     */
    private void naviLogin() {
        if (!NetInfoHelper.isConnectNet(getContext())) {
            showNoNetworkToast(mLogin);
            return;
        }
        // The back button is disabled only while setViewsAttribute(false) is in force, so this
        // blocks repeated taps during a running request.
        if (!mBack.isEnabled()) {
            return;
        }
        setViewsAttribute(false);
        startPostDelayed();
        // An empty anti token marks the first attempt; after a captcha the captcha result is
        // passed instead.
        checkRegister("");
    }

    /**
     * 其他登录方式
     */
    private void otherLogin() {
        if (mCardBeans.size() == 1) {
            uploadStatistics(PowerOnLoginTrace.selfLoginOtherBtn());
        } else if (mCardBeans.size() == 2) {
            uploadStatistics(PowerOnLoginTrace.doubleSelfLoginOtherBtn());
        }

        // Opens the verification-code login page with the keyboard shown.
        NavDirections action = BootOneKeyFragmentDirections.actionToFragmentBootVerifyMainLogin().setIsShowKeyboard(true);
        findNavController().navigate(action);
    }

    /**
     * 账号密码登录
     */
    private void pdLogin() {
        if (mCardBeans.size() == 1) {
            uploadStatistics(PowerOnLoginTrace.selfLoginAccountPasswordBtn());
        } else if (mCardBeans.size() == 2) {
            uploadStatistics(PowerOnLoginTrace.doubleSelfLoginAccountPasswordBtn());
        }
        // Statistics are reported before navigating to the password login page.
        findNavController().navigate(R.id.action_to_fragment_boot_password_login);
    }

    /**
     * 返回
     */
    private void naviBack() {
        if (mCardBeans.size() == 1) {
            uploadStatistics(PowerOnLoginTrace.selfLoginReturnBtn());
        } else if (mCardBeans.size() == 2) {
            uploadStatistics(PowerOnLoginTrace.doubleSelfLoginReturnBtn());
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * 跳过
     */
    private void naviBootSkip() {
        if (mCardBeans.size() == 1) {
            uploadStatistics(PowerOnLoginTrace.selfLoginSkipBtn());
        } else if (mCardBeans.size() == 2) {
            uploadStatistics(PowerOnLoginTrace.doubleSelfLoginSkipBtn());
        }
        // Skipping posts a skip bean on the shared process LiveData instead of navigating from
        // here.
        mSessionViewModel.mLoginRegisterProcessLiveData.setValue(BootLoginRegisterProcessBean.skip());
    }

    /**
     * @param show true 展示操作按钮  false 正在处理禁止操作
     */
    private void setViewsAttribute(boolean show) {
        // Besides the clickable group, only the selected card's background and number change. For
        // example, with simIndex 0 and show false, the first card gets the invalid drawable and
        // the second card's explanation text gets the not-clickable color.
        for (View view : mClickViews) {
            view.setEnabled(show);
        }
        int color = show ? ContextCompat.getColor(requireContext(), R.color.color_boot_secondary_text) :
                ContextCompat.getColor(requireContext(), R.color.color_boot_not_clickable);
        if (simIndex == 0) {
            mFirstSim.setBackgroundResource(show ? R.drawable.ac_boot_item_primary : R.drawable.ac_boot_item_invalid);
            mFirstMobile.setEnabled(show);
            mSecondMobile.setEnabled(false);
            mSecondMobileExplain.setTextColor(color);
        } else if (simIndex == 1) {
            mSecondSim.setBackgroundResource(show ? R.drawable.ac_boot_item_primary : R.drawable.ac_boot_item_invalid);
            mFirstMobile.setEnabled(false);
            mSecondMobile.setEnabled(show);
            mFirstMobileExplain.setTextColor(color);
        }
        mFirstMobile.setSelected(show);
        mSecondMobile.setSelected(show);
        // The login button text doubles as the loading indicator.
        mLogin.setText(show ? getString(R.string.ac_account_boot_login) :
                getString(R.string.ac_account_boot_login_loading));
        // Passing null restores the default explanation for the current card.
        setSimStateExplain(null);
    }

    /**
     * login 上报
     */
    private void uploadLoginResultStatistics(String result) {
        if (mCardBeans.size() == 1) {
            uploadStatistics(PowerOnLoginTrace.selfLoginLoginBtn(result, BootStatisticHelper.getNetwork(getContext())));
        } else if (mCardBeans.size() == 2) {
            // The card is reported 1-based, so simIndex 1 is sent as "2".
            uploadStatistics(PowerOnLoginTrace.doubleSelfLoginLoginBtn(result, (simIndex + 1) + "", BootStatisticHelper.getNetwork(getContext())));
        }
    }

    /**
     * 切换至第一个卡
     */
    private void switchFirstSim() {
        simIndex = 0;
        mFirstMobile.setEnabled(true);
        mSecondMobile.setEnabled(false);
        // Both numbers stay selected; the enabled flag alone marks which card is active.
        mSecondMobile.setSelected(true);
        mFirstSim.setBackgroundResource(R.drawable.ac_boot_item_primary);
        mSecondSim.setBackgroundResource(R.drawable.ac_boot_item_white);
    }

    /**
     * 切换至第二个卡
     */
    private void switchSecondSim() {
        simIndex = 1;
        mFirstMobile.setEnabled(false);
        mFirstMobile.setSelected(true);
        mSecondMobile.setEnabled(true);
        mFirstSim.setBackgroundResource(R.drawable.ac_boot_item_white);
        mSecondSim.setBackgroundResource(R.drawable.ac_boot_item_primary);
    }

    /**
     * Saves the country code with a "+" and the number without it. For example, code "1" and phone
     * "+15550100" give mCountryCode "+1" and mUserName "5550100"; a phone without the prefix is
     * kept unchanged.
     */
    private void saveSelectNumber() {
        LocalSimCardBean needUsedCardBean = mCardBeans.get(simIndex);
        mSessionViewModel.mCountryCode = "+" + needUsedCardBean.mCountryCode;
        String userName = needUsedCardBean.mPhone;
        String tempCountryCode = "+" + needUsedCardBean.mCountryCode;
        if (userName.startsWith(tempCountryCode)) {
            userName = userName.replace(tempCountryCode, "");
        }
        mSessionViewModel.mUserName = userName;
    }

    /**
     * A null or empty message shows the default text. With two cards only the selected card's text
     * changes.
     */
    private void setSimStateExplain(String message) {
        if (mCardBeans.size() == 1) {
            mSingleSimExplain.setText(TextUtils.isEmpty(message) ? getString(R.string.ac_account_boot_one_key_desc) : message);
        } else if (mCardBeans.size() == 2) {
            if (simIndex == 0) {
                mFirstMobileExplain.setText(TextUtils.isEmpty(message) ? getString(R.string.ac_account_sim_first) : message);
            } else if (simIndex == 1) {
                mSecondMobileExplain.setText(TextUtils.isEmpty(message) ? getString(R.string.ac_account_sim_second) : message);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_boot_onekey, container, false);
    }

    /**
     * 请求Register接口
     */
    private void checkRegister(String antiToken) {
        // Uses the number and country code stored by saveSelectNumber.
        String loginName = mSessionViewModel.mUserName;
        mVerifyLoginViewModel.checkRegister(loginName, mSessionViewModel.mCountryCode, antiToken).observe(this, mCheckRegister);
    }

    /**
     * 请求验证码
     */
    private void sendVerifyLoginCode(String nextProcessToken) {
        mVerifyLoginViewModel.sendVerifyLoginCode(nextProcessToken, TYPE_SMS).observe(this, mSendVerifyLoginObserver);
        // This text is set after observe. If observe delivers the loading state at once, its
        // setViewsAttribute(false) resets the text first and this line then overrides it.
        setSimStateExplain(getString(R.string.ac_account_boot_getting_validation_code));
    }

    /**
     * 注册发送验证码
     */
    private void sendRegisterVerifyCode(String nextProcessToken) {
        mVerifyLoginViewModel.sendRegisterVerifyCode(nextProcessToken, TYPE_SMS).observe(this, mSendRegisterVerifyCodeObserver);
        setSimStateExplain(getString(R.string.ac_account_boot_getting_validation_code));
    }

    private void verifyValidateCodeLogin(String nextProcessToken, String ticketNo) {
        // ticketNo is "" on the SMS path and the web verification ticket on the retry from
        // onVerifyWebEvent; both use the last stored mVerifyCode.
        mVerifyLoginViewModel.verifyValidateCodeLogin(mSessionViewModel.mUserName, mSessionViewModel.mCountryCode, nextProcessToken, mVerifyCode, ticketNo)
                .observe(this, mVerifyValidateCodeLoginObserver);
    }


    /**
     * 处理验证码后续
     *
     * @param type             监听短信区分注册登录
     */
    private void handleVerifyCode(int codeLength, String nextProcessToken, String type) {
        // The listener is registered before the SMS observer launches. When the code arrives, type
        // picks the next step: a login verification, or a registration verification observed by
        // mVerifyRegisterVerifyCodeObserver.
        getParentFragmentManager().setFragmentResultListener(REQUEST_KEY_RECEIVE_RESULT, BootOneKeyFragment.this, (requestKey, result) -> {
            setSimStateExplain(getString(R.string.ac_account_boot_validation_code_checking));
            mVerifyCode = result.getString(BUNDLE_KEY_CODE, "");
            switch (type) {
                case "verify_code_auto_login":
                    verifyValidateCodeLogin(nextProcessToken, "");
                    break;
                case "verify_code_auto_register":
                    mVerifyLoginViewModel.verifyRegisterVerifyCode(nextProcessToken, mVerifyCode).observe(BootOneKeyFragment.this, mVerifyRegisterVerifyCodeObserver);
                    break;
                default:
                    break;
            }
        });

        // Clearing the code here makes the timeout below report a missing SMS unless a new code
        // arrives.
        mVerifyCode = "";
        mReceiveSmsObserver.launch(codeLength);

        // After 10 seconds, an empty code re-enables the views and toasts that the local number
        // could not be read. An arrived code leaves the chain running.
        mJumpVerifyCodeLoginWH.postDelayed(() -> {
            if (TextUtils.isEmpty(mVerifyCode)) {
                setViewsAttribute(true);
                toast(getString(R.string.ac_account_boot_no_get_local_phone_tip));
            }

        }, 10000L);
    }

    /**
     * Views are re-enabled and the error reported first. Code 11204 only toasts; an error without
     * data gets the default toast. Otherwise the code picks web verification, the set-password
     * page or the default toast.
     */
    private void handleResourceError(Resource<UserInfo> verifyAccountLoginDataResource) {
        String errorMsg = verifyAccountLoginDataResource.message;
        setViewsAttribute(true);
        uploadLoginResultStatistics(verifyAccountLoginDataResource.code + verifyAccountLoginDataResource.message);
        if (BootVerifyLoginViewModel.ERROR_CODE_11204 == verifyAccountLoginDataResource.code) {
            toast(errorMsg);
            return;
        }
        if (verifyAccountLoginDataResource.data == null) {
            defaultToast(errorMsg);
        } else {
            String redirectUrl;
            if (BootVerifyLoginViewModel.ERROR_CODE_LOGIN_VERIFY == verifyAccountLoginDataResource.code) {
                // 进入H5验证
                mErrorData = verifyAccountLoginDataResource.data.mSecondRedirectUrlErrorData;
                redirectUrl = mErrorData.redirectUrl;
                mVerifyWebObserver.launch(requireActivity(), redirectUrl);
            } else if (BootVerifyLoginViewModel.SECONDARY_NUMBER_1112007 == verifyAccountLoginDataResource.code) {
                // 进入H5验证
                mErrorData = verifyAccountLoginDataResource.data.mSecondRedirectUrlErrorData;
                redirectUrl = mErrorData.redirectUrl;
                mVerifyWebObserver.launch(requireActivity(), redirectUrl);
            } else if (BootVerifyLoginViewModel.NO_PASSWORD_ACCOUNT_1112006 == verifyAccountLoginDataResource.code) {
                UCLogUtil.i(TAG, "NO_PASSWORD_ACCOUNT_1112006#isError");
                // Sends the user to set a password using the login process token, mode
                // "REGISTER_SET_PD" and flag false.
                NavDirections action = NavBootDirections.actionGlobalToFragmentBootSetPd(verifyAccountLoginDataResource.data.mSecondRedirectUrlErrorData.loginProcessToken,
                        "REGISTER_SET_PD", false);
                findNavController().navigate(action);
            } else {
                defaultToast(errorMsg);
            }
        }
    }

    private void defaultToast(String errorMsg) {
        // An empty message shows a generic sign-in failure text; otherwise the message is placed
        // into the resign template.
        toast(TextUtils.isEmpty(errorMsg) ? getString(R.string.ac_ui_activity_register_reg_success_signin_failed) :
                getString(R.string.ac_account_resign, errorMsg));
    }

    /**
     * H5验证回调
     * 带出 ticketNo  继续往下走
     */
    private void onVerifyWebEvent(UserLoginVerityEvent loginVerityV2Event) {
        // Handles web verification results only while error data from a failed login exists.
        // "operate_type_close" is only reported, "needRegister" goes to set-password with the
        // register token, and anything else needs a ticket.
        if (mErrorData != null) {
            String operateType = loginVerityV2Event.verifyOperateType;
            setViewsAttribute(true);
            if (TextUtils.equals("operate_type_close", operateType)) {
                UCLogUtil.i(TAG, "H5 callback operate_type_close");
                uploadLoginResultStatistics("H5 callback operate_type_close");
            } else if (TextUtils.equals("needRegister", operateType)) {
                UCLogUtil.i(TAG, "H5 callback needRegister");
                NavDirections action = NavBootDirections.actionGlobalToFragmentBootSetPd(mErrorData.registerProcessToken,
                        "REGISTER_SET_PD", false);
                findNavController().navigate(action);
            } else {
                if (TextUtils.isEmpty(loginVerityV2Event.ticketNo)) {
                    UCLogUtil.i(TAG, "H5 callback login ticketNo is null");
                    uploadLoginResultStatistics("H5 callback login ticketNo is null");
                    return;
                } else {
                    UCLogUtil.i(TAG, "H5 callback onekey login");
                    // Retries the login with the stored login process token plus the web ticket,
                    // and its result again reaches mVerifyValidateCodeLoginObserver.
                    verifyValidateCodeLogin(mErrorData.loginProcessToken,
                            loginVerityV2Event.ticketNo);
                }

            }
        }
    }
}
