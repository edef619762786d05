/*
 * Runs a bottom-sheet dialog that logs in, registers or binds a third-party account using the
 * phone number of the device, in one of three flows chosen by the ui type argument: the SIM
 * number, a number fetched with carrier data, or polling after an uplink SMS. An accepted click
 * starts a chain of view-model requests whose LiveData results land in the observer fields; each
 * observer starts the next request, opens captcha, web or SDK verification, navigates to a code,
 * birthday or set-password page, or falls back through chooseView and notifyFail. State is shared
 * through the activity-scoped SessionViewModel and the fields mThirdBundle, mErrorData and
 * mCurStep.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SubscriptionInfo;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.text.BidiFormatter;
import androidx.core.text.TextUtilsCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavDirections;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.uikit.utils.DrawableUtil;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearCheckBox;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.utils.FontUtils;
import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils;
import com.platform.usercenter.ac.utils.MaskUtil;
import com.platform.usercenter.account.LoginHalfPrivacyTrace;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.NavMulLoginDirections;
import com.platform.usercenter.account.ProphetTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.TechnologyTrace;
import com.platform.usercenter.account.ThirdOldTrace;
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.data.AgreementResult;
import com.platform.usercenter.data.BusinessTypeData;
import com.platform.usercenter.data.CheckRegisterCodeData;
import com.platform.usercenter.data.CheckRegisterResponse;
import com.platform.usercenter.data.CheckRegisterTrafficResponseBean;
import com.platform.usercenter.data.FreePwdResponse;
import com.platform.usercenter.data.H5SmsUpLoginResult;
import com.platform.usercenter.data.LocalSimCardBean;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.SendCodeResponse;
import com.platform.usercenter.data.SimCardInfoBean;
import com.platform.usercenter.data.ThirdErrorData;
import com.platform.usercenter.data.TrafficBean;
import com.platform.usercenter.data.TrafficThirdBindResponse;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.data.request.OneKeyCheckMobileBean;
import com.platform.usercenter.data.request.SendRegisterVerifyCodeBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;
import com.platform.usercenter.data.request.ThirdAccountBindLoginResponse;
import com.platform.usercenter.data.request.ThirdCheckLoginCodeResponse;
import com.platform.usercenter.data.request.VerifyRegisterVerifyCodeBean;
import com.platform.usercenter.dialog.BottomDialogType;
import com.platform.usercenter.dialog.IDialog;
import com.platform.usercenter.observer.AccountAgreementObserver;
import com.platform.usercenter.observer.H5SmsUpLoginObserver;
import com.platform.usercenter.observer.HandlePollingObserver;
import com.platform.usercenter.observer.ObserverAdapter;
import com.platform.usercenter.observer.ReceiveSmsObserver;
import com.platform.usercenter.observer.ThirdLoginObserver;
import com.platform.usercenter.observer.UnfreezeLoginObserver;
import com.platform.usercenter.observer.VerifyCaptchaObserver;
import com.platform.usercenter.observer.VerifySDKObserver;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.platform.usercenter.process.ProcessManager;
import com.platform.usercenter.provider.AccountProvider;
import com.platform.usercenter.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.support.widget.SuitableFontTextView;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.third.stragety.AuthorizeConstants;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.ui.login.upgrade.UpgradeObserver;
import com.platform.usercenter.ui.onkey.register.HalfAccountSetPasswordFragmentDirections;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.ConfigViewModel;
import com.platform.usercenter.viewmodel.GetUrlViewModel;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.viewmodel.UpgradeViewModel;
import com.platform.usercenter.viewmodel.VerifyViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Dialog fragment that listens to clicks on its close, security-centre, SIM-switch and two login
 * buttons; onCreate wires view models and observers, onCreateDialog builds the layout, and
 * onResume fills it for the current ui type and bind state.
 */
@VisitPage(pid = "HalfLoginFragment")
public class HalfLoginFragment extends BaseInjectDialogFragment implements View.OnClickListener {

    private static final String TAG = "HalfLoginFragment";
    /**
     * Milliseconds handleVerifyCode waits for an SMS code to be auto-filled before it opens the
     * code-entry page.
     */
    private static final long DELAY_TIME = 3000;
    public static final String AGREEMENT_FRAGMENT_TAG = "AccountAgreePolicyFragment";

    /**
     * Values of mUiType; each picks a flow in loginClick and a layout in switchIsGetNumber.
     * HALF_LOGIN_GET_NUMBER is the SIM-number flow, HALF_LOGIN_TRAFFIC the carrier-data flow, and
     * any other type falls to the uplink flow in upLinkLoginClick.
     */
    private static final String HALF_LOGIN_NO_NUMBER = "one_key_login";
    private static final String HALF_LOGIN_GET_NUMBER = "one_key_login_register";
    private static final String HALF_LOGIN_TRAFFIC = "traffic_login_register";
    /** 一键绑定 */
    private static final String HALF_LOGIN_THIRD_BIND = "half_login_third_bind";
    /**
     * Set-password page type chosen in mOneKeyRegisterObserver when the bind bundle's workflow
     * equals WORKFLOW_EMAIL_REGISTER.
     */
    private static final String HALF_LOGIN_GOOGLE_EMAIL_BIND = "half_login_google_email_bind";

    /**
     * Result key that unlocks the one-key button when another page posts it.
     */
    public static final String REFRESH_HALF_LOGIN_STATUS = "refresh_half_login_status";
    public static final String PROCESS_TOKEN = "processToken";
    /**
     * Validation method type in a web verify event that hands the process token to the verify SDK
     * instead of continuing with mErrorData.
     */
    private static final String KEY_START_VERIFY_SYS = "startVerifySys";
    /**
     * Result code that handleResourceError answers by opening the redirect URL of the error data
     * in web verification.
     */
    private static final int SECONDARY_NUMBER_1112007 = 1112007;
    /**
     * Fragment result key, and bundle key, a captcha page answers on; the value "captcha_fail"
     * cancels, any other value is retried as the solved captcha.
     */
    private static final String CAPTCHA_RESULT = "captcha_result";
    private static final String FIRST_FRAGMENT = "FIRST_FRAGMENT";
    private static final String RECEIVE_RESULT = "result";
    /**
     * Key of the SIM chooser result; the chosen index is stored in the bundle under the same key.
     */
    private static final String SELECT_RESULT = "select_result";
    private static final String CODE = "code";
    public static final String NOTIFY_OPT_RESULT_SUCCESS = "NOTIFY_OPT_RESULT_SUCCESS";
    public static final String NOTIFY_OPT_RESULT_ERROR = "NOTIFY_OPT_RESULT_ERROR";
    public static final String NOTIFY_OPT_FROM = "notify_opt_from";
    private static final String TYPE_SMS = "SMS";
    private static final String AC_LOGIN_TITLE_KEY = "ac_login_title";
    /**
     * Result code that carries captcha HTML; observers answer it by showing the captcha and
     * repeating their request with the solved value.
     */
    private static final int CAPTCHA = 11205;

    /**
     * Values of mCurStep and of notify_opt_from for the third-party register and bind-login code
     * flows.
     */
    public static final String THIRD_ACCOUNT_REGISTER = "third_account_register";
    public static final String THIRD_ACCOUNT_BIND_LOGIN = "third_account_bind_login";
    public static final String KEY_NEW_REGISTER = "key_new_register";

    /** 下一步流程的Token */
    public static final String KEY_NEXT_PROCESS_TOKEN="key_next_process_token";
    /**
     * notifyFail shows the server message unchanged for this code instead of wrapping it in the
     * resign text.
     */
    public static final int SERVER_FREEZE_CODE = 3012;
    private static final String THIRD_LOGIN_PAGE = "/third_login/third_login_page";
    /**
     * Request code for every navigation to THIRD_LOGIN_PAGE.
     */
    public static final int THIRD_LOGIN_REQUEST_CODE = 10001;
    /**
     * Result key posted to the activity's fragment manager in onResume, carrying the current ui
     * type.
     */
    public static final String SET_PAGE_TYPE = "set_page_type";
    /**
     * Workflow value in the third-party bundle that skips bind mode and goes straight to the
     * birthday page.
     */
    public static final int WORKFLOW_EMAIL_REGISTER = 100;


    private SuitableFontTextView tvLoginTitle;
    private SuitableFontTextView tvLoginMessage;
    private SuitableFontTextView tvPhoneNumber;
    private TextView mTvTraffic;
    private ImageButton iBtnSwitchCard;
    private ImageView mCloseIv, mBtnSecurityCenter;
    private NearButton btnOneClickLogin, btnAccountLogin;
    private FrameLayout fragmentThirdLogin;
    private ImageView mCardImg;
    private ConstraintLayout layoutPhoneNumber;

    @Inject ViewModelProvider.Factory mFactory;
    private SessionViewModel mSessionViewModel;
    private OneKeyViewModel mOneKeyViewModel;
    private VerifyViewModel mVerifyViewModel;
    private LoginViewModel mLoginViewModel;
    private RegisterViewModel mRegisterViewModel;
    private ThirdAccountViewModel mThirdAccountViewModel;
    private ComponentConfigViewModel mComponentConfigViewModel;
    private ConfigViewModel mConfigViewModel;

    /**
     * Spacer views whose visibility and height each Mode sets for the chosen layout.
     */
    View loginTitleTxtMarginBottom;
    private View loginMessageTxtMarginBottom;
    View phoneNumberTxtMarginBottom;
    View oneClickBtnMarginTop;
    View oneClickBtnMarginBottom;
    View otherClickBtnMarginBottom;
    View spaceAgreePolicyTop;

    /**
     * Carries the delayed jump to the code-entry page; onDestroyView clears it.
     */
    private WeakHandler mWeakHandler;
    private ReceiveSmsObserver mReceiveSmsObserver;
    private HandlePollingObserver mPollingObserver;
    private UnfreezeLoginObserver mUnfreezeLoginObserver;
    private UpgradeObserver mUpgradeObserver;
    private VerifyWebObserver mVerifyWebObserver;
    private VerifyCaptchaObserver mVerifyCaptchaObserver;
    private VerifySDKObserver mVerifySDKObserver;


    /** 二次校验的时候会返回 */
    private SecondRedirectUrlErrorData mErrorData;
    /**
     * Bundle from the third-party login fragment; non-null means bind mode for isBind, and
     * chooseView resets it to null.
     */
    private Bundle mThirdBundle;

    /** 页面类型 */
    private String mUiType;
    /**
     * Country code with a leading "+", taken from the shown SIM in switchCard and sent with
     * check-register and code-login requests.
     */
    private String mCountryCode;
    /** 验证码 */
    private String mVerifyCode;
    /**
     * Carrier data from mTrafficLiveData for the traffic flow; onResume sets it before resume
     * reads its number, operator name and policy URL.
     */
    private TrafficBean mTrafficBean;
    @Inject @Named("sim_info") List<SubscriptionInfo> mSubscriptionInfo;
    @Inject ARouter mARouter;
    @Inject @Named("is_exp") boolean mIsExp;
    private AccountAgreementObserver mAccountAgreementObserver;
    /**
     * Process token of the current third-party or code step, reused when a code arrives or a bind
     * login is sent.
     */
    private String mTempToken;

    /**
     * True only between a security-centre click and the first URL result after it, so a URL result
     * that no click asked for opens no page.
     */
    private final AtomicBoolean mBusinessTypePending = new AtomicBoolean(false);
    private GetUrlViewModel mGetUrlViewModel;
    /**
     * Step name set by mCheckRegister and the third-party code observers; sendCode branches on it,
     * and handleVerifyCode hands it to the received-code listener.
     */
    private String mCurStep;

    /** 结果回调 */
    private final Callback<H5SmsUpLoginResult> h5SmsUpLoginResultCallback = result -> handleH5SmsUpLoginResult(result);
    /**
     * Created lazily by the send-code observers for codes accepted by
     * H5SmsUpLoginObserver.checkCode; sendCode clears it, and while it is set handleVerifyEvent
     * passes every web event to it.
     */
    private H5SmsUpLoginObserver mH5SmsUpLoginObserver;
    /**
     * Result of the web verification page, handled by handleVerifyEvent.
     */
    private final Callback<UserLoginVerityEvent> mVerifyWeb = event -> handleVerifyEvent(event);
    /**
     * Layout variant; onCreateDialog sets it to "B", the only value for which Mode changes
     * spacers, and it is sent with statistics.
     */
    private String mPagePattern;
    /**
     * Result of the verify SDK, used to repeat the traffic login with the returned ticket.
     */
    private final Callback<UserLoginVerityEvent> mVerifySDK = event -> handleTrafficVerify(event);

    /**
     * Answers the operator-info query of a repeated uplink click: success re-enters clickNoNumber
     * to poll again, an error resets the view and reports the code.
     */
    private final Observer<Resource<List<SimCardInfoBean>>> mOneLoginResult = resource -> {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            clickNoNumber();
        } else if (Resource.isError(resource.status)) {
            UCLogUtil.i(TAG, "response is error , so no onekey");
            toast(resource.message);
            chooseView();
            oneKeyStatistics(resource.code, resource.message);
        } else if (Resource.isLoading(resource.status)) {
            loadingStatistics();
        }
    };

    /**
     * Answers checkRegister in the SIM-number flow. It stores user name and country code in the
     * session, records the step in mCurStep and picks the next request: passwordless accounts get
     * a login code, unregistered numbers enter the register process, registered ones get a login
     * code. For example isNoPassword false and isRegistered false gives step
     * verify_code_auto_register and handleNextRegisterProcess.
     */
    private final Observer<Resource<CheckRegisterBean.RegisterStatus>> mCheckRegister = resource -> {
        if ((Resource.isSuccessed(resource.status)) && resource.data != null) {
            mSessionViewModel.mUserName = userName();
            mSessionViewModel.mCountryCode = mCountryCode;
            String nextProcessToken = resource.data.getNextProcessToken();

            if (resource.data.isNoPassword()) {
                mCurStep = "no_pass_login";
                // An upgrade sends its own code below.
                if (!resource.data.isNeedUpgrade()) {
                    sendCode(nextProcessToken);
                }
            } else {
                if (!resource.data.isRegistered()) {
                    mCurStep = "verify_code_auto_register";
                    handleNextRegisterProcess(nextProcessToken, "");
                } else {
                    mCurStep = "verify_code_auto_login";
                    sendCode(nextProcessToken);
                }
            }

            // Set before the upgrade code is sent so the received-code listener checks the code as
            // an upgrade code instead of by step.
            mSessionViewModel.mNeedUpgrade = resource.data.isNeedUpgrade();
            if (resource.data.isNeedUpgrade()) {
                sendUpgradeValidateCode(nextProcessToken);
            }
        } else if (Resource.isError(resource.status)) {
            // An error without data has no captcha to show, so the view resets; with data the
            // error is treated as a captcha request.
            if (resource.data == null) {
                toast(resource.message);
                chooseView();
                oneKeyStatistics(resource.code, resource.message);
                return;
            }

            uploadStatistics(LoginHalfTrace.verifyImage(mPagePattern, mUiType));

            mVerifyCaptchaObserver.startCaptcha(resource.data.getCaptcha().getCaptchaHTML());
            // A new listener for the same key replaces the earlier one, so the latest flow
            // receives the captcha answer; a solved value reruns checkRegister with it.
            getParentFragmentManager().setFragmentResultListener(CAPTCHA_RESULT, this, (requestKey, result) -> {
                String value = result.getString(CAPTCHA_RESULT);
                if ("captcha_fail".equals(value)) {
                    cancel();
                } else {
                    getNumberRegisterAndLogin(value);
                }
            });
        } else if (Resource.isLoading(resource.status)) {
            loadingStatistics();
        }
    };

    /**
     * Answers sendRegisterVerifyCode: success waits for the SMS code of mCurStep; codes accepted
     * by H5SmsUpLoginObserver.checkCode open the H5 up-login page with the process token sendCode
     * stored, and other errors are shown.
     */
    private final ObserverAdapter mSendRegisterObserver = new ObserverAdapter<Resource<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>>() {
        @Override
        public void onChanged(Resource<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult> resource) {
            if (Resource.isSuccessed(resource.status)
                    && resource.data != null) {
                String nextProcessToken = resource.data.getNextProcessToken();
                handleVerifyCode(resource.data.getCodeLength(), nextProcessToken, mCurStep);
                toast(R.string.half_screen_receive_sms_auto_login);
            } else if (Resource.isError(resource.status)) {
                chooseView();
                if (H5SmsUpLoginObserver.checkCode(resource.code)) {
                    // Token that sendCode saved on this observer with putObject before the
                    // request.
                    String token = (String) this.forKey("process_Token_Key");
                    if (mH5SmsUpLoginObserver == null) {
                        mH5SmsUpLoginObserver = new H5SmsUpLoginObserver(HalfLoginFragment.this, mFactory, true, mVerifyWebObserver, h5SmsUpLoginResultCallback);
                    }
                    mH5SmsUpLoginObserver.launch(resource.message, token, "INBOUND_SMS_REGISTER");
                } else {
                    toast(resource.message);
                }
                oneKeyStatistics(resource.code, resource.message);
            }
        }
    };

    /**
     * Answers login-code sends, including the one from sendUpgradeValidateCode. It has the shape
     * of mSendRegisterObserver plus code 3018, which opens the unfreeze flow when error data is
     * present and otherwise shows the message.
     */
    private final ObserverAdapter mSendLoginObserver = new ObserverAdapter<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>>() {
        @Override
        public void onChanged(Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult> resource) {
            if (Resource.isSuccessed(resource.status)
                    && resource.data != null) {
                String nextProcessToken = resource.data.getNextProcessToken();
                handleVerifyCode(resource.data.getCodeLength(), nextProcessToken, mCurStep);
                toast(R.string.half_screen_receive_sms_auto_login);
            } else if (Resource.isError(resource.status)) {
                chooseView();
                if (resource.code == 3018) {
                    if (resource.data != null) {
                        mUnfreezeLoginObserver.launch(resource.data.errorData);
                    } else {
                        toast(resource.message);
                    }
                } else if (H5SmsUpLoginObserver.checkCode(resource.code)) {
                    String token = (String) this.forKey("process_Token_Key");
                    if (mH5SmsUpLoginObserver == null) {
                        mH5SmsUpLoginObserver = new H5SmsUpLoginObserver(HalfLoginFragment.this, mFactory, true, mVerifyWebObserver, h5SmsUpLoginResultCallback);
                    }
                    mH5SmsUpLoginObserver.launch(resource.message, token, "INBOUND_SMS_REGISTER");
                } else {
                    toast(resource.message);
                }
                oneKeyStatistics(resource.code, resource.message);
            }
        }
    };

    /**
     * Answers verifyValidateCodeLogin: success stores the user as a verify_code_auto_login result
     * and completes; errors go to handleResourceError.
     */
    private final Observer<Resource<UserInfo>> mUserObserver = resource -> {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            oneKeyStatistics("", "");
            UCLogUtil.i(TAG, "mUserObserver#isSuccessed");
            mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("verify_code_auto_login", resource.data);
            processComplete();
        } else if (Resource.isError(resource.status)) {
            UCLogUtil.i(TAG, "mUserObserver#isError");
            handleResourceError(resource);
        }
    };

    /**
     * Maps a login error to its next step. Checks run in order: 3018 with data, ERROR_CODE_11204,
     * missing data, then codes that read mSecondRedirectUrlErrorData, so those later branches run
     * only with data present. Branches that open web verification store mErrorData first so
     * handleVerifyEvent can continue with its tokens; unmatched codes report statistics and fall
     * back through notifyFail.
     */
    private void handleResourceError(Resource<UserInfo> resource) {
        String msg = resource.message;
        if (resource.code == 3018 && resource.data != null) {
            switchOneKeyButton(false);
            // Code 3018 without data falls through to the null-data check below.
            mUnfreezeLoginObserver.launch(resource.data.mFreezeErrorData);
            return;
        } else if (resource.code == LoginViewModel.ERROR_CODE_11204) {
            // Unlocks the button and shows the message, staying on the half screen.
            switchOneKeyButton(false);
            toast(msg);
            return;
        } else if ((UserInfo) resource.data == null) {
            notifyFail(msg, resource.code);
            oneKeyStatistics(resource.code, msg);
            return;
        } else if (resource.code == SECONDARY_NUMBER_1112007) {
            mErrorData = resource.data.mSecondRedirectUrlErrorData;
            String url = resource.data.mSecondRedirectUrlErrorData.redirectUrl;
            mVerifyWebObserver.launch(requireActivity(), url);
            return;
        } else if (resource.code == LoginViewModel.ERROR_CODE_LOGIN_VERIFY) {
            // With a validation system token the verify SDK runs the second check; without one the
            // redirect URL opens in web verification.
            String systemProcessToken = resource.data.mSecondRedirectUrlErrorData.validateSystemProcessToken;
            if (TextUtils.isEmpty(systemProcessToken)) {
                mErrorData = resource.data.mSecondRedirectUrlErrorData;
                mVerifyWebObserver.launch(requireActivity(), mErrorData.redirectUrl);
            } else {
                mVerifySDKObserver.launch(systemProcessToken, mVerifyViewModel, "TRAFFIC-LOGIN-SECOND-VALIDATE");
            }
            return;
        } else if (resource.code == LoginViewModel.NO_PASSWORD_ACCOUNT_1112006) {
            UCLogUtil.i(TAG, "NO_PASSWORD_ACCOUNT_1112006#isError");
            //无密码登录
            mSessionViewModel.mFrom = "no_pass_login";
            mSessionViewModel.mProcessToken = resource.data.mSecondRedirectUrlErrorData.loginProcessToken;
            String userName = resource.data.mSecondRedirectUrlErrorData.userName;
            String userName1 = TextUtils.isEmpty(resource.data.mSecondRedirectUrlErrorData.userName) ? "" : userName;
            String avatarUrl = resource.data.mSecondRedirectUrlErrorData.avatarUrl;
            String avatarUrl1 = TextUtils.isEmpty(resource.data.mSecondRedirectUrlErrorData.avatarUrl) ? "" : avatarUrl;
            NavDirections navDirections = HalfAccountSetPasswordFragmentDirections.actionGlobalToHalfAccountSetPasswordFragment(userName1, avatarUrl1);
            findNavController().navigate(navDirections);
            return;
        } else if (resource.code == LoginViewModel.ERROR_CODE_CHOOSE_CONFLICT) {
            UCLogUtil.i(TAG, "go account choose conflict");
            mErrorData = resource.data.mSecondRedirectUrlErrorData;
            mVerifyWebObserver.launch(requireActivity(), mErrorData.redirectUrl);
            return;
        }
        oneKeyStatistics(resource.code, msg);
        notifyFail(msg, resource.code);
    }

    /**
     * Answers a one-key register. The set-password page type follows bind state: bound with
     * workflow WORKFLOW_EMAIL_REGISTER gives HALF_LOGIN_GOOGLE_EMAIL_BIND, bound otherwise
     * HALF_LOGIN_THIRD_BIND, unbound HALF_LOGIN_GET_NUMBER. When the config hides the set-password
     * page, the login completes directly.
     */
    private final Observer<Resource<FreePwdResponse>> mOneKeyRegisterObserver = resource -> {
        if (Resource.isLoading(resource.status)) {
            return;
        } else if (Resource.isSuccessed(resource.status) && resource.data != null) {
            //统计
            oneKeyStatistics("", "");
            FreePwdResponse.SetPwdPageConfig pageConfig = resource.data.setPwdPageConfig;
            UCLogUtil.i(TAG, "pageConfig.showSetPwdPage=" + pageConfig.showSetPwdPage);
            if (pageConfig.showSetPwdPage) {
                mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean(HALF_LOGIN_GET_NUMBER, resource.data.loginResp);
                String type = isBind() ?
                        (mThirdBundle.getInt("ThirdCurWorkflow", 0) == WORKFLOW_EMAIL_REGISTER ?
                                HALF_LOGIN_GOOGLE_EMAIL_BIND : HALF_LOGIN_THIRD_BIND)
                        : HALF_LOGIN_GET_NUMBER;
                NavDirections halfLoginSetPwd = NavMulLoginDirections.actionGlobalOnekeyHalfLoginSetPwd(pageConfig.showSkipBtn, type);
                findNavController().navigate(halfLoginSetPwd);
            } else {
                mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean(HALF_LOGIN_GET_NUMBER, resource.data.loginResp);
                processComplete();
            }
        } else if (Resource.isError(resource.status)) {
            chooseView();
            notifyFail(resource.message, resource.code);
            oneKeyStatistics(resource.code, resource.message);
        }
    };
    /*******************第三方注册*******************/

    /** 第三方检查是否是注册流程返回 */
    private final Observer<Resource<CheckRegisterResponse.Data>> checkThirdRegisterObserver = resource -> {
        // Answers thirdCheckRegister. The returned process token is kept in mTempToken for the
        // code observers; an upgrade wins over registration state, a registered number gets a
        // change-bind login code after its mobile and country are stored, and an unregistered one
        // enters the register process.
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            mTempToken = resource.data.processToken;
            mSessionViewModel.mNeedUpgrade = resource.data.needUpgrade;
            if (resource.data.needUpgrade) {
                sendUpgradeValidateCode(mTempToken);
            } else if (resource.data.registered) {
                mSessionViewModel.mCountryCode = resource.data.phoneCountryCode;
                mSessionViewModel.mUserName = resource.data.mobile;
                sendChangeBindCode(mTempToken);
            } else {
                handleNextRegisterProcess(mTempToken, "");
            }
        } else if (Resource.isError(resource.status)) {
            if (resource.data == null) {
                toast(resource.message);
                chooseView();
                oneKeyStatistics(resource.code, resource.message);
                return;
            }
            // The listener is set before the captcha starts; the retry reuses mobile, country code
            // and one-key token from the error data with the solved captcha.
            getParentFragmentManager().setFragmentResultListener(CAPTCHA_RESULT, this, (s, bundle) -> {
                String value = bundle.getString(CAPTCHA_RESULT);
                if ("captcha_fail".equals(value)) {
                    cancel();
                } else {
                    thirdCheckRegister(resource.data.mobile, resource.data.phoneCountryCode, value, resource.data.onekeyProcessToken);
                }
            });

            uploadStatistics(LoginHalfTrace.verifyImage(mPagePattern, mUiType));
            mVerifyCaptchaObserver.startCaptcha(resource.data.errorData.captchaHTML);
        } else if (Resource.isLoading(resource.status)) {
            loadingStatistics();
        }
    };

    /**
     * Answers sendThirdRegisterCode: the register step waits for the SMS code with the token kept
     * in mTempToken, and checkThirdRegisterCode checks it.
     */
    private final Observer<Resource<SendCodeResponse.Data>> mThirdRegisterCodeObserver = resource -> {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            String processToken = mTempToken;
            mCurStep = THIRD_ACCOUNT_REGISTER;
            handleVerifyCode(resource.data.length, processToken, THIRD_ACCOUNT_REGISTER);
            toast(R.string.half_screen_receive_sms_auto_login);
        } else if (Resource.isError(resource.status)) {
            oneKeyStatistics(resource.code, resource.message);
            chooseView();
            toast(resource.message);
        }
    };

    /**
     * Answers sendChangeBindCode: like the register variant, but for the bind-login step that
     * checkLoginCode verifies.
     */
    private final Observer<Resource<SendCodeResponse.Data>> mThirdSendLoginObserver = resource -> {
        if (Resource.isSuccessed(resource.status)
                && resource.data != null) {
            String processToken = mTempToken;
            mCurStep = THIRD_ACCOUNT_BIND_LOGIN;
            handleVerifyCode(resource.data.length, processToken, THIRD_ACCOUNT_BIND_LOGIN);
            toast(R.string.half_screen_receive_sms_auto_login);
        } else if (Resource.isError(resource.status)) {
            oneKeyStatistics(resource.code, resource.message);
            chooseView();
            toast(resource.message);
        }
    };

    /**
     * Answers checkThirdRegisterCode: a verified code leads to the birthday page with the returned
     * process token.
     */
    private final Observer<Resource<CheckRegisterCodeData>> checkThirdRegisterCode = resource -> {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            NavDirections fragmentLoginSetPdBirthday = NavMulLoginDirections.actionFragmentLoginSetPdBirthday("third_party_login", resource.data.processToken, HALF_LOGIN_GET_NUMBER, true);
            findNavController().navigate(fragmentLoginSetPdBirthday);
        } else if (Resource.isError(resource.status)) {
            oneKeyStatistics(resource.code, resource.message);
            chooseView();
            toast(resource.message);
        }
    };

    /** 流量卡登陆 */
    private final Observer<Resource<String>> mFetchPhone = resource -> {
        // Answers fetchUserPhoneNumber: the phone is cached in mTvTraffic's tag so a later click
        // skips the fetch, then its registration is checked in bind or login form.
        if (Resource.isSuccessed(resource.status)
                && resource.data != null) {
            String phone = resource.data;
            mTvTraffic.setTag(phone);
            if (isBind()) {
                trafficThirdCheckRegister(phone, "");
            } else {
                trafficCheckRegister(phone, "");
            }
        } else if (Resource.isError(resource.status)) {
            oneKeyStatistics(resource.code, resource.message);
            String msg = resource.message;
            // This code is shown as the generic login-failure text instead of the server message.
            if (resource.code == 2220000) {
                msg = getString(R.string.activity_login_fail);
            }
            chooseView();
            notifyFail(msg, resource.code);
        } else if (Resource.isLoading(resource.status)) {
            loadingStatistics();
        }
    };

    /**
     * Answers trafficThirdBind: success logs in with the returned token; an error with data goes
     * to handleThirdError, one without data resets the view.
     */
    private final Observer<Resource<TrafficThirdBindResponse>> mTrafficBindPhone = resource -> {
        if (Resource.isSuccessed(resource.status)
                && resource.data != null) {
            bindLogin(resource.data.nextProcessToken);
        } else if (Resource.isError(resource.status)) {
            if (resource.data == null) {
                chooseView();
                toast(resource.message);
                oneKeyStatistics(resource.code, resource.message);
                return;
            }
            handleThirdError(resource.code, resource.message, resource.data.errorData);
        }
    };

    /** 流量卡其他登陆-》检查是否是注册 */

    private final Observer<Resource<CheckRegisterTrafficResponseBean>> mTrafficCheckRegister = resource -> {
        // Answers trafficCheckRegister. An upgrade with a URL opens web verification; passwordless
        // and registered accounts log in with the next token; unregistered ones store masked phone
        // and country and enter the register process.
        if (Resource.isLoading(resource.status)) {
            return;
        }
        if ((Resource.isSuccessed(resource.status)) && resource.data != null) {
            if (resource.data.needUpgrade && !TextUtils.isEmpty(resource.data.commonUrl)) {
                mVerifyWebObserver.launch(getContext(), resource.data.commonUrl);
                return;
            } else if (resource.data.noPassword) {
                String nextProcessToken = resource.data.nextProcessToken;
                mSessionViewModel.mUserName = resource.data.maskPhoneNum;
                mSessionViewModel.mCountryCode = resource.data.countryCallingCode;
                trafficLogin(nextProcessToken, "", "");
            } else if (!resource.data.registered) {
                mSessionViewModel.mUserName = resource.data.maskPhoneNum;
                mSessionViewModel.mCountryCode = resource.data.countryCallingCode;
                handleNextRegisterProcess(resource.data.nextProcessToken, "");
            } else {
                trafficLogin(resource.data.nextProcessToken, "", "");
            }
        } else if (Resource.isError(resource.status)) {
            int code = resource.code;
            // A captcha retry reuses the account from the response with the solved value.
            if (code == CAPTCHA && resource.data != null) {
                getParentFragmentManager().setFragmentResultListener(CAPTCHA_RESULT, this, (s, bundle) -> {
                    String value = bundle.getString(CAPTCHA_RESULT);
                    if ("captcha_fail".equals(value)) {
                        cancel();
                    } else {
                        trafficCheckRegister(resource.data.account, value);
                    }
                });
                uploadStatistics(LoginHalfTrace.verifyImage(mPagePattern, mUiType));
                mVerifyCaptchaObserver.startCaptcha(resource.data.mErrorData.getCaptchaHTML());
            } else {
                chooseView();
                toast(resource.message);
                oneKeyStatistics(resource.code, resource.message);
            }
        }
    };

    /** 流量卡绑定=》检查是否是注册 */
    private final Observer<Resource<CheckRegisterTrafficResponseBean>> mTrafficBindCheckRegister = resource -> {
        // Answers trafficThirdCheckRegister. Loading returns early, so the else branch takes
        // errors and also successes without data; missing data resets the view, present data is
        // treated as a captcha request.
        if (Resource.isLoading(resource.status)) {
            return;
        }
        if ((Resource.isSuccessed(resource.status)) && resource.data != null) {
            String nextProcessToken = resource.data.nextProcessToken;
            mSessionViewModel.mUserName = resource.data.maskPhoneNum;
            mSessionViewModel.mCountryCode = resource.data.countryCallingCode;
            // An upgrade with a URL goes to web verification, an unregistered number enters the
            // register process, a registered one binds with the next token.
            if (resource.data.needUpgrade && !TextUtils.isEmpty(resource.data.commonUrl)) {
                mVerifyWebObserver.launch(getContext(), resource.data.commonUrl);
            } else if (!resource.data.registered) {
                handleNextRegisterProcess(nextProcessToken, "");
            } else {
                trafficThirdBindPhone(nextProcessToken, "");
            }
        } else {
            if (resource.data == null) {
                chooseView();
                toast(resource.message);
                oneKeyStatistics(resource.code, resource.message);
                return;
            }
            UCLogUtil.i(TAG, "mTrafficBindCheck getCaptchaHTML is not null");
            getParentFragmentManager().setFragmentResultListener(CAPTCHA_RESULT, this, (s, bundle) -> {
                String value = bundle.getString(CAPTCHA_RESULT);
                if ("captcha_fail".equals(value)) {
                    cancel();
                } else {
                    trafficThirdCheckRegister(resource.data.account, value);
                }
            });

            uploadStatistics(LoginHalfTrace.verifyImage(mPagePattern, mUiType));
            mVerifyCaptchaObserver.startCaptcha(resource.data.mErrorData.getCaptchaHTML());
        }
    };

    /**
     * Answers trafficLogin: success stores a HALF_LOGIN_TRAFFIC result and completes; anything
     * else that is not loading, including success without data, goes to handleResourceError.
     */
    private final Observer<Resource<UserInfo>> mTrafficLogin = resource -> {
        if (Resource.isLoading(resource.status)) {
            return;
        }
        if ((Resource.isSuccessed(resource.status)) && resource.data != null) {
            UCLogUtil.i(TAG, "trafficLogin#isSuccessed");
            oneKeyStatistics("", "");
            mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean(HALF_LOGIN_TRAFFIC, resource.data);
            processComplete();
        } else {
            handleResourceError(resource);
        }
    };

    /**
     * Answers checkLoginCode for the bind-login step; a verified code binds with the returned
     * token, and errors with data go to handleThirdError.
     */
    private final Observer<Resource<ThirdCheckLoginCodeResponse.Data>> checkLoginCodeObserver = resource -> {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            bindLogin(resource.data.processToken);
        } else if (Resource.isError(resource.status)) {
            oneKeyStatistics(resource.code, resource.message);
            if (resource.data == null) {
                chooseView();
                toast(resource.message);
                oneKeyStatistics(resource.code, resource.message);
                return;
            }
            handleThirdError(resource.code, resource.message, resource.data.errorData);
        }
    };
    /**
     * Agreement result; handleAgreementResult starts the login only if the box was ticked.
     */
    private final Callback<AgreementResult> mPrivacyCallBack = result -> handleAgreementResult(result);

    /**
     * Answers bindLogin: success stores the user under mUiType and completes.
     */
    private final Observer<Resource<UserInfo>> bindLoginObserver = resource -> {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            oneKeyStatistics("", "");
            mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean(mUiType, resource.data);
            processComplete();
        } else if (Resource.isError(resource.status)) {
            //当前绑定的三方已经绑定了其他openid
            if (resource.code == ThirdAccountBindLoginResponse.ERROR_ACCOUNT_BOUND && resource.data != null) {
                // The conflicting binding goes as JSON to the change-bind page of the third-party
                // module.
                Bundle bundle = new Bundle();
                bundle.putString("errorData", JsonUtils.toJson(resource.data.mThirdAccountLoginErrorData));
                bundle.putString(FIRST_FRAGMENT, "ThirdChangeBindFragmentForHalf");
                mARouter.build(THIRD_LOGIN_PAGE).with(bundle).navigation(requireActivity(), THIRD_LOGIN_REQUEST_CODE);
            } else if (resource.code == LoginViewModel.ERROR_CODE_CHOOSE_CONFLICT && resource.data != null) {
                UCLogUtil.i(TAG, "bindLogin go account choose conflict");
                mVerifyWebObserver.launch(requireActivity(), resource.data.mThirdAccountLoginErrorData.redirectUrl);
            } else {
                chooseView();
                toast(resource.message);
                oneKeyStatistics(resource.code, resource.message);
            }
        }
    };

    /**
     * 一键登录结果观察者
     */
    private final Observer<Resource<UserInfo>> mOneKeyLogin = resource -> {
        // Answers halfOneKeyLogin. Success stores a HALF_LOGIN_NO_NUMBER result; a captcha error
        // with redirect data retries the login with its process token and the solved value; other
        // errors go to handleResourceError.
        if (Resource.isLoading(resource.status)) {
            return;
        }
        if (Resource.isSuccessed(resource.status)) {
            oneKeyStatistics("", "");
            mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean(HALF_LOGIN_NO_NUMBER, resource.data);
            processComplete();
        } else if (Resource.isError(resource.status)) {
            if ((resource.code == CAPTCHA) && resource.data != null && resource.data.mSecondRedirectUrlErrorData != null) {
                getParentFragmentManager().setFragmentResultListener(CAPTCHA_RESULT, this, (s, bundle) -> {
                    String value = bundle.getString(CAPTCHA_RESULT);
                    if ("captcha_fail".equals(value)) {
                        cancel();
                    } else {
                        startOneKeyLogin(resource.data.mSecondRedirectUrlErrorData.processToken, "", value);
                    }
                });
                uploadStatistics(LoginHalfTrace.verifyImage(mPagePattern, mUiType));
                mVerifyCaptchaObserver.startCaptcha(resource.data.mSecondRedirectUrlErrorData.captchaHtml);
            } else {
                handleResourceError(resource);
            }
        }
    };

    /*******************第三方绑定*******************/

    /**
     * 处理第三方绑定的错误
     */
    private void handleThirdError(int code, String msg, ThirdErrorData errorData) {
        // Need-set-password and second-check codes open pages of the third-party module with the
        // session's mobile and country code. The second-check branch builds mErrorData with the
        // register token, and the verify and conflict branches build it with redirect URL and
        // login token, so handleVerifyEvent can continue once the user returns.
        if (code == ThirdCheckLoginCodeResponse.ERROR_CODE_NEED_SET_PWD) {
            //本地账号未设置密码
            Bundle bundle = new Bundle();
            bundle.putString("mobile", mSessionViewModel.mUserName);
            bundle.putString("phoneCountryCode", mSessionViewModel.mCountryCode);
            bundle.putString("processToken", errorData.processToken);
            bundle.putString(FIRST_FRAGMENT, "ThirdSetPassFragment");
            mARouter.build(THIRD_LOGIN_PAGE).with(bundle).navigation(requireActivity(), THIRD_LOGIN_REQUEST_CODE);
        } else if (code == ThirdCheckLoginCodeResponse.ERROR_CODE_SECOND_CHECK_FAIL) {
            Bundle bundle = new Bundle();
            bundle.putString("processToken", errorData.processToken);
            bundle.putString("mobile", mSessionViewModel.mUserName);
            bundle.putString("phoneCountryCode", mSessionViewModel.mCountryCode);
            bundle.putString("identityInfo", JsonUtils.toJson(errorData));
            bundle.putString(FIRST_FRAGMENT, "ThirdConfirmIdentityFragment");
            mErrorData = new SecondRedirectUrlErrorData();
            mErrorData.registerProcessToken = errorData.processToken;
            mARouter.build(THIRD_LOGIN_PAGE).with(bundle).navigation(requireActivity(), THIRD_LOGIN_REQUEST_CODE);
        } else if (code == LoginViewModel.ERROR_CODE_LOGIN_VERIFY) {
            String url = errorData.redirectUrl;
            mErrorData = new SecondRedirectUrlErrorData();
            mErrorData.redirectUrl = url;
            mErrorData.loginProcessToken = errorData.loginProcessToken;
            mVerifyWebObserver.launch(requireActivity(), mErrorData.redirectUrl);
        } else if (code == LoginViewModel.ERROR_CODE_CHOOSE_CONFLICT) {
            UCLogUtil.i(TAG, "handleThirdError go account choose conflict");
            String url = errorData.redirectUrl;
            mErrorData = new SecondRedirectUrlErrorData();
            mErrorData.redirectUrl = url;
            mErrorData.loginProcessToken = errorData.loginProcessToken;
            mVerifyWebObserver.launch(requireActivity(), mErrorData.redirectUrl);
        } else {
            oneKeyStatistics(code, msg);
            chooseView();
            toast(msg);
        }
    }

    /**
     * Process token of the third-party flow, or an empty string outside bind mode.
     */
    private String getThirdToken() {
        if (mThirdBundle == null) {
            return "";
        }
        return mThirdBundle.getString("process_token_key");
    }


    /**
     * Builds a fresh observer for oneKeyCheckMobile that remembers the mobile to store on success.
     * Captcha errors with error data show the captcha and retry through addCaptchaListener; code
     * 1112001 with data stores the masked mobile and continues with its process token; other
     * errors fall back through notifyFail.
     */
    @NonNull
    private Observer<Resource<OneKeyCheckMobileBean.Result>> checkMobile(String userName) {
        return resource -> {
            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                checkMobileSuccess(resource, userName);
            } else if (Resource.isError(resource.status)) {
                //图片验证码
                if ((resource.code == CAPTCHA) && resource.data != null && resource.data.getErrorData() != null) {
                    addCaptchaListener(resource);
                    uploadStatistics(LoginHalfTrace.verifyImage(mPagePattern, mUiType));
                    mVerifyCaptchaObserver.startCaptcha(resource.data.getErrorData().captchaHtml);
                } else if (resource.code == 1112001 && resource.data != null) {
                    //检测本地账号
                    OneKeyCheckMobileBean.AccountCheckErrorData localUser = resource.data.getErrorData();
                    mSessionViewModel.mUserName = MaskUtil.maskMobile(localUser.getMobile());
                    autoRegisterAndBinding(localUser.getProcessToken());
                } else {
                    notifyFail(resource.message, resource.code);
                }
            }
        };
    }

    /**
     * Opens the birthday page with the token and mUiType as source and page type; in bind mode the
     * third-party token is first copied into the session.
     */
    private void autoRegisterAndBinding(String processToken) {
        if (isBind()) {
            mSessionViewModel.thirdPartyProcessToken = getThirdToken();
            NavDirections navDirections = NavMulLoginDirections.actionFragmentLoginSetPdBirthday(mUiType, processToken, mUiType, true);
            findNavController().navigate(navDirections);
        } else {
            NavDirections navDirections = NavMulLoginDirections.actionFragmentLoginSetPdBirthday(mUiType, processToken, mUiType, true);
            findNavController().navigate(navDirections);
        }
    }

    /**
     * An upgrade opens its URL in web verification; otherwise the session gets mobile and country
     * code and the one-key login starts with the returned token.
     */
    private void checkMobileSuccess(Resource<OneKeyCheckMobileBean.Result> resource, String mobile) {
        if (resource.data.isNeedUpgrade()) {
            //需要升级
            mVerifyWebObserver.launch(getContext(), resource.data.getCommonUrl());
        } else {
            String processToken = resource.data.getProcessToken();
            mSessionViewModel.mUserName = mobile;
            mSessionViewModel.mCountryCode = resource.data.getCountryCallingCode();
            startOneKeyLogin(processToken, "", "");
        }
    }

    /**
     * The retry reruns oneKeyCheckMobile with the error's process token and the solved captcha.
     */
    private void addCaptchaListener(Resource<OneKeyCheckMobileBean.Result> resource) {
        getParentFragmentManager().setFragmentResultListener(CAPTCHA_RESULT, this, (requestKey, result) -> {
            String value = result.getString(CAPTCHA_RESULT);
            if ("captcha_fail".equals(value)) {
                cancel();
            } else {
                mOneKeyViewModel.oneKeyCheckMobile(resource.data.getErrorData().getProcessToken(), value).observe(this, checkMobile(""));
            }
        });
    }

    /**
     * Bind mode is exactly mThirdBundle being non-null.
     */
    private boolean isBind() {
        return mThirdBundle != null;
    }

    /**
     * Resets to login mode: clears the bind bundle, restores title and other-number text, shows
     * the third-party row, lays out for mUiType and unlocks the one-key button. Error paths call
     * it, so a failure also leaves bind mode.
     */
    private void chooseView() {
        mThirdBundle = null;
        tvLoginTitle.setText(getTitle());
        btnAccountLogin.setText(getText(R.string.half_screen_other_number_of_login));
        btnOneClickLogin.setButtonDisableColor(ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color));
        fragmentThirdLogin.setVisibility(View.VISIBLE);
        switchIsGetNumber();
        switchOneKeyButton(false);
    }

    /**
     * Bind-mode layout: binding title and message, third-party row hidden, then the same per-type
     * layout and unlocked button as chooseView.
     */
    private void switchBinding() {
        tvLoginTitle.setText(getText(R.string.third_login_account_binding));
        tvLoginMessage.setVisibility(View.VISIBLE);
        btnAccountLogin.setText(getText(R.string.half_screen_other_number_of_binding));
        btnOneClickLogin.setButtonDisableColor(ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color));
        fragmentThirdLogin.setVisibility(View.GONE);
        spaceAgreePolicyTop.setVisibility(View.VISIBLE);
        loginMessageTxtMarginBottom.setVisibility(View.GONE);
        switchIsGetNumber();
        switchOneKeyButton(false);
    }

    /**
     * Shows the number of the selected SIM. With none, number and switch controls hide; with one,
     * that SIM is used; with more, the switch button's tag holds the index, first set to 0 when
     * the click listener is attached, and index 1 shows the second-card icon. Each shown SIM also
     * sets mCountryCode, and showNumber sets the session user name.
     */
    private void switchCard() {
        List<LocalSimCardBean> list = mOneKeyViewModel.mPhoneList;
        int size = list.size();
        UCLogUtil.w(TAG, "switchCard sim info is =" + size);
        mTvTraffic.setVisibility(View.GONE);
        iBtnSwitchCard.setVisibility(View.VISIBLE);
        mCardImg.setVisibility(View.VISIBLE);

        if (size == 0) {
            iBtnSwitchCard.setVisibility(View.GONE);
            tvPhoneNumber.setVisibility(View.GONE);
            mCardImg.setVisibility(View.GONE);
        } else if (size == 1) {
            LocalSimCardBean item = list.get(0);
            mCountryCode = "+" + item.mCountryCode;
            iBtnSwitchCard.setVisibility(View.GONE);
            tvPhoneNumber.setText(showNumber(item.mPhone, item.mCountryCode));
            mCardImg.setVisibility(View.GONE);
        } else {
            int cardTag = 0;
            Object tag = iBtnSwitchCard.getTag();
            if (tag == null) {
                iBtnSwitchCard.setOnClickListener(this);
                iBtnSwitchCard.setTag(0);
            } else {
                cardTag = (int) tag;
            }
            mOneKeyViewModel.selectSimIndex = cardTag;
            LocalSimCardBean card = list.get(cardTag);
            int cardIcon = cardTag == 1 ? R.mipmap.icon_onekey_card_two : R.mipmap.icon_onekey_card_one;

            mCountryCode = "+" + card.mCountryCode;
            tvPhoneNumber.setText(showNumber(card.mPhone, card.mCountryCode));
            mCardImg.setImageResource(cardIcon);
        }
    }

    /**
     * Strips the "+" country prefix for the session user name and returns the masked full number,
     * wrapped for bidi in right-to-left locales. For example number "+15550100" with code "1"
     * stores "5550100".
     */
    private String showNumber(String number, String countryCode) {
        String countryNumber = "+" + countryCode;
        String localNumber = number;
        if (number.startsWith(countryNumber)) {
            localNumber = number.replace(countryNumber, "");
        }
        mSessionViewModel.mUserName = localNumber;
        String maskedNumber = MaskUtil.maskMobile(number);
        boolean isRTL = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        return isRTL
                ? BidiFormatter.getInstance().unicodeWrap(maskedNumber)
                : maskedNumber;
    }

    private String userName() {
        return mSessionViewModel.mUserName;
    }

    /**
     * Lays out the phone row and message for mUiType and bind state, then lets the matching Mode
     * size the spacers; the SIM-number flow ends in switchCard.
     */
    private void switchIsGetNumber() {
        if (HALF_LOGIN_TRAFFIC.equals(mUiType)) {
            layoutPhoneNumber.setVisibility(View.VISIBLE);
            // mTrafficBean must already be set; onResume sets it before resume runs for this type.
            tvPhoneNumber.setText(mTrafficBean.number);
            mCardImg.setVisibility(View.GONE);
            iBtnSwitchCard.setVisibility(View.GONE);

            mTvTraffic.setText(getString(R.string.account_traffic_privacy1, mTrafficBean.operatorName));
            mTvTraffic.setVisibility(View.VISIBLE);
            tvLoginMessage.setVisibility(View.GONE);
            if (isBind()) {
                loginMessageTxtMarginBottom.setVisibility(View.VISIBLE);
                tvLoginMessage.setText(getText(R.string.half_screen_bind_phone_for_security));
                Mode.HALF_BIND_TRAFFIC.switchSpace(this);
            } else {
                loginMessageTxtMarginBottom.setVisibility(View.GONE);
                Mode.HALF_LOGIN_TRAFFIC.switchSpace(this);
            }
        } else if (HALF_LOGIN_GET_NUMBER.equals(mUiType)) {
            layoutPhoneNumber.setVisibility(View.VISIBLE);
            tvLoginMessage.setVisibility(View.GONE);
            if (isBind()) {
                loginMessageTxtMarginBottom.setVisibility(View.VISIBLE);
                tvLoginMessage.setText(getText(R.string.half_screen_bind_phone_for_security));
                Mode.HALF_BIND_GET_NUMBER.switchSpace(this);
            } else {
                loginMessageTxtMarginBottom.setVisibility(View.GONE);
                Mode.HALF_LOGIN_GET_NUMBER.switchSpace(this);
            }
            switchCard();
        } else if (HALF_LOGIN_NO_NUMBER.equals(mUiType)) {
            layoutPhoneNumber.setVisibility(View.GONE);
            mTvTraffic.setVisibility(View.GONE);
            loginMessageTxtMarginBottom.setVisibility(View.GONE);
            tvLoginMessage.setVisibility(View.VISIBLE);
            tvLoginMessage.setText(getText(R.string.half_screen_sms_charge_reminder));
            if (isBind()) {
                Mode.HALF_BIND_NO_NUMBER.switchSpace(this);
            } else {
                Mode.HALF_LOGIN_NO_NUMBER.switchSpace(this);
            }
        }
    }

    /**
     * One entry per ui type and bind state; each switchSpace changes spacer visibility and heights
     * only when mPagePattern is "B", and title holds a label for the entry.
     */
    enum Mode {
        HALF_LOGIN_TRAFFIC("流量卡一键登陆") {
            @Override
            public void switchSpace(HalfLoginFragment fragment) {
                if (!"B".equals(fragment.mPagePattern)) {
                    return;
                }
                fragment.loginTitleTxtMarginBottom.setVisibility(View.VISIBLE);
                fragment.loginMessageTxtMarginBottom.setVisibility(View.GONE);
                fragment.phoneNumberTxtMarginBottom.setVisibility(View.VISIBLE);
                fragment.phoneNumberTxtMarginBottom.setVisibility(View.VISIBLE);
                fragment.oneClickBtnMarginTop.setVisibility(View.VISIBLE);
                fragment.oneClickBtnMarginBottom.setVisibility(View.VISIBLE);
                fragment.otherClickBtnMarginBottom.setVisibility(View.VISIBLE);
                // Space above the agreement shows only when the third-party fragment holds
                // entries, as found by supportThirdpart.
                fragment.spaceAgreePolicyTop.setVisibility(supportThirdpart(fragment.fragmentThirdLogin) ? View.VISIBLE : View.GONE);

                // Heights are design units converted by ui2px; 66 reaches dip2px as 22.
                setViewHeight(fragment.requireContext(), fragment.loginTitleTxtMarginBottom, 66);
                setViewHeight(fragment.requireContext(), fragment.oneClickBtnMarginTop, 90);
                setViewHeight(fragment.requireContext(), fragment.phoneNumberTxtMarginBottom, 16);
                setViewHeight(fragment.requireContext(), fragment.oneClickBtnMarginBottom, 50);
                setViewHeight(fragment.requireContext(), fragment.otherClickBtnMarginBottom, 120);
                setViewHeight(fragment.requireContext(), fragment.spaceAgreePolicyTop, 88);
            }
        },
        HALF_LOGIN_GET_NUMBER("电话卡一键登陆") {
            @Override
            public void switchSpace(HalfLoginFragment fragment) {
                if (!"B".equals(fragment.mPagePattern)) {
                    return;
                }
                fragment.loginTitleTxtMarginBottom.setVisibility(View.VISIBLE);
                fragment.loginMessageTxtMarginBottom.setVisibility(View.GONE);
                fragment.phoneNumberTxtMarginBottom.setVisibility(View.GONE);

                // The top spacer of the button hides when no SIM number is known.
                int size = fragment.mOneKeyViewModel.mPhoneList.size();
                UCLogUtil.i(TAG, "sim info is =" + size);
                fragment.oneClickBtnMarginTop.setVisibility(View.VISIBLE);
                if (size <= 0) {
                    fragment.oneClickBtnMarginTop.setVisibility(View.GONE);
                }
                fragment.oneClickBtnMarginBottom.setVisibility(View.VISIBLE);

                fragment.otherClickBtnMarginBottom.setVisibility(View.VISIBLE);
                fragment.spaceAgreePolicyTop.setVisibility(supportThirdpart(fragment.fragmentThirdLogin) ? View.VISIBLE : View.GONE);

                setViewHeight(fragment.requireContext(), fragment.loginTitleTxtMarginBottom, 70);
                setViewHeight(fragment.requireContext(), fragment.oneClickBtnMarginTop, 91);
                setViewHeight(fragment.requireContext(), fragment.oneClickBtnMarginBottom, 50);
                setViewHeight(fragment.requireContext(), fragment.otherClickBtnMarginBottom, 120);
                setViewHeight(fragment.requireContext(), fragment.spaceAgreePolicyTop, 88);
            }
        },
        HALF_LOGIN_NO_NUMBER("上行卡一键登陆") {
            @Override
            public void switchSpace(HalfLoginFragment fragment) {
                if (!"B".equals(fragment.mPagePattern)) {
                    return;
                }
                //顶部
                fragment.loginTitleTxtMarginBottom.setVisibility(View.VISIBLE);
                //中间
                fragment.loginMessageTxtMarginBottom.setVisibility(View.GONE);
                //空白文本
                fragment.phoneNumberTxtMarginBottom.setVisibility(View.GONE);
                //一键登录上3
                fragment.oneClickBtnMarginTop.setVisibility(View.VISIBLE);
                //一键登录下3
                fragment.oneClickBtnMarginBottom.setVisibility(View.VISIBLE);
                //其他登录按钮下3
                fragment.otherClickBtnMarginBottom.setVisibility(View.VISIBLE);
                fragment.spaceAgreePolicyTop.setVisibility(supportThirdpart(fragment.fragmentThirdLogin) ? View.VISIBLE : View.GONE);

                setViewHeight(fragment.requireContext(), fragment.otherClickBtnMarginBottom, 120);
                setViewHeight(fragment.requireContext(), fragment.loginTitleTxtMarginBottom, 9);
                setViewHeight(fragment.requireContext(), fragment.oneClickBtnMarginTop, 85);
                setViewHeight(fragment.requireContext(), fragment.oneClickBtnMarginBottom, 50);
                setViewHeight(fragment.requireContext(), fragment.spaceAgreePolicyTop, 88);
                setViewHeight(fragment.requireContext(), fragment.phoneNumberTxtMarginBottom, 9);

            }
        },

        HALF_BIND_TRAFFIC("流量卡一键绑定") {
            @Override
            public void switchSpace(HalfLoginFragment fragment) {
                if (!"B".equals(fragment.mPagePattern)) {
                    return;
                }
                fragment.loginTitleTxtMarginBottom.setVisibility(View.VISIBLE);
                fragment.loginMessageTxtMarginBottom.setVisibility(View.GONE);
                fragment.phoneNumberTxtMarginBottom.setVisibility(View.VISIBLE);
                fragment.phoneNumberTxtMarginBottom.setVisibility(View.VISIBLE);
                fragment.oneClickBtnMarginTop.setVisibility(View.VISIBLE);
                fragment.oneClickBtnMarginBottom.setVisibility(View.VISIBLE);
                fragment.otherClickBtnMarginBottom.setVisibility(View.GONE);
                fragment.spaceAgreePolicyTop.setVisibility(View.VISIBLE);

                setViewHeight(fragment.requireContext(), fragment.loginTitleTxtMarginBottom, 66);
                setViewHeight(fragment.requireContext(), fragment.oneClickBtnMarginTop, 90);
                setViewHeight(fragment.requireContext(), fragment.oneClickBtnMarginBottom, 50);
                setViewHeight(fragment.requireContext(), fragment.spaceAgreePolicyTop, 80);
            }
        },
        HALF_BIND_GET_NUMBER("本机号码一键绑定") {
            @Override
            public void switchSpace(HalfLoginFragment fragment) {
                if (!"B".equals(fragment.mPagePattern)) {
                    return;
                }
                //sim
                int size = fragment.mOneKeyViewModel.mPhoneList.size();
                UCLogUtil.w(TAG, "sim info is =" + size);
                // Null checks here and in setViewsVisibility let a missing spacer be skipped.
                if (fragment.oneClickBtnMarginTop != null) {
                    fragment.oneClickBtnMarginTop.setVisibility(View.VISIBLE);
                }
                if (size <= 0) {
                    if (fragment.oneClickBtnMarginTop != null) {
                        fragment.oneClickBtnMarginTop.setVisibility(View.GONE);
                    }
                }
                setViewsVisibility(View.VISIBLE, fragment.loginTitleTxtMarginBottom, fragment.spaceAgreePolicyTop, fragment.oneClickBtnMarginBottom, fragment.loginTitleTxtMarginBottom);
                setViewsVisibility(View.GONE, fragment.otherClickBtnMarginBottom, fragment.loginMessageTxtMarginBottom, fragment.phoneNumberTxtMarginBottom);

                setViewHeight(fragment.requireContext(), fragment.loginTitleTxtMarginBottom, 70);
                setViewHeight(fragment.requireContext(), fragment.oneClickBtnMarginTop, 91);
                setViewHeight(fragment.requireContext(), fragment.oneClickBtnMarginBottom, 50);
                setViewHeight(fragment.requireContext(), fragment.spaceAgreePolicyTop, 80);
            }
        },
        HALF_BIND_NO_NUMBER("上行卡一键绑定") {
            @Override
            public void switchSpace(HalfLoginFragment fragment) {
                if (!"B".equals(fragment.mPagePattern)) {
                    return;
                }
                setViewsVisibility(View.VISIBLE, fragment.spaceAgreePolicyTop, fragment.oneClickBtnMarginBottom, fragment.oneClickBtnMarginTop, fragment.loginTitleTxtMarginBottom);
                setViewsVisibility(View.GONE, fragment.otherClickBtnMarginBottom, fragment.phoneNumberTxtMarginBottom, fragment.loginMessageTxtMarginBottom);

                setViewHeight(fragment.requireContext(), fragment.loginTitleTxtMarginBottom, 15);
                setViewHeight(fragment.requireContext(), fragment.oneClickBtnMarginTop, 82);
                setViewHeight(fragment.requireContext(), fragment.oneClickBtnMarginBottom, 50);
                setViewHeight(fragment.requireContext(), fragment.spaceAgreePolicyTop, 80);

            }
        };
        String title;

        /**
         * Sets a spacer's height in pixels; a null view is skipped, and the view must already have
         * layout params.
         */
        public void setViewHeight(Context context, View view, int height) {
            if (view == null) {
                return;
            }
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = ui2px(height, context);
            view.setLayoutParams(layoutParams);
        }

        /**
         * Scales a design value by 36/108 in integer math before converting: 90 gives 30, 16 gives
         * 5.
         */
        private int ui2px(int height_16, Context context) {
            return DisplayUtil.dip2px(context, height_16 * 36 / 108);
        }

        public void setViewsVisibility(int visibility, View... view) {
            for (View v : view) {
                if (v != null) {
                    v.setVisibility(visibility);
                }
            }
        }

        /**
         * Walks down the first-child chain of the container until it reaches the view with id
         * account_login_oversea and reports whether that has children; a non-container first child
         * or an empty group ends the walk with false. For example container, wrapper, then
         * account_login_oversea holding two buttons yields true.
         */
        public boolean supportThirdpart(ViewGroup view) {
            while (view.getChildCount() > 0) {
                View view1 = view.getChildAt(0);
                if (view1 instanceof ViewGroup) {
                    view = (ViewGroup) view1;
                    if (view.getId() == R.id.account_login_oversea) {
                        return view.getChildCount() > 0;
                    }
                } else {
                    // 首个子 View 不是容器，无法继续向下查找
                    break;
                }
            }
            return false;
        }

        Mode(String title) {
            this.title = title;
        }

        abstract void switchSpace(HalfLoginFragment fragment);
    }

    /**
     * Binds views and listeners, reads the ui type from the navigation arguments and embeds the
     * third-party one-key fragment from the router.
     */
    private void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mUiType = HalfLoginFragmentArgs.fromBundle(requireArguments()).getUiType();
        tvLoginTitle = view.findViewById(R.id.tvLoginTitle);
        tvLoginMessage = view.findViewById(R.id.tvLoginMessage);
        tvPhoneNumber = view.findViewById(R.id.tvPhoneNumber);
        mTvTraffic = view.findViewById(R.id.tvTraffic);
        mCardImg = view.findViewById(R.id.imgSwitch);
        layoutPhoneNumber = view.findViewById(R.id.layoutPhoneNumber);
        iBtnSwitchCard = view.findViewById(R.id.iBtnSwitchCard);
        btnOneClickLogin = view.findViewById(R.id.btnOneClickLogin);
        btnAccountLogin = view.findViewById(R.id.btnAccountLogin);
        fragmentThirdLogin = view.findViewById(R.id.fragmentThirdLogin);
        loginTitleTxtMarginBottom = view.findViewById(R.id.spce1);
        loginMessageTxtMarginBottom = view.findViewById(R.id.spaceLoginMessage);
        phoneNumberTxtMarginBottom = view.findViewById(R.id.phone_traffic_space);
        oneClickBtnMarginTop = view.findViewById(R.id.layout_oneclick_space);
        oneClickBtnMarginBottom = view.findViewById(R.id.oneclick_other_space);
        otherClickBtnMarginBottom = view.findViewById(R.id.space2);
        spaceAgreePolicyTop = view.findViewById(R.id.space);
        mCloseIv = view.findViewById(R.id.iBtnClose);
        mCloseIv.setOnClickListener(this);
        mBtnSecurityCenter = view.findViewById(R.id.iBtnSecurityCenter);
        mBtnSecurityCenter.setOnClickListener(this);

        btnOneClickLogin.setOnClickListener(this);
        btnAccountLogin.setOnClickListener(this);
        FontUtils.setSansTypeface(btnOneClickLogin, true);
        FontUtils.setSansTypeface(btnAccountLogin, true);
        Fragment thirdOneKeyFragment = (Fragment) mARouter.build("/third_login/third_one_key_fragment")
                .withBoolean("from_half_login", true)
                .withString("from_half_login_ui_type", mUiType).navigation();
        if (thirdOneKeyFragment != null) {
            getChildFragmentManager().beginTransaction().replace(R.id.fragmentThirdLogin, thirdOneKeyFragment, "BaseThirdPartyFragment"
            ).commit();
        }
        // The third-party fragment reports a chosen account here; the bundle switches the dialog
        // to bind mode, or for the email-register workflow opens the birthday page with its token
        // at once.
        requireActivity().getSupportFragmentManager().setFragmentResultListener("third_result", this, (requestKey, bundle) -> {
            mThirdBundle = bundle;
            if (bundle.getInt("ThirdCurWorkflow", 0) == WORKFLOW_EMAIL_REGISTER) {
                NavDirections navDirections = HalfLoginFragmentDirections.actionFragmentLoginSetPdBirthday(mUiType, getThirdToken(), "one_key_register", false);
                findNavController().navigate(navDirections);
            } else {
                switchBinding();
                uploadStatistics(LoginHalfTrace.thirdSelfBind(mUiType, mPagePattern));
            }
        });
        // Tints the SIM-switch background with the primary colour.
        Drawable drawable = iBtnSwitchCard.getBackground();
        drawable = DrawableUtil.tintDrawable(drawable, ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color));
        iBtnSwitchCard.setBackground(drawable);

        // Page statistics are sent only on a fresh creation, not on restore.
        if (savedInstanceState == null) {
            uploadStatistics(LoginHalfTrace.page(mUiType, mPagePattern, mComponentConfigViewModel.getLastLoginConfigName()));
        }
    }

    /**
     * Listeners for child page results: web verify requests, the SIM chooser, button refresh, and
     * third-party register statistics.
     */
    private void initFragmentResultListener() {
        //验证码Web展示结果
        getChildFragmentManager().setFragmentResultListener("VERIFY_CONFIRM_LISTENER_KEY", this,
                (requestKey, result) -> mVerifyWebObserver.launch(requireContext(), result.getString("URL_KEY")));
        //选卡结果
        getParentFragmentManager().setFragmentResultListener(SELECT_RESULT, this, (requestKey, result) -> {
            // The chooser stores the index under its own key, so requestKey reads it back.
            switchOneKeyButton(true);
            startPolling(result.getInt(requestKey));
        });
        getParentFragmentManager().setFragmentResultListener(REFRESH_HALF_LOGIN_STATUS, this, (requestKey, result) -> {
            switchOneKeyButton(false);
        });
        getParentFragmentManager().setFragmentResultListener(NOTIFY_OPT_RESULT_SUCCESS, this, (requestKey, result) -> {
            String type = result.getString(NOTIFY_OPT_FROM);
            if (THIRD_ACCOUNT_REGISTER.equals(type)) {
                uploadStatistics(LoginHalfTrace.thirdSelfBindBtn(mUiType, "success"));
            }
        });
        getParentFragmentManager().setFragmentResultListener(NOTIFY_OPT_RESULT_ERROR, this, (requestKey, result) -> {
            String type = result.getString(NOTIFY_OPT_FROM);
            if (THIRD_ACCOUNT_REGISTER.equals(type)) {
                uploadStatistics(LoginHalfTrace.thirdSelfBindBtn(mUiType, AccountProvider.onResultId(result.getInt(CODE), result.getString(RECEIVE_RESULT))));
            }
        });

        UCLogUtil.i(TAG, "onCreate");
    }

    /**
     * Locks the one-key button, disabled with in-progress text, or unlocks it; the label also
     * depends on bind mode. Skipped when not added, since results may arrive after detach.
     */
    private void switchOneKeyButton(boolean lock) {
        //未依附到Activity时不更新按钮
        if (!isAdded()) {
            return;
        }
        btnOneClickLogin.setEnabled(!lock);
        if (lock) {
            if (isBind()) {
                btnOneClickLogin.setText(R.string.half_screen_binding_in);
            } else {
                btnOneClickLogin.setText(R.string.half_screen_logining_in);
            }
        } else {
            if (isBind()) {
                btnOneClickLogin.setText(R.string.half_screen_onekey_binding_of_local_number);
            } else {
                btnOneClickLogin.setText(R.string.ac_ui_onekey_login_location_telphone);
            }
        }
    }

    /**
     * Reports a cancel, then signals close through mOneKeyViewModel.mClose; called from the
     * dismiss listener of dismissAfter and from a failed captcha.
     */
    protected void cancel() {
        if (isBind()) {
            uploadStatistics(LoginHalfTrace.thirdSelfBindCancelBtn(mUiType));
        } else {
            uploadStatistics(LoginHalfTrace.cancelBtn(mUiType));
        }
        uploadStatistics(LoginHalfTrace.verifyImageCancelBtn(mUiType));
        mOneKeyViewModel.mClose.setValue(true);
    }

    /**
     * Reports the tick against the pop-up or dialog trace and starts loginClick; an unticked
     * result only logs.
     */
    private void handleAgreementResult(AgreementResult result) {
        if (result.getChecked()) {
            if (result.getPlanType()) {
                AutoTrace.Companion.get().upload(LoginHalfPrivacyTrace.useProtocolAirBtn("1", result.getPopShowTrace()));
            } else {
                AutoTrace.Companion.get().upload(LoginHalfPrivacyTrace.useProtocolBtn("1", result.getDialogShowTrace()));
            }
            loginClick();
        } else {
            UCLogUtil.w(TAG, "privacy item is not checked");
        }
    }

    @Override
    public void onClick(View v) {
        // The cancel listener is set before dismissing so statistics and mClose follow the close.
        if (v.getId() == R.id.iBtnClose) {
            dismissAfter();
            if (getDialog() != null) {
                requireDialog().dismiss();
            }
        } else if (v.getId() == R.id.iBtnSwitchCard) {
            // Toggles the SIM index between 0 and 1; the tag exists because switchCard attaches
            // this listener only when it found two or more SIMs.
            Object tag = iBtnSwitchCard.getTag();
            int index;
            if ((int) (tag) == 0) {
                index = 1;
            } else {
                index = 0;
            }
            iBtnSwitchCard.setTag(index);
            switchCard();
            uploadStatistics(LoginHalfTrace.switchSim2Btn(mUiType));
        } else if (v.getId() == R.id.btnOneClickLogin) {
            // The agreement observer shows or checks the agreement; its callback continues in
            // handleAgreementResult. The traffic flow passes its carrier data.
            Fragment fragmentByTag = getChildFragmentManager().findFragmentByTag(AGREEMENT_FRAGMENT_TAG);
            if (HALF_LOGIN_TRAFFIC.equals(mUiType)) {
                mAccountAgreementObserver.launch(fragmentByTag, "HALF", mTrafficBean);
            } else {
                mAccountAgreementObserver.launch(fragmentByTag, "HALF", null);
            }
        } else if (v.getId() == R.id.btnAccountLogin) {
            // Stores the tick as "true" or "false" under "privacy" before leaving for the other
            // login; the agreement fragment and its view must exist.
            boolean check = ((NearCheckBox) getChildFragmentManager()
                    .findFragmentByTag(AGREEMENT_FRAGMENT_TAG)
                    .getView()
                    .findViewById(R.id.cb_account_privacy)).isChecked();
            String isCheck = check ? "true" : "false";
            SPreferenceCommonHelper.setString(BaseApp.mContext, "privacy", isCheck);
            otherLoginClick();
        } else if (v.getId() == R.id.iBtnSecurityCenter) {
            // The flag is armed before the business type is set so the URL result that follows
            // opens the security-centre page.
            mBusinessTypePending.set(true);
            mGetUrlViewModel.mBusinessType.setValue("securityCenterNoLoginUrl");

            if (HALF_LOGIN_TRAFFIC.equals(mUiType)) {
                AutoTrace.Companion.get().upload(LoginHalfTrace.helpIcon(HALF_LOGIN_TRAFFIC));
            } else if (HALF_LOGIN_GET_NUMBER.equals(mUiType)) {
                AutoTrace.Companion.get().upload(LoginHalfTrace.helpIcon(HALF_LOGIN_GET_NUMBER));
            } else {
                AutoTrace.Companion.get().upload(LoginHalfTrace.helpIcon(HALF_LOGIN_NO_NUMBER));
            }
        }
    }

    /**
     * In bind mode opens the full-screen third-party page with the bind bundle; otherwise signals
     * full login through mFullLogin.
     */
    private void otherLoginClick() {
        if (isBind()) {
            thirdBindLoginClick();
        } else {
            mOneKeyViewModel.mFullLogin.setValue(true);
            uploadStatistics(LoginHalfTrace.otherSimBtn(mUiType));
        }
    }

    private void thirdBindLoginClick() {
        mThirdBundle.putBoolean("FULL_SCREEN", true);
        mARouter.build(THIRD_LOGIN_PAGE)
                .with(mThirdBundle)
                .navigation(requireActivity(), THIRD_LOGIN_REQUEST_CODE);
        uploadStatistics(LoginHalfTrace.thirdSelfBindOtherAccountBtn(mUiType));
    }

    /**
     * Runs an accepted click by ui type. The SIM-number flow resets the phone tag that marks an
     * auto-filled SMS code and locks the button.
     */
    private void loginClick() {
        if (HALF_LOGIN_TRAFFIC.equals(mUiType)) {
            trafficLoginClick();
        } else if (HALF_LOGIN_GET_NUMBER.equals(mUiType)) {
            tvPhoneNumber.setTag(false);
            if (isBind()) {
                thirdCheckRegisterClick();
            } else {
                getNumberRegisterAndLoginClick();
            }
            switchOneKeyButton(true);
        } else {
            upLinkLoginClick();
        }
    }

    /**
     * 开始轮询
     */
    private void startPolling(int index) {
        // With exactly two supported SIMs the index picks the card; otherwise card 0 is polled.
        // The index becomes selectSimIndex either way, and dual tells the poller the mode.
        boolean dual = mOneKeyViewModel.mSupportedList.size() == 2;
        int position = 0;
        if (dual) {
            position = index;
        } else {
            UCLogUtil.d(TAG, "start poll is =" + index);
        }
        SimCardInfoBean item = mOneKeyViewModel.mSupportedList.get(position);
        mOneKeyViewModel.selectSimIndex = index;
        mPollingObserver.start(item, "REGISTER-LOGIN-UPGRADE", dual);
    }

    /**
     * Uplink flow: records business type and start event; the first click picks a SIM and polls,
     * while later clicks with tag true refresh operator info through updateRandCode, after which
     * mOneLoginResult polls again.
     */
    private void upLinkLoginClick() {
        ProcessManager.Companion.get().generateBusinessType(new BusinessTypeData.Builder()
                .fromType("onekey_uplink_login")
                .group("one_key_login")
                .isHalfLogin(true));
        AutoTrace.Companion.get().upload(ProphetTrace.uploadProphet(
                "LoginEventStartClick",
                "HalfLogin",
                "HalfLogin",
                "HalfLogin", System.currentTimeMillis() + ""));
        if (btnOneClickLogin.getTag() == null) {
            btnOneClickLogin.setTag(false);
        }

        if ((boolean) btnOneClickLogin.getTag()) {
            updateRandCode();
        } else {
            clickNoNumber();
        }
        btnOneClickLogin.setTag(true);
    }

    /**
     * Queries operator info for the subscriber value of the first supported SIM; the supported
     * list must not be empty.
     */
    private void updateRandCode() {
        SimCardInfoBean first = mOneKeyViewModel.mSupportedList.get(0);
        String mobile = first.mSrcSubscriber;
        mOneKeyViewModel.oneKeyQueryOperatorInfo(mobile, "", "LOGIN", "LOGIN")
                .observe(this, mOneLoginResult);
    }

    /**
     * An empty supported list fails to the full login. One supported SIM, or a first subscription
     * without carrier name, polls at once with that SIM's index; otherwise the SIM chooser opens
     * and its SELECT_RESULT starts polling.
     */
    private void clickNoNumber() {
        if (Lists.isNullOrEmpty(mOneKeyViewModel.mSupportedList)) {
            UCLogUtil.w(TAG, "up, but data is null");
            uploadStatistics(TechnologyTrace.loginHalfExp("no phone data is null", TAG));
            notifyFail(getString(R.string.ac_ui_login_fail), -1);
            return;
        }

        boolean hasMobileFlag = false;
        if (mOneKeyViewModel.mSupportedList.size() == 1 || isNotEnable()) {
            hasMobileFlag = true;
        }

        if (hasMobileFlag) {
            startPolling(mOneKeyViewModel.mSupportedList.get(0).mUsefulCardIndex);
            switchOneKeyButton(true);
        } else {
            findNavController().navigate(R.id.action_fragment_onekey_half_login_sims);
        }
    }

    /**
     * True when the API level is below 22, there is no subscription, or the first one has no
     * carrier name.
     */
    private boolean isNotEnable() {
        boolean empty = mSubscriptionInfo.isEmpty();
        int level = Build.VERSION.SDK_INT;
        CharSequence carrierName;
        if (level >= 22 && !empty) {
            carrierName = mSubscriptionInfo.get(0).getCarrierName();
            return TextUtils.isEmpty(carrierName);
        }
        return true;
    }

    /**
     * Stores the message in the session, toasts it raw for SERVER_FREEZE_CODE, as a default text
     * when empty, else inside the resign text, and signals full login through mFullLogin.
     */
    private void notifyFail(String msg, int code) {
        UCLogUtil.i(TAG, "notifyFail " + msg);
        mSessionViewModel.mErrorMsg = msg;
        if (code == SERVER_FREEZE_CODE) {
            toast(msg);
        } else if (TextUtils.isEmpty(msg)) {
            toast(R.string.ac_ui_activity_register_reg_success_signin_failed);
        } else {
            toast(getString(R.string.ac_account_resign, msg));
        }
        mOneKeyViewModel.mFullLogin.setValue(true);
    }

    private void loadingStatistics() {
        if (isBind()) {
            uploadStatistics(LoginHalfTrace.thirdSelfBindBtn(mUiType, "loading"));
        } else {
            uploadStatistics(LoginHalfTrace.selfLoginBtn(mUiType, "loading"));
        }
    }

    /**
     * Reports a request result as bind or login button statistics; empty code and message mark
     * success.
     */
    private void oneKeyStatistics(Object code, String msg) {
        if (isBind()) {
            uploadStatistics(LoginHalfTrace.thirdSelfBindBtn(mUiType, AccountProvider.onResultId(code, msg)));
        } else {
            uploadStatistics(LoginHalfTrace.selfLoginBtn(mUiType, AccountProvider.onResultId(code, msg)));
        }
    }

    /**
     * SIM-number flow: records business type and start event, then runs checkRegister without
     * captcha.
     */
    private void getNumberRegisterAndLoginClick() {
        ProcessManager.Companion.get().generateBusinessType(new BusinessTypeData.Builder()
                .fromType("onekey_captcha_login")
                .group("one_key_login")
                .isHalfLogin(true));
        AutoTrace.Companion.get().upload(ProphetTrace.uploadProphet(
                "LoginEventStartClick",
                "HalfLogin",
                "HalfLogin",
                "HalfLogin", System.currentTimeMillis() + ""));
        getNumberRegisterAndLogin("");
    }

    /**
     * Checks the session user name with mCountryCode; mCheckRegister continues.
     */
    private void getNumberRegisterAndLogin(String captcha) {
        String userName = userName();

        mVerifyViewModel.checkRegister(userName, mCountryCode, captcha).observe(this, mCheckRegister);
    }

    /**
     * Traffic flow: records business type and start event, fetches or reuses the phone, and locks
     * the button.
     */
    private void trafficLoginClick() {
        ProcessManager.Companion.get().generateBusinessType(new BusinessTypeData.Builder()
                .fromType("traffic_login_register")
                .group("one_key_login")
                .isHalfLogin(true));
        AutoTrace.Companion.get().upload(ProphetTrace.uploadProphet(
                "LoginEventStart", "HalfLogin",
                "HalfLogin",
                "HalfLogin", System.currentTimeMillis() + ""));
        trafficFetchPhone();
        switchOneKeyButton(true);
    }

    /**
     * 流量卡其他登陆
     */
    private void trafficCheckRegister(String account, String captcha) {
        // The region comes from AccountUtil; mTrafficCheckRegister continues.
        mVerifyViewModel.trafficCheckRegister(account, AccountUtil.getCurRegion(), captcha).observe(this, mTrafficCheckRegister);
    }

    /**
     * 流量卡绑定检查账号是否注册
     */
    private void trafficThirdCheckRegister(String phone, String captcha) {
        mVerifyViewModel.trafficThirdCheckRegister(phone, AccountUtil.getCurRegion(), captcha, getThirdToken())
                .observe(this, mTrafficBindCheckRegister);
    }

    /**
     * 流量卡绑定
     */
    private void trafficThirdBindPhone(String openIdProcessToken, String ticketNo) {
        String processToken = getThirdToken();
        mThirdAccountViewModel.trafficThirdBind(openIdProcessToken, processToken, ticketNo).observe(this, mTrafficBindPhone);
    }

    /**
     * 流量卡登陆
     */
    private void trafficLogin(String nextProcessToken, String ticketNo, String verifyOperateType) {
        mLoginViewModel.trafficLogin(nextProcessToken, ticketNo, verifyOperateType).observe(this, mTrafficLogin);
    }

    /**
     * Without carrier data the login fails. The first click exchanges the carrier tokens for the
     * phone number; later clicks reuse the phone cached in mTvTraffic's tag.
     */
    private void trafficFetchPhone() {
        if (mTrafficBean == null) {
            uploadStatistics(TechnologyTrace.loginHalfExp("no traffic data", TAG));
            notifyFail(getString(R.string.ac_ui_login_fail), -1);
            return;
        }
        String phone = (String) mTvTraffic.getTag();
        if (TextUtils.isEmpty(phone)) {
            String accessToken = mTrafficBean.accessToken;
            String accessCode = mTrafficBean.accessCode;
            String authCode = mTrafficBean.authCode;
            String operator = mTrafficBean.operator;
            String subscriberId = mTrafficBean.subscriberId;
            String imei = mTrafficBean.imei;
            mConfigViewModel.fetchUserPhoneNumber(accessToken, accessCode, authCode,
                    operator, subscriberId, imei).observe(this, mFetchPhone);
        } else {

            if (isBind()) {
                trafficThirdCheckRegister(phone, "");
            } else {
                trafficCheckRegister(phone, "");
            }
        }
    }

    /**
     * 处理下一步流程
     */
    private void handleNextRegisterProcess(String nextProcessToken, String pageType) {
        // An empty token stops the flow without a reset.
        if (TextUtils.isEmpty(nextProcessToken)) {
            UCLogUtil.w(TAG, "process token is null");
            return;
        }
        handleNextRegisterProcessGotoRegister(nextProcessToken, pageType);
    }

    /**
     * Locks the button and picks the register step: needRegister and KEY_NEW_REGISTER open the
     * birthday page with false and true as last argument; the traffic flow opens it too, in bind
     * mode with the third-party token in the session and HALF_LOGIN_NO_NUMBER as page type; the
     * SIM-number flow sends a register code first; other types use autoRegisterAndBinding.
     */
    private void handleNextRegisterProcessGotoRegister(String nextProcessToken, String pageType) {
        switchOneKeyButton(true);
        if ("needRegister".equalsIgnoreCase(pageType)) {
            NavDirections fragmentLoginSetPdBirthday = HalfLoginFragmentDirections.actionFragmentLoginSetPdBirthday(mUiType, nextProcessToken, mUiType, false);
            findNavController().navigate(fragmentLoginSetPdBirthday);
        } else if (KEY_NEW_REGISTER.equalsIgnoreCase(pageType)) {
            NavDirections fragmentLoginSetPdBirthday = HalfLoginFragmentDirections.actionFragmentLoginSetPdBirthday(mUiType, nextProcessToken, mUiType, true);
            findNavController().navigate(fragmentLoginSetPdBirthday);
        } else if (HALF_LOGIN_TRAFFIC.equalsIgnoreCase(mUiType)) {
            //第三方绑定
            if (isBind()) {
                mSessionViewModel.thirdPartyProcessToken = getThirdToken();
                NavDirections navDirections = NavMulLoginDirections.actionFragmentLoginSetPdBirthday(mUiType, nextProcessToken, HALF_LOGIN_NO_NUMBER, true);
                findNavController().navigate(navDirections);
            } else {
                NavDirections navDirections = NavMulLoginDirections.actionFragmentLoginSetPdBirthday(mUiType, nextProcessToken, mUiType, true);
                findNavController().navigate(navDirections);
            }
        } else if (HALF_LOGIN_GET_NUMBER.equalsIgnoreCase(mUiType)) {
            if (isBind()) {
                sendThirdRegisterCode(nextProcessToken);
            } else {
                sendCode(nextProcessToken);
            }
        } else {
            autoRegisterAndBinding(nextProcessToken);
        }
    }

    /**
     * 验证码输入result
     */
    private void handleVerifyCode(int codeLength, String nextProcessToken, String curStep) {

        // The received-code listener is set before any SMS can arrive; it captures this token and
        // step.
        initCodeFragmentResultListener(nextProcessToken, curStep);

        // With RECEIVE_SMS granted the SMS reader starts, and after DELAY_TIME the code page opens
        // only if no code was auto-filled; without it the code page opens at once. The session
        // gets the token first either way.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECEIVE_SMS)
                == PackageManager.PERMISSION_GRANTED) {
            mReceiveSmsObserver.launch(codeLength);
            //延时后仍未自动填充时进入验证码输入页
            mWeakHandler.postDelayed(() -> {
                boolean autoFill = (boolean) tvPhoneNumber.getTag();
                if (autoFill) {
                    return;
                }
                mSessionViewModel.mProcessToken = nextProcessToken;
                NavDirections action = HalfLoginFragmentDirections.actionFragmentOnekeyHalfLoginInputCode(curStep, getThirdToken(), userName(), codeLength);
                findNavController().navigate(action);
            }, DELAY_TIME);
        } else {
            mSessionViewModel.mProcessToken = nextProcessToken;
            NavDirections action = HalfLoginFragmentDirections.actionFragmentOnekeyHalfLoginInputCode(curStep, getThirdToken(), userName(), codeLength);
            findNavController().navigate(action);
        }
    }

    /**
     * Keeps token and code so a later second verification can repeat the login with a ticket, then
     * logs in with the code; mUserObserver continues.
     */
    private void verifyCodeResult(String nextProcessToken, String verifyCode, String processToken) {
        String userName = userName();
        mTempToken = nextProcessToken;
        mVerifyCode = verifyCode;
        mLoginViewModel.verifyValidateCodeLogin(userName, mCountryCode, nextProcessToken, verifyCode, processToken)
                .observe(this, mUserObserver);
    }

    /*****************第三方账号绑定**************/
    private void bindLogin(String token) {
        // Binds with the token; bindLoginObserver continues.
        mTempToken = token;
        mThirdAccountViewModel.bindLogin(false, mTempToken).observe(this, bindLoginObserver);
    }

    private void thirdCheckRegisterClick() {
        String join = userName();
        thirdCheckRegister(join, mCountryCode, "", "");
    }

    /**
     * An empty mobile stops the check; otherwise checkThirdRegisterObserver continues.
     */
    private void thirdCheckRegister(String mobile, String phoneCountryCode, String captcha, String onekeyProcessToken) {
        if (TextUtils.isEmpty(mobile)) {
            UCLogUtil.e(TAG, "content is null");
            return;
        }
        mRegisterViewModel.thirdCheckRegister(getThirdToken(), mobile, phoneCountryCode, captcha, onekeyProcessToken)
                .observe(this, checkThirdRegisterObserver);

    }

    /**
     * 注册短信验证码结果监听
     */
    private void initCodeFragmentResultListener(String nextProcessToken, String curStep) {
        // 收到短信验证码
        getParentFragmentManager().setFragmentResultListener(RECEIVE_RESULT, this, (requestKey, result) -> {
            // Marks the code as auto-filled so the delayed jump in handleVerifyCode does nothing,
            // then checks it: an upgrade wins over the step, and register, code-login or
            // no-password, bind-login and third-party register steps each use their own request.
            tvPhoneNumber.setTag(true);
            String code = result.getString(CODE, "");
            if (mSessionViewModel.mNeedUpgrade) {
                verifyUpgradeCodeResult(nextProcessToken, code);
            } else if ("verify_code_auto_register".equals(curStep)) {
                mRegisterViewModel.verifyRegisterVerifyCode(nextProcessToken, code).observe(HalfLoginFragment.this, mVerifyObserver);
            } else if ("verify_code_auto_login".equals(curStep) || "no_pass_login".equals(curStep)) {
                verifyCodeResult(nextProcessToken, code, "");
            } else if (THIRD_ACCOUNT_BIND_LOGIN.equals(curStep)) {
                mThirdAccountViewModel.checkLoginCode(nextProcessToken, code).observe(this, checkLoginCodeObserver);
            } else if (THIRD_ACCOUNT_REGISTER.equals(curStep)) {
                mRegisterViewModel.checkThirdRegisterCode(nextProcessToken, code).observe(this, checkThirdRegisterCode);
            }
        });
    }

    /**
     * Dismisses the dialog and sets mLoginRegisterProcessComplete only from the dismiss listener,
     * so completion follows the close. In bind mode it first reports the third-party login,
     * ignoring any failure there. Without a dialog nothing happens.
     */
    private void processComplete() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            if (isBind()) {
                try {
                    String ssoid = mSessionViewModel.mLoginRegisterBean.mUserInfo.ssoid;
                    String thirdType = mThirdBundle.getString("ThirdType");
                    AutoTrace.Companion.get().upload(ThirdOldTrace.thirdLogin(ssoid, AuthorizeConstants.AUTHORIZE_CURRENT));
                    AutoTrace.Companion.get().upload(LoginHalfTrace.loginRegisterType(thirdType, thirdType, "success"));
                } catch (Exception ex) {


                }
            }
            dialog.setOnDismissListener(dialog1 -> mSessionViewModel.mLoginRegisterProcessComplete.setValue(true));
            requireDialog().dismiss();
        }
    }

    /**
     * Makes the next dismiss call cancel; used by the close button and the back key.
     */
    private void dismissAfter() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnDismissListener(dialog1 -> cancel());
        }
    }

    /**
     * The title comes from the extra.title field of a JSON string in the launching intent only
     * when the ac_login_title config flag is on; a missing flag, a parse failure or an empty value
     * gives the default login title.
     */
    private String getTitle() {
        boolean openAcLoginTitle = false;
        try {
            openAcLoginTitle = UcConfigManager.getInstance().getValue(AC_LOGIN_TITLE_KEY, false, Boolean.class);
        } catch (Exception ex) {
            UCLogUtil.w(TAG, "getTitle normal " + ex.getMessage());
        }
        if (!openAcLoginTitle) {
            return getString(R.string.ac_account_boot_login_account);
        }

        String acInfo = "";
        JSONObject info = null;
        Intent intent = requireActivity().getIntent();
        try {
            if (intent != null && intent.getStringExtra("extra_action_appinfo_key") != null) {
                acInfo = intent.getStringExtra("extra_action_appinfo_key");
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }

        String title = getString(R.string.ac_account_boot_login_account);

        if (!TextUtils.isEmpty(acInfo)) {
            try {
                info = new JSONObject(acInfo);
                JSONObject extra = info.optJSONObject("extra");
                // A missing extra object throws here, which keeps the default.
                title = extra.getString("title");
            } catch (Exception e) {
                //拿不到
                UCLogUtil.w(TAG, "getTitle " + e.getMessage());
            }
        }

        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.ac_account_boot_login_account);
        }

        return title;
    }

    /**
     * EventBus event on the main thread: a third-party need-register status opens the birthday
     * page with its process token.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thirdBinding(Bundle bundle) {
        if ("third_need_register".equalsIgnoreCase(bundle.getString("key_register_status"))) {
            String nextProcessToken = bundle.getString(PROCESS_TOKEN, "");
            NavDirections fragmentLoginSetPdBirthday = HalfLoginFragmentDirections.actionFragmentLoginSetPdBirthday(mUiType, nextProcessToken, "one_key_register", false);
            findNavController().navigate(fragmentLoginSetPdBirthday);
        }
    }

    /**
     * Session and one-key view models are scoped to the activity so other pages of the flow share
     * them; the rest belong to this fragment. The EventBus registration made here is undone in
     * onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        mOneKeyViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(OneKeyViewModel.class);
        mVerifyViewModel = ViewModelProviders.of(this, mFactory).get(VerifyViewModel.class);
        mLoginViewModel = ViewModelProviders.of(this, mFactory).get(LoginViewModel.class);
        mRegisterViewModel = ViewModelProviders.of(this, mFactory).get(RegisterViewModel.class);
        mThirdAccountViewModel = ViewModelProviders.of(this, mFactory).get(ThirdAccountViewModel.class);
        mComponentConfigViewModel = ViewModelProviders.of(this, mFactory).get(ComponentConfigViewModel.class);
        mConfigViewModel = ViewModelProviders.of(this, mFactory).get(ConfigViewModel.class);

        mReceiveSmsObserver = new ReceiveSmsObserver(this);
        mPollingObserver = new HandlePollingObserver(this, mOneKeyViewModel);

        // The web flow may ask for the set-password page or a new registration; both navigate from
        // here.
        getChildFragmentManager().setFragmentResultListener("H5_GOTO_NO_PASSWORD_KEY", this, (requestKey, result) -> {
            String userName = result.getString("USER_NAME", "");
            String avatarUrl = result.getString("AVATAR_URL", "");
            NavDirections navDirections = HalfAccountSetPasswordFragmentDirections.actionGlobalToHalfAccountSetPasswordFragment(userName, avatarUrl);
            findNavController().navigate(navDirections);
        });
        getParentFragmentManager().setFragmentResultListener("H5_NEW_REGISTER_KEY", this, (requestKey, result) -> {
            String nextProcessToken = result.getString(KEY_NEXT_PROCESS_TOKEN);
            NavDirections navDirections = HalfLoginFragmentDirections.actionFragmentLoginSetPdBirthday(HALF_LOGIN_GET_NUMBER, nextProcessToken, HALF_LOGIN_NO_NUMBER, true);
            findNavController().navigate(navDirections);
        });

        mVerifyWebObserver = new VerifyWebObserver(mVerifyWeb);
        mAccountAgreementObserver = new AccountAgreementObserver(this, mPrivacyCallBack);

        mVerifySDKObserver = new VerifySDKObserver(this, mVerifySDK);
        getLifecycle().addObserver(mReceiveSmsObserver);
        getLifecycle().addObserver(mVerifyWebObserver);
        getLifecycle().addObserver(mPollingObserver);
        getLifecycle().addObserver(new ThirdLoginObserver(this, mSessionViewModel));

        mWeakHandler = new WeakHandler();

        mUnfreezeLoginObserver = new UnfreezeLoginObserver(this);
        mGetUrlViewModel = ViewModelProviders.of(this, mFactory).get(GetUrlViewModel.class);
        // URL results open a page only after a security-centre click, checked and cleared by
        // compareAndSet; a router failure is ignored.
        mGetUrlViewModel.mGetUrl.observe(this, resource -> {
            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                if (mBusinessTypePending.compareAndSet(true, false)) {
                    try {
                        IAccountCoreProvider navigation = (IAccountCoreProvider) ARouter.getInstance().build("/account_core/account_base_main").navigation();
                        if (navigation != null) {
                            navigation.startWebExtActivity(requireContext(), resource.data.getRequestUrl());
                        }
                    } catch (Exception e) {
                        //do nothing
                    }
                }
            } else if (Resource.isError(resource.status)) {
                toast(resource.message);
            }
        });

        // Poll result: in bind mode a missing mobile opens the full third-party page and a present
        // one checks the original mobile; outside it, oneKeyCheckMobile continues through
        // checkMobile.
        mPollingObserver.observe(this, resource -> {
            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                UCLogUtil.i(TAG, "poll success");
                if (isBind()) {
                    if (TextUtils.isEmpty(resource.data.getMobile())) {
                        mThirdBundle.putBoolean("FULL_SCREEN", true);
                        mARouter.build(THIRD_LOGIN_PAGE)
                                .with(mThirdBundle)
                                .navigation(requireActivity(), THIRD_LOGIN_REQUEST_CODE);
                    } else {
                        trafficThirdCheckRegister(resource.data.getOriginalMobile(), "");
                    }
                } else {
                    mOneKeyViewModel.oneKeyCheckMobile(resource.data.getProcessToken(), "").observe(this,
                            checkMobile(resource.data.getOriginalMobile()));
                }
            } else if (Resource.isError(resource.status)) {
                notifyFail(resource.message, resource.code);
            }
        });
        mUpgradeObserver = new UpgradeObserver(this, mSessionViewModel, ViewModelProviders.of(this, mFactory).get(UpgradeViewModel.class), mVerifyWebObserver);
        getLifecycle().addObserver(mUpgradeObserver);

        initFragmentResultListener();
        UCLogUtil.i(TAG, "onCreate");
        EventBus.getDefault().register(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The captcha observer and page pattern are set before initView, which sends statistics
        // with the pattern.
        IDialog bottomDialogType = new BottomDialogType();
        mVerifyCaptchaObserver = new VerifyCaptchaObserver(this, 1);

        mPagePattern = "B";
        getLifecycle().addObserver(mVerifyCaptchaObserver);

        Dialog dialog = bottomDialogType.getDialog(requireContext(), R.layout.fragment_onekey_bottom_half_login);

        bottomDialogType.setWindow(R.dimen.uc_320_dp, 0);
        bottomDialogType.showLine(false);
        initView(bottomDialogType.getView(), savedInstanceState);

        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onStart() {
        super.onStart();
        // Back key on release runs the cancel path and closes; outside touches are consumed for
        // the bottom sheet, and other dialogs are made not cancelable.
        if (getDialog() != null) {
            Dialog dialog = (Dialog) getDialog();
            dialog.setOnKeyListener((currentDialog, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissAfter();
                    dialog.dismiss();
                    return true;
                }
                return false;
            });
            // 对于页面的点击事件需要分类处理
            if (dialog instanceof NearBottomSheetDialog) {
                // 底部弹窗不允许点外部退出
                ((NearBottomSheetDialog) dialog).setOutSideViewTouchListener((view, event) -> true);
            } else {
                setCancelable(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The traffic layout needs carrier data, so resume waits for mTrafficLiveData; other types
        // resume at once. The page type is then posted to the activity.
        if (HALF_LOGIN_TRAFFIC.equals(mUiType)) {
            mOneKeyViewModel.mTrafficLiveData.observe(this, trafficBean -> {
                mTrafficBean = trafficBean;
                resume();
            });
        } else {
            resume();
        }
        Bundle bundle = new Bundle();
        bundle.putString("page_type", mUiType);
        requireActivity().getSupportFragmentManager().setFragmentResult(SET_PAGE_TYPE, bundle);
    }

    /**
     * Re-applies bind or login layout and adds the agreement fragment only when its tag is absent;
     * in the traffic flow it carries the operator's policy text and URL.
     */
    private void resume() {
        if (isBind()) {
            switchBinding();
        } else {
            chooseView();
        }

        Fragment policy = getChildFragmentManager().findFragmentByTag(AGREEMENT_FRAGMENT_TAG);
        if (policy == null) {
            String privacy = HALF_LOGIN_TRAFFIC.equals(mUiType) ? getString(R.string.account_traffic_privacy4, mTrafficBean.operatorName) : "";
            String url = HALF_LOGIN_TRAFFIC.equals(mUiType) ? mTrafficBean.operatorPolicyUrl : "";
            policy = AccountAgreePolicyFragment.newInstance("PROTOCOL_HALF_LOGIN_TRAFFIC", privacy, url);
            getChildFragmentManager().beginTransaction().replace(R.id.fragmentAgreePolicy, policy, AGREEMENT_FRAGMENT_TAG).commit();
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the pending code-page jump so it cannot navigate after the view is gone.
        if (mWeakHandler != null) {
            mWeakHandler.removeCallbacksAndMessages(null);
            UCLogUtil.i(TAG, "removeCallbacksAndMessages");
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pairs the EventBus registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /*******************注册获取验证码*******************/

    private void sendCode(String processToken) {
        // Clears any H5 observer so web events take the normal path until a new H5 launch. The
        // register step uses the register endpoint and other steps the login endpoint; the token
        // is stored on the observer for its H5 error branch.
        mH5SmsUpLoginObserver = null;

        if (mCurStep.equals("verify_code_auto_register")) {
            mSendRegisterObserver.putObject("process_Token_Key", processToken);
            mRegisterViewModel.sendRegisterVerifyCode(processToken, TYPE_SMS)
                    .observe(HalfLoginFragment.this, mSendRegisterObserver);
        } else {
            mSendLoginObserver.putObject("process_Token_Key", processToken);
            mLoginViewModel.sendVerifyLoginCode(processToken, TYPE_SMS)
                    .observe(this, mSendLoginObserver);
        }
    }

    /*******************验证码注册登录*******************/
    private final Observer<Resource<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>> mVerifyObserver = resource -> {
        // Answers verifyRegisterVerifyCode: a verified code leads to the birthday page with the
        // next token.
        if (Resource.isSuccessed(resource.status)
                && resource.data != null) {

            String nextProcessToken = resource.data.getNextProcessToken();
            NavDirections navDirections = NavMulLoginDirections.actionFragmentLoginSetPdBirthday(HALF_LOGIN_GET_NUMBER, nextProcessToken, HALF_LOGIN_GET_NUMBER, true);
            findNavController().navigate(navDirections);
        } else if (Resource.isError(resource.status)) {
            chooseView();
            toast(resource.message);
            oneKeyStatistics(resource.code, resource.message);
        }
    };

    private void sendChangeBindCode(String token) {
        mThirdAccountViewModel.sendLoginCode(token, TYPE_SMS).observe(this, mThirdSendLoginObserver);
    }

    @Override
    public void toast(int stringId) {
        this.toast(getString(stringId));
    }

    @Override
    public void toast(String msg) {
        super.toast(msg);
    }

    /**
     * The upgrade code result arrives in mSendLoginObserver like a login code.
     */
    private void sendUpgradeValidateCode(String nextProcessToken) {
        mUpgradeObserver.sendUpgradeValidateCode(nextProcessToken, TYPE_SMS, mSendLoginObserver);
    }

    /**
     * Keeps token and code, then lets the upgrade observer verify the code.
     */
    private void verifyUpgradeCodeResult(String nextProcessToken, String verifyCode) {
        mTempToken = nextProcessToken;
        mVerifyCode = verifyCode;
        mUpgradeObserver.verifyUpgradeValidateCode(nextProcessToken, verifyCode);
    }

    /**
     * Handles web verification results in order: an active H5 observer takes all; startVerifySys
     * goes to the verify SDK; an upgrade ticket finishes through upgradeLogin with the type for
     * mUiType; otherwise mErrorData must be set, and its tokens continue with the ticket. For
     * example in the SIM-number flow a ticket repeats the code login with mVerifyCode.
     */
    private void handleVerifyEvent(UserLoginVerityEvent event) {
        if (mH5SmsUpLoginObserver != null) {
            mH5SmsUpLoginObserver.handlerWebData(event);
            return;
        } else if (KEY_START_VERIFY_SYS.equals(event.operateValidationMethodType)) {
            String processToken = event.processToken;
            mVerifySDKObserver.launch(processToken, mVerifyViewModel, "TRAFFIC-LOGIN-SECOND-MOBILE");
            return;
        } else if (!TextUtils.isEmpty(event.operateValidationMethodType)
                && ("upgradeLogin".equals(event.operateValidationMethodType)
                || (isBind() && "thirdUpgradeLogin".equals(event.operateValidationMethodType)))
                && !TextUtils.isEmpty(event.ticketNo)) {
            UCLogUtil.i(TAG, "result.operateValidationMethodType=" + event.operateValidationMethodType);
            String type;
            if (HALF_LOGIN_TRAFFIC.equals(mUiType)) {
                type = HALF_LOGIN_TRAFFIC;
            } else if (HALF_LOGIN_GET_NUMBER.equals(mUiType)) {
                type = "verify_code_auto_login";
            } else if (HALF_LOGIN_NO_NUMBER.equals(mUiType)) {
                type = HALF_LOGIN_NO_NUMBER;
            } else {
                type = null;
            }

            if (!TextUtils.isEmpty(type)) {
                mUpgradeObserver.upgradeLogin(type, userName(), event.ticketNo);
            }
            return;
        }
        // Without stored error data there is no token to continue with.
        if (mErrorData == null) {
            return;
        }
        String result = event.verifyOperateType;
        if (TextUtils.equals("operate_type_close", result)) {
            switchOneKeyButton(false);
        } else if (TextUtils.equals("needRegister", result)) {
            //to注册登陆
            handleNextRegisterProcess(mErrorData.registerProcessToken, "needRegister");
        } else if (TextUtils.isEmpty(event.ticketNo)) {
            // A result without ticket is only reported.
            uploadStatistics(TechnologyTrace.loginHalfExp("result is " + result, TAG));
        } else {
            if (HALF_LOGIN_TRAFFIC.equals(mUiType)) {
                if (isBind()) {
                    trafficThirdBindPhone(mErrorData.loginProcessToken, event.ticketNo);
                } else {
                    trafficLogin(mErrorData.loginProcessToken, event.ticketNo, "");
                }
                //验证码&OnKey登陆
            } else if (HALF_LOGIN_GET_NUMBER.equals(mUiType)) {
                verifyCodeResult(mErrorData.loginProcessToken, mVerifyCode, event.ticketNo);
            } else if (HALF_LOGIN_NO_NUMBER.equals(mUiType)) {
                if (isBind()) {
                    trafficThirdBindPhone(mErrorData.loginProcessToken, event.ticketNo);
                } else {
                    startOneKeyLogin(mErrorData.loginProcessToken, event.ticketNo, "");
                }
            }
        }
    }

    /**
     * Both ticket and token are needed to log in again.
     */
    private void handleTrafficVerify(UserLoginVerityEvent event) {
        if (event.ticketNo == null || event.processToken == null) {
            UCLogUtil.i(TAG, "half login verify error");
            return;
        }
        //流量卡登陆
        trafficLogin(event.processToken, event.ticketNo, event.verifyOperateType);
    }

    /**
     * One-key login with the session user name; mOneKeyLogin continues.
     */
    private void startOneKeyLogin(String nextProcessToken, String ticketNo, String captcha) {
        mOneKeyViewModel.halfOneKeyLogin(mSessionViewModel.mUserName, nextProcessToken, ticketNo, captcha).observe(this, mOneKeyLogin);
    }

    public void sendThirdRegisterCode(String changedBindToken) {
        mRegisterViewModel.sendThirdRegisterCode(changedBindToken, TYPE_SMS)
                .observe(this, mThirdRegisterCodeObserver);
    }

    /**
     * Only needRegister is acted on: the birthday page opens with the register token.
     */
    private void handleH5SmsUpLoginResult(H5SmsUpLoginResult response) {
        String type = response.getVerifyOperateType();
        if ("needRegister".equals(type)) {
            NavDirections navDirections = HalfLoginFragmentDirections.actionFragmentLoginSetPdBirthday(HALF_LOGIN_GET_NUMBER, response.getRegisterProcessToken(), HALF_LOGIN_NO_NUMBER, true);
            findNavController().navigate(navDirections);
        }
    }
}
