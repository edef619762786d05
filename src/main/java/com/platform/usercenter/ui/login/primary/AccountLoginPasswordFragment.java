/*
 * Runs an account-and-password login screen whose username is a mobile number or an email,
 * depending on the primary component config. Tapping the login button checks the network and the
 * name format, then runs the agreement observer; accepting it calls loginAction. loginAction
 * either logs in at once with a stored process token or first checks registration through
 * VerifyViewModel.checkRegister, whose observer may upgrade the account, log in, or start a
 * captcha. Login results reach mUserObserver: success writes a LoginRegisterBean into the
 * activity-scoped SessionViewModel, and some error codes start web or SDK verification, unfreeze
 * guidance or a browser. Verification callbacks call login again with a ticket. Username, country
 * code and process token live in SessionViewModel; mErrorData keeps the last redirect data for the
 * web verification result.
 */
package com.platform.usercenter.ui.login.primary;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.utils.PatternUtils;
import com.platform.usercenter.account.LoginFullPrivacyTrace;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.LoginRegisterTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.third.data.GugeSmartLockBean;
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.AgreementResult;
import com.platform.usercenter.data.BusinessTypeData;
import com.platform.usercenter.data.ComponentConfigData;
import com.platform.usercenter.data.Country;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.SelectAcBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.observer.AccountAgreementObserver;
import com.platform.usercenter.observer.GugeSmartLockObserver;
import com.platform.usercenter.observer.SelectCountryObserver;
import com.platform.usercenter.observer.UnfreezeLoginObserver;
import com.platform.usercenter.observer.VerifyCaptchaObserver;
import com.platform.usercenter.observer.VerifySDKObserver;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.platform.usercenter.process.ProcessManager;
import com.platform.usercenter.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.ScreenUtils;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.ui.login.upgrade.UpgradeObserver;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.GetUrlViewModel;
import com.platform.usercenter.viewmodel.GugeSmartLockViewModel;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.UpgradeViewModel;
import com.platform.usercenter.viewmodel.VerifyViewModel;
import com.platform.usercenter.widget.AccountPassWordEditText;
import com.platform.usercenter.widget.AccountUserNameEditText;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * 帐号密码登录
 *
 */
@VisitPage(pid = "AccountLoginPasswordFragment")
public class AccountLoginPasswordFragment extends BaseInjectFragment implements View.OnClickListener {
    /**
     * Serves as both the fragment-result request key and the bundle key holding the captcha
     * outcome.
     */
    private static final String CAPTCHA_RESULT = "captcha_result";

    /**
     * 返回不支持邮箱的错误码
     */
    public final static int NO_SUPPORT_EMAIL = 1115002;
    private static final String TAG = "AccountLoginPasswordFragment";
    /**
     * mUserObserver treats this code the same as
     * LoginViewModel.LONG_TIME_NO_OPERATION_CODE_1114001: it reruns the register check.
     */
    private static final int OPERATION_ERROR_CODE_1114002 = 1114002;

    /**
     * 密码错误
     */
    private static final int PASSWORD_ERROR_CODE = 3008;
    /**
     * Creates every view model below; the scope (activity or this fragment) is chosen at each
     * onCreate call.
     */
    @Inject
    ViewModelProvider.Factory mFactory;
    @Inject
    ARouter mRouter;
    /**
     * Forwarded only to the GugeSmartLockObserver constructor in onCreate.
     */
    @Inject
    @Named(value = "is_exp")
    boolean mIsExp;
    @Inject
    @Named(value = "is_feed_back")
    boolean mIsFeedback;
    @Inject
    @Named(value = "western_europe")
    boolean mHasWesternEurope;

    /**
     * Bound in onViewCreated, so any callback that touches these widgets must run after the view
     * exists.
     */
    private AccountUserNameEditText mAccountUserName;
    private AccountPassWordEditText mPasswordEdit;
    private NearButton mNextBtn;

    /**
     * Session, smart-lock and component-config models are activity-scoped and shared with other
     * screens; verify, get-url and login models are scoped to this fragment.
     */
    private LoginViewModel mLoginViewModel;
    private GugeSmartLockViewModel mGugeSmartLockViewModel;
    private VerifyViewModel mVerifyViewModel;
    private GetUrlViewModel mGetUrlViewModel;
    private ComponentConfigViewModel mComponentConfigViewModel;
    private SessionViewModel mSessionViewModel;

    private SelectCountryObserver mCountryObserver;
    private VerifyCaptchaObserver mVerifyCaptchaObserver;
    private VerifyWebObserver mVerifyWebObserver;
    private AccountAgreementObserver mAccountAgreementObserver;
    private GugeSmartLockObserver mGugeSmartLockObserver;
    private UpgradeObserver mUpgradeObserver;
    private UnfreezeLoginObserver mUnfreezeLoginObserver;
    /**
     * Set when an error response carries redirect data; it keeps that value until another such
     * error replaces it. handleUpgradeVerifyResult reads its loginProcessToken after web
     * verification.
     */
    private SecondRedirectUrlErrorData mErrorData;
    private VerifySDKObserver mVerifySDKObserver;

    /**
     * Copy of the session process token taken in onCreate; when non-empty, loginAction uses it
     * instead of the current session token.
     */
    private String mTempToken;

    public AccountLoginPasswordFragment() {
        // Required empty public constructor
    }

    /**
     * 选择国家/地区后更新区号
     */
    private final Callback<Country> mCallback = country -> {
        // A null selection is ignored; otherwise the prefix is both shown in the field and saved
        // into the session.
        if (null == country) {
            return;
        }
        mAccountUserName.setCountryCodeText(country.mobilePrefix);
        AccountUtil.saveInputCountryCode(country.mobilePrefix, mSessionViewModel);
    };

    /**
     * Login starts only when the agreement is checked; the plan type only chooses which trace
     * event is sent.
     */
    private final Callback<AgreementResult> mPrivacyCallBack = result -> {
        if (result.getChecked()) {
            if (result.getPlanType()) {
                AutoTrace.Companion.get().upload(LoginFullPrivacyTrace.useProtocolAirBtn("1", result.getPopShowTrace()));
            } else {
                AutoTrace.Companion.get().upload(LoginFullPrivacyTrace.useProtocolBtn("1", result.getDialogShowTrace()));
            }
            loginAction();
        } else {
            UCLogUtil.w(TAG, "privacy tips is not checked");
        }
    };

    private final Callback<Resource<GugeSmartLockBean>> mGugeCallback = resource -> {
        // Code -1 carries only a message. The next three trace types are bookkeeping only and
        // return before any field is filled.
        if (resource.code == -1) {
            UCLogUtil.i(TAG, resource.message);
            return;
        }
        GugeSmartLockBean data = resource.data;
        UCLogUtil.i(TAG, "data.getAutoTraceType()------" + data.getAutoTraceType());
        if ("save_credential".equals(data.getAutoTraceType())) {
            AutoTrace.Companion.get().upload(LoginFullTrace.savePswPage("login"));
            return;
        }
        if ("show_dialog".equals(data.getAutoTraceType())) {
            AutoTrace.Companion.get().upload(LoginFullTrace.chooseAccountPage("login"));
            return;
        }
        if ("nothing_credential".equals(data.getAutoTraceType())) {
            AutoTrace.Companion.get().upload(LoginFullTrace.chooseAccountPageBtn("login", "2"));
            return;
        }

        // The raw account goes into the session, while the field shows it passed through
        // AccountUtil.rtlString.
        mSessionViewModel.mInputPhone = data.getAccount();
        mAccountUserName.setUsernameText(AccountUtil.rtlString(data.getAccount()));
        //默认将地区号设为登录成功后的地区或者是系统地区
        if (mComponentConfigViewModel.getPrimaryConfig() != null && mComponentConfigViewModel.getPrimaryConfig().isNameMobile()) {
            // In mobile mode the country code comes from the first login record that holds a
            // mobile number; this arrives asynchronously and may land after the password is
            // filled.
            mVerifyViewModel.queryLoginRecord().observe(getViewLifecycleOwner(), smartAccountInfos -> {
                if (!Lists.isNullOrEmpty(smartAccountInfos)) {
                    List<SelectAcBean> list = new ArrayList<>();
                    readLoginRecord(list, smartAccountInfos);
                    if (!Lists.isNullOrEmpty(list)) {
                        mAccountUserName.setCountryCodeText(list.get(0).getCountryCode());
                    }
                }
            });
        }
        mPasswordEdit.setPdEdit(data.getPd());
        // Only "multiple_credential" submits automatically, and only with a non-empty password
        // that passes checkLogin (true there means stop).
        if ("multiple_credential".equals(data.getAutoTraceType())) {
            AutoTrace.Companion.get().upload(LoginFullTrace.chooseAccountPageBtn("login", "1"));
            if (TextUtils.isEmpty(data.getPd())) {
                return;
            }
            //验证是否合法
            if (checkLogin()) {
                return;
            }
            loginAction();
        }
    };

    /**
     * user login callback
     * <p>
     * do login
     */
    private final Observer<Resource<UserInfo>> mUserObserver = resource -> {
        // Loading and success states are traced; an error is traced first and then matched against
        // codes in order, and the first match returns.
        if (Resource.isLoading(resource.status)) {
            AutoTrace.Companion.get().upload(LoginFullTrace.accountPasswordLoginBtn("loading"));
        } else if (Resource.isSuccessed(resource.status)) {
            // Success without data shows a server-error toast and leaves the session untouched.
            if (resource.data == null) {
                toast(R.string.ac_ui_network_status_tips_server_error);
                return;
            }
            AutoTrace.Companion.get().upload(LoginFullTrace.accountPasswordLoginBtn("success"));
            UCLogUtil.i(TAG, "login pass loginComplete");
            // Username and region are written before the completion flag is set, so anything
            // observing the shared mLoginRegisterProcessComplete sees them together with the bean.
            mSessionViewModel.mUserName = userName();
            mSessionViewModel.mCountryCode = region();

            mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("pass_login", resource.data);
            mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
            AutoTrace.Companion.get().upload(LoginFullTrace.firstLoginBtn("success", mComponentConfigViewModel.getPrimaryType(),
                    mComponentConfigViewModel.getCurrentOrders(), mComponentConfigViewModel.getPrimaryName(), mComponentConfigViewModel.getPrimaryRegister()));
            AutoTrace.Companion.get().upload(LoginFullTrace.autoLoginResult("login", "success", ""));
            // The smart-lock save receives the untrimmed input, while the login request used the
            // trimmed pass().
            mGugeSmartLockObserver.saveCredentialClicked(userName(), mPasswordEdit.getInputContent());
        } else if (Resource.isError(resource.status)) {
            AutoTrace.Companion.get().upload(LoginFullTrace.firstLoginBtn(resource.message, mComponentConfigViewModel.getPrimaryType(),
                    mComponentConfigViewModel.getCurrentOrders(), mComponentConfigViewModel.getPrimaryName(), mComponentConfigViewModel.getPrimaryRegister()));
            AutoTrace.Companion.get().upload(LoginFullTrace.accountPasswordLoginBtn(resource.code + ", " + resource.message));
            AutoTrace.Companion.get().upload(LoginFullTrace.autoLoginResult("login", "" + resource.code, ""));
            // Both codes rerun checkRegister with an empty captcha result; its observer gets a new
            // process token and logs in again.
            if (LoginViewModel.LONG_TIME_NO_OPERATION_CODE_1114001 == resource.code || OPERATION_ERROR_CODE_1114002 == resource.code) {
                UCLogUtil.i(TAG, "LONG_TIME_NO_OPERATION_CODE#isError");
                //二次验证
                verifyPhone("");
                return;
            }

            // Code 3018 starts unfreeze guidance using the returned freeze data; without data it
            // returns without showing anything.
            if (3018 == resource.code) {
                UCLogUtil.i(TAG, "FROZEN_ERROR_CODE#isError");
                //用户名被冻结解冻引导
                UserInfo data = resource.data;
                if (data != null) {
                    mUnfreezeLoginObserver.launch(data.mFreezeErrorData);
                }
                return;
            }

            // Shows the password-error guide toast instead of the raw server message.
            if (PASSWORD_ERROR_CODE == resource.code) {
                UCLogUtil.i(TAG, "sPASSWORD_ERROR_CODE#isError");
                showGuideDialog();
                return;
            }

            // Stores the redirect data and opens its URL in an external app; with no data the
            // error is dropped silently.
            if (LoginViewModel.BIND_PHONE_CODE_1112014 == resource.code) {
                if (resource.data == null) {
                    return;
                }
                String redirectUrl = resource.data.mSecondRedirectUrlErrorData.redirectUrl;
                mErrorData = resource.data.mSecondRedirectUrlErrorData;
                UCLogUtil.i(TAG, "show url BROWSER_TYPE#isError");
                openBrowser(redirectUrl);
                return;
            }

            // This branch runs only when resource.data is present. An empty system token
            // selects the web verification flow; otherwise the SDK flow runs with the token.
            if (LoginViewModel.ERROR_CODE_LOGIN_VERIFY == resource.code && resource.data != null) {
                String validateSystemProcessToken
                        = resource.data.mSecondRedirectUrlErrorData.validateSystemProcessToken;
                if (TextUtils.isEmpty(validateSystemProcessToken)) {
                    mErrorData = resource.data.mSecondRedirectUrlErrorData;
                    mVerifyWebObserver.launch(requireActivity(), mErrorData.redirectUrl);
                } else {
                    // The SDK result returns through mVerifySDK to handlePassVerifyResult, which
                    // uses the process token carried in the result. The web result returns through
                    // mVerifyWeb and uses mErrorData.loginProcessToken.
                    mVerifySDKObserver.launch(validateSystemProcessToken, mVerifyViewModel, "PD-LOGIN-SECOND-VALIDATE");
                }
                return;
            }

            // Uses the same web flow as login verification, so its result is also handled by
            // handleUpgradeVerifyResult through mErrorData.
            if (LoginViewModel.ERROR_CODE_CHOOSE_CONFLICT == resource.code && resource.data != null) {
                UCLogUtil.i(TAG, "go account choose conflict");
               mErrorData = resource.data.mSecondRedirectUrlErrorData;
               mVerifyWebObserver.launch(requireActivity(), mErrorData.redirectUrl);
               return;
            }

            // Any remaining code shows the server message as a toast, whether or not data came
            // back.
            String message = resource.message;
            if (resource.data == null) {
                toast(message);
            } else {
                toast(message);
            }
        }
    };


    /**
     * 用户注册检测
     */
    private final Observer<Resource<CheckRegisterBean.RegisterStatus>> mCheckRegister = resource -> {
        // On success, username and region are copied into the session before branching, so the
        // later login and upgrade calls see the values that were checked.
        if (Resource.isSuccessed(resource.status) && null != resource.data) {
            String processToken = resource.data.getNextProcessToken();
            mSessionViewModel.mUserName = userName();
            mSessionViewModel.mCountryCode = region();
            // Upgrade takes priority over the registration state and receives the trimmed
            // password.
            if (resource.data.isNeedUpgrade()) {
                mUpgradeObserver.verifyUpgradePassword(processToken, pass());
                return;
            }
            // Only a registered account that has a password logs in, using the fresh token with an
            // empty ticket and type. For example, registered=true and noPassword=true shows the
            // guide toast instead.
            if (resource.data.isRegistered() && !resource.data.isNoPassword()) {
                login(processToken, "", "");
            } else {
                showGuideDialog();
            }
        } else if (Resource.isError(resource.status)) {
            AutoTrace.Companion.get().upload(LoginFullTrace.firstLoginBtn(resource.message, mComponentConfigViewModel.getPrimaryType(),
                    mComponentConfigViewModel.getCurrentOrders(), mComponentConfigViewModel.getPrimaryName(), mComponentConfigViewModel.getPrimaryRegister()));
            // A captcha in the error starts the captcha flow; the parent fragment manager then
            // delivers the result under CAPTCHA_RESULT, and a new registration replaces the
            // earlier listener for that key.
            if (resource.data != null && resource.data.getCaptcha() != null
                    && !TextUtils.isEmpty(resource.data.getCaptcha().getCaptchaHTML())) {
                String strHTML = resource.data.getCaptcha().getCaptchaHTML();
                //直接启动验证码
                mVerifyCaptchaObserver.startCaptcha(strHTML);

                getParentFragmentManager().setFragmentResultListener(CAPTCHA_RESULT, this,
                        (requestKey, bundle) -> {
                            String result = bundle.getString(CAPTCHA_RESULT);
                            // A failed captcha ends here; any other result reruns checkRegister
                            // carrying that result.
                            if ("captcha_fail".equals(result)) {
                                return;
                            }
                            verifyPhone(result);
                        });
            } else {
                // Clears the session token so a later loginAction does not reuse it from the
                // session; mTempToken is a separate copy and is not changed here.
                mSessionViewModel.mProcessToken = "";
                if (resource.code == NO_SUPPORT_EMAIL) {
                    showGuideDialog();
                } else {
                    toast(resource.message);
                    AutoTrace.Companion.get().upload(LoginFullTrace.accountPasswordLoginBtn(resource.code + resource.message));
                }
            }
        } else {
            // Any status other than success or error, such as loading, is traced as "loading".
            AutoTrace.Companion.get().upload(LoginFullTrace.firstLoginBtn("loading", mComponentConfigViewModel.getPrimaryType(),
                    mComponentConfigViewModel.getCurrentOrders(), mComponentConfigViewModel.getPrimaryName(), mComponentConfigViewModel.getPrimaryRegister()));
        }
    };

    /**
     * Returns true when login must stop: no network (toast anchored at the button), a mobile
     * config with a name that fails the mobile pattern, or an email config with a name that fails
     * the email pattern. With a null config only the network is checked.
     */
    private boolean checkLogin() {
        if (!NetInfoHelper.isConnectNet(getContext())) {
            showNoNetworkToast(mNextBtn);
            return true;
        }
        ComponentConfigData.ConfigMap config = mComponentConfigViewModel.getPrimaryConfig();
        if (config != null && config.isNameMobile() && !PatternUtils.matchMobileSimple(mAccountUserName.getUserName())) {
            toast(getString(R.string.ac_ui_mobile_format_error_tip));
            //用户名格式错误
            return true;
        } else if (config != null && config.isNameEmail() && !PatternUtils.matchEmailSimple(mAccountUserName.getUserName())) {
            toast(getString(R.string.ac_ui_email_format_error_tip));
            //邮箱格式错误
            return true;
        }
        return false;
    }

    /**
     * Mobile mode shows the country-code view and a mobile hint; email mode only changes the hint;
     * a null config leaves the layout defaults.
     */
    private void initViewByComponentConfig() {
        ComponentConfigData.ConfigMap config = mComponentConfigViewModel.getPrimaryConfig();
        if (config != null) {
            if (config.isNameMobile()) {
                mAccountUserName.showCountryCode();
                mAccountUserName.setHint(getString(R.string.ac_ui_string_mobile));
            } else if (config.isNameEmail()) {
                mAccountUserName.setHint(getString(R.string.ac_ui_string_eamil));
            }
        }
    }

    /**
     * Hands the switch to the shared component-config model; this fragment does not navigate
     * itself.
     */
    private void jumpToNewUserRegister() {
        AutoTrace.Companion.get().upload(LoginRegisterTrace.regLink());
        mComponentConfigViewModel.switch2Register();
    }

    /**
     * 验证通过，然后登录
     */
    private final Callback<UserLoginVerityEvent> mVerifyWeb = result -> {
        // Web verification is routed to the upgrade-aware handler because UpgradeObserver is built
        // with the same mVerifyWebObserver, so upgrade results also arrive here.
        handleUpgradeVerifyResult(result);
    };


    /**
     * 验证通过，然后登录
     */
    private final Callback<UserLoginVerityEvent> mVerifySDK = result -> {
        // The SDK result carries its own process token, so mErrorData is not needed here.
        handlePassVerifyResult(result);
    };

    /**
     * A non-empty ticket with type "upgradeLogin" finishes through upgradeLogin. Otherwise both
     * mErrorData and a ticket are required, and login then runs with the stored loginProcessToken
     * and an empty operate type.
     */
    private void handleUpgradeVerifyResult(UserLoginVerityEvent result) {
        //如果是迁移
        if (!TextUtils.isEmpty(result.operateValidationMethodType)
                && "upgradeLogin".equals(result.operateValidationMethodType)
                && !TextUtils.isEmpty(result.ticketNo)) {
            UCLogUtil.i(TAG, "result.operateValidationMethodType=" + result.operateValidationMethodType);
            mUpgradeObserver.upgradeLogin("pass_login", userName(), result.ticketNo);
        } else {
            // Without stored redirect data there is no process token to log in with, so the result
            // is ignored.
            if (mErrorData == null) {
                return;
            }
            String verifyOperateType = result.verifyOperateType;
            if (TextUtils.isEmpty(result.ticketNo)) {
                UCLogUtil.w(TAG, "result is " + verifyOperateType);
                return;
            }
            login(mErrorData.loginProcessToken, result.ticketNo, "");
        }
    }

    /**
     * Only null is rejected here; empty strings still reach login.
     */
    private void handlePassVerifyResult(UserLoginVerityEvent result) {
        if (null != result.ticketNo && null != result.processToken) {
            login(result.processToken, result.ticketNo, result.verifyOperateType);
        } else {
            UCLogUtil.i(TAG, "login pass verify error");
        }
    }

    private void showCountryPicker() {
        mCountryObserver.selectCountry(requireContext());
    }

    /**
     * Reads the fields again on each call and returns silently if either is empty. Each call
     * observes a new LiveData with the view lifecycle owner.
     */
    private void login(String processToken, String ticketNo, String verifyOperateType) {
        String userName = userName();
        String password = pass();
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            // not expect error
            return;
        }
        // The country code comes from the session, set in mCheckRegister or earlier, rather than
        // from region().
        mLoginViewModel.passwordLogin(userName,
                mSessionViewModel.mCountryCode,
                processToken,
                password,
                ticketNo,
                verifyOperateType
        )
                .observe(getViewLifecycleOwner(), mUserObserver);
    }

    /**
     * Token precedence is: mTempToken when non-empty, otherwise the session token. For example,
     * session user "a" with token "t" and input "a" logs in at once; changing the input to "b"
     * goes through checkRegister instead.
     */
    private void loginAction() {
        String userName = userName();
        String processToken = mSessionViewModel.mProcessToken;
        if (!TextUtils.isEmpty(mTempToken)) {
            processToken = mTempToken;
        }
        //用户名未变且已有 processToken 时直接登录
        if (TextUtils.equals(mSessionViewModel.mUserName, userName)
                && !TextUtils.isEmpty(processToken)) {
            login(processToken, "", "");
            return;
        }
        String region = region();
        boolean hasRegion = !TextUtils.isEmpty(userName) && (PatternUtils.matchEmailSimple(userName) || !TextUtils.isEmpty(region));
        if (hasRegion) {
            verifyPhone("");
        }
    }

    /**
     * 二次校验
     *
     * @param captchaResult 验证码结果
     */
    private void verifyPhone(String captchaResult) {
        // Repeats the region rule from loginAction because this method is also reached from
        // captcha and error paths; the captcha result is "" on a first attempt.
        String userName = userName();
        String region = region();
        boolean hasRegion = !TextUtils.isEmpty(userName) && (PatternUtils.matchEmailSimple(userName) || !TextUtils.isEmpty(region));
        if (hasRegion) {
            mVerifyViewModel.checkRegister(userName, region, captchaResult).observe(getViewLifecycleOwner(), mCheckRegister);
        }
    }

    /**
     * Failures such as a null URL or no app able to handle the intent are caught and logged
     * instead of crashing.
     */
    private void openBrowser(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getLocalizedMessage());
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Sends the page trace once per attach, before any view exists.
        AutoTrace.Companion.get().upload(LoginRegisterTrace.page());
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. The login button only validates and opens the agreement; the
        // login itself starts from mPrivacyCallBack. Setting the forgot-password business type
        // triggers the URL request whose result arrives in the mGetUrlV6 observer set up in
        // onCreate.
        int resId = view.getId();
        if (resId == R.id.account_register) {
            AutoTrace.Companion.get().upload(LoginFullTrace.accountPasswordLoginNewUserRegisterBtn());
            AutoTrace.Companion.get().upload(LoginFullTrace.newUserRegisterBtn(mComponentConfigViewModel.getPrimaryType(),
                    mComponentConfigViewModel.getCurrentOrders(), mComponentConfigViewModel.getPrimaryRegister()));
            jumpToNewUserRegister();// 新用户注册

        } else if (resId == R.id.forget_pass) {
            AutoTrace.Companion.get().upload(LoginFullTrace.accountPasswordLoginForgetPasswordBtn());
            mGetUrlViewModel.mBusinessType.setValue("unLoginFindPassword");
        } else if (resId == R.id.account_login_business_btn) {
            //验证是否合法
            if (checkLogin()) {
                return;
            }
            //校验登录协议
            mAccountAgreementObserver.launch(AccountLoginPasswordFragment.this, "ALL", null);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session model must come first: mTempToken copies its token, and UpgradeObserver
        // receives it below.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        mTempToken = mSessionViewModel.mProcessToken;
        mVerifyViewModel = ViewModelProviders.of(this, mFactory).get(VerifyViewModel.class);
        mGetUrlViewModel = ViewModelProviders.of(this, mFactory).get(GetUrlViewModel.class);
        mLoginViewModel = ViewModelProviders.of(this, mFactory).get(LoginViewModel.class);
        mGugeSmartLockViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(GugeSmartLockViewModel.class);
        mComponentConfigViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(ComponentConfigViewModel.class);

        mCountryObserver = new SelectCountryObserver(this, mCallback);
        // Reads the primary config once at construction, so the component-config model must
        // already exist.
        mGugeSmartLockObserver = new GugeSmartLockObserver(this, mGugeCallback, mIsExp, mGugeSmartLockViewModel, mComponentConfigViewModel.getPrimaryConfig());
        mVerifyCaptchaObserver = new VerifyCaptchaObserver(this, 0);
        mVerifyWebObserver = new VerifyWebObserver(mVerifyWeb);
        mAccountAgreementObserver = new AccountAgreementObserver(this, mPrivacyCallBack);
        mVerifySDKObserver = new VerifySDKObserver(this, mVerifySDK);
        // Only the country, web, captcha and upgrade observers are attached to the lifecycle here.
        getLifecycle().addObserver(mCountryObserver);
        getLifecycle().addObserver(mVerifyWebObserver);
        getLifecycle().addObserver(mVerifyCaptchaObserver);
        mUnfreezeLoginObserver = new UnfreezeLoginObserver(this);
        mUpgradeObserver = new UpgradeObserver(this, mSessionViewModel, ViewModelProviders.of(this, mFactory).get(UpgradeViewModel.class), mVerifyWebObserver);
        getLifecycle().addObserver(mUpgradeObserver);
        // Observed with the fragment lifecycle rather than the view lifecycle. The isResumed guard
        // stops a late result from opening the web page while the screen is not in front.
        mGetUrlViewModel.mGetUrlV6.observe(this, resource -> {
            if (Resource.isSuccessed(resource.status)) {
                if (resource.data != null && isResumed()) {
                    // The core provider is looked up by its route path; a null result skips
                    // opening the page.
                    IAccountCoreProvider iAccountCoreProvider = (IAccountCoreProvider) ARouter.getInstance().build("/account_core/account_base_main").navigation();
                    if (iAccountCoreProvider != null) {
                        iAccountCoreProvider.startWebExtActivity(requireContext(), resource.data.getRequestUrl());
                    }
                }
            } else if (Resource.isError(resource.status)) {
                toast(resource.message);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_login_password, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Screenshots are blocked only while resumed (see onResume) and allowed again here,
        // together with hiding the keyboard.
        ScreenUtils.setAllowScreenShot(requireActivity());
        KeyboardUtils.hideSoftInput(requireActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Blocks screenshots while the password screen is visible; onPause lifts the block.
        ScreenUtils.setDisableScreenShot(requireActivity());
        AutoTrace.Companion.get().upload(LoginFullTrace.accountPasswordLogin());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registers the business type each time the view is created, marked as a full (not half)
        // login.
        ProcessManager.Companion.get().generateBusinessType(
                new BusinessTypeData.Builder()
                        .fromType("app_password_login")
                        .group("app_password_login")
                        .isHalfLogin(false)
        );

        mAccountUserName = view.findViewById(R.id.account_login_username);
        mPasswordEdit = view.findViewById(R.id.account_login_password_edit);
        mNextBtn = view.findViewById(R.id.account_login_business_btn);
        view.findViewById(R.id.account_register).setOnClickListener(this);
        view.findViewById(R.id.forget_pass).setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
        // Stays disabled until both fields are non-empty; the two watchers below recompute this on
        // every change.
        mNextBtn.setEnabled(false);
        // Runs before the watchers are attached, so an immediate restore does not trigger them;
        // records loaded later through LiveData do.
        setLoginUsername();
        mAccountUserName.setOnOperatorCallback(this::showCountryPicker);
        // In email mode each change hides the country-code view; otherwise the typed phone number
        // is saved into the session on every change.
        mAccountUserName.getUsernameEdit().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                mNextBtn.setEnabled(!TextUtils.isEmpty(userName()) && !TextUtils.isEmpty(mPasswordEdit.getInputContent()));
                ComponentConfigData.ConfigMap config = mComponentConfigViewModel.getPrimaryConfig();
                if (config != null && config.isNameEmail()) {
                    mAccountUserName.hindCountryCodeView();
                } else {
                    AccountUtil.saveInputPhone(userName(), mSessionViewModel);
                }
            }
        });
        mPasswordEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                mNextBtn.setEnabled(!TextUtils.isEmpty(userName()) && !TextUtils.isEmpty(mPasswordEdit.getInputContent()));
                setClearBtnVisibility();
            }
        });

        // Child clicks on the protocol, privacy and service links are only traced here.
        getChildFragmentManager().setFragmentResultListener("PROTOCOL_CLICK", this,
                (requestKey, bundle) -> {
                    AutoTrace.Companion.get().upload(LoginFullTrace.protocolBtn("login_psw", "login"));
                });
        getChildFragmentManager().setFragmentResultListener("PRIVACY_CLICK", this,
                (requestKey, bundle) -> {
                    AutoTrace.Companion.get().upload(LoginFullTrace.privacyBtn("login_psw", "login"));
                });
        getChildFragmentManager().setFragmentResultListener("SERVICE_CLICK", this,
                (requestKey, bundle) -> {
                    AutoTrace.Companion.get().upload(LoginFullTrace.whatHt("login_psw", "login"));
                });

        initViewByComponentConfig();
        // The keyboard opens after a 300 ms delay, and only when the session keyboard count is
        // above 1.
        if (mSessionViewModel.mKeyBoardCount > 1) {
            mAccountUserName.postDelayed(this::showSoftInput, 300L);
        }
    }

    /**
     * 初始化用户名
     */
    private void setLoginUsername() {
        // For a mobile or email config it first tries to restore the name from the session and
        // stops if that works. Otherwise the first login record matching the config fills both the
        // username and the country code; with a null config no record matches.
        ComponentConfigData.ConfigMap config = mComponentConfigViewModel.getPrimaryConfig();
        if (config != null && (config.isNameMobile() || config.isNameEmail())) {
            if (AccountUtil.restoreUserNameIfNecessary(mAccountUserName, mSessionViewModel)) {
                return;
            }
        }
        mVerifyViewModel.queryLoginRecord().observe(getViewLifecycleOwner(), smartAccountInfos -> {
            if (!Lists.isNullOrEmpty(smartAccountInfos)) {
                List<SelectAcBean> list = new ArrayList<>();
                readLoginRecord(list, smartAccountInfos);
                if (!Lists.isNullOrEmpty(list)) {
                    SelectAcBean bean = list.get(0);
                    mAccountUserName.setUsernameText(bean.getAccount());
                    mAccountUserName.setCountryCodeText(bean.getCountryCode());
                }
            }
        });
    }

    /**
     * Appends the records whose account matches the config's pattern, keeping their order. A null
     * config, or one that is neither mobile nor email, leaves the list unchanged.
     */
    private void readLoginRecord(List<SelectAcBean> list, List<SelectAcBean> smartAccountInfos) {
        ComponentConfigData.ConfigMap config = mComponentConfigViewModel.getPrimaryConfig();
        int i = 0;
        if (config != null && config.isNameMobile()) {
            for (; i < smartAccountInfos.size(); i++) {
                if (PatternUtils.matchMobileSimple(smartAccountInfos.get(i).getAccount())) {
                    list.add(smartAccountInfos.get(i));
                }
            }
        } else if (config != null && config.isNameEmail()) {
            for (; i < smartAccountInfos.size(); i++) {
                if (PatternUtils.matchEmailSimple(smartAccountInfos.get(i).getAccount())) {
                    list.add(smartAccountInfos.get(i));
                }
            }
        }
    }

    private void showGuideDialog() {
        // Shows the password-error guide text as a toast and traces the same text.
        toast(BaseApp.mContext.getString(R.string.ac_ui_error_login_guide_password_error));
        AutoTrace.Companion.get().upload(LoginFullTrace.accountPasswordLoginBtn("" + getString(R.string.ac_ui_error_login_guide_password_error)));
    }

    private void showSoftInput() {
        // Checks for null because it runs from a delayed post.
        if (mAccountUserName != null && mAccountUserName.getUsernameEdit() != null) {
            mAccountUserName.getUsernameEdit().requestFocus();
            KeyboardUtils.showSoftInput(mAccountUserName.getUsernameEdit());
        }
    }

    /**
     * Shows the clear-password icon while any input is present, counting untrimmed characters.
     */
    private void setClearBtnVisibility() {
        //设置清除密码
        if (mPasswordEdit.getInputContent().length() > 0) {
            mPasswordEdit.getClearPasswordIv().setVisibility(View.VISIBLE);
        } else {
            mPasswordEdit.getClearPasswordIv().setVisibility(View.GONE);
        }
    }

    /**
     * Reads the widget directly, so callers always get the current field value.
     */
    private String userName() {
        return mAccountUserName.getUserName();
    }

    private String region() {
        return mAccountUserName.getRegion();
    }

    private String pass() {
        // Trims the password, so " abc " is sent as "abc".
        return mPasswordEdit.getInputContent().trim();
    }
}
