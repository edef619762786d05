/*
 * Runs the first step of the full login flow, where the user enters a phone number or email and is
 * sent on to a verification-code login page or an auto-register SMS page. The account field is
 * filled from restored session input, stored login records, the SIM card or a smart-lock
 * credential. The next button first opens the agreement check, and only an accepted result reaches
 * loginClick, nextClick and next. next issues checkRegister, and the mCheckRegister observer
 * routes the result. The activity-scoped SessionViewModel and ComponentConfigViewModel are shared
 * with other login pages, and the primary config decides mobile or email mode and SMS or voice
 * delivery.
 */
package com.platform.usercenter.ui.login.primary;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.cache.UCSPHelper;
import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils;
import com.platform.usercenter.ac.utils.PatternUtils;
import com.platform.usercenter.account.LoginFullPrivacyTrace;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.LoginRegisterTrace;
import com.platform.usercenter.account.ProphetTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.third.data.GugeSmartLockBean;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.AgreementResult;
import com.platform.usercenter.data.BusinessTypeData;
import com.platform.usercenter.data.ComponentConfigData;
import com.platform.usercenter.data.Country;
import com.platform.usercenter.data.LocalSimCardBean;
import com.platform.usercenter.verify.data.ProgressBean;
import com.platform.usercenter.data.SelectAcBean;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.dialog.BottomAuthorityDialog;
import com.platform.usercenter.observer.AccountAgreementObserver;
import com.platform.usercenter.observer.GugeSmartLockObserver;
import com.platform.usercenter.observer.SelectCountryObserver;
import com.platform.usercenter.observer.VerifyCaptchaObserver;
import com.platform.usercenter.permissions.UcPermissionDialogHelper;
import com.platform.usercenter.process.ProcessManager;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.utils.PhoneNumberUtil;
import com.platform.usercenter.utils.VoiceCodeConfigManager;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.GugeSmartLockViewModel;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.VerifyViewModel;
import com.platform.usercenter.widget.AccountUserNameEditText;

import androidx.annotation.NonNull;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * @Desc 登录主页面（新首次登录不管是账号登录还是免密登录均属于完整登录流程）
 */
public class AccountLoginMainFragment extends BaseInjectFragment implements View.OnClickListener {

    public static final int REQ_ACCOUNT_SEWITCH = 30004001;
    private static final String TAG = AccountLoginMainFragment.class.getSimpleName();
    /**
     * Delay in milliseconds that initPhone keeps the phone-number progress indicator visible
     * before it writes the SIM number into the field.
     */
    private static final long DELAY = 1000L;
    private static final String TRACE_LOADING = "loading";
    /**
     * MANUAL and AUTOMATIC are the two values of mCurrentInputModel. AUTOMATIC makes the next
     * phone- or email-shaped edit skip the manual-input trace and switch the mode back to MANUAL.
     */
    private static final String MANUAL = "0";
    private static final String AUTOMATIC = "1";
    private static final String KEY_SKIP_APP = "key_skip_app";
    /**
     * Used as both the fragment-result request key and the bundle key under which the captcha page
     * returns its outcome.
     */
    private static final String CAPTCHA_RESULT = "captcha_result";
    /**
     * When true, autoFillUserName returns at once, so neither the SIM number nor the phone
     * permission is requested.
     */
    @Inject
    @Named("is_open")
    boolean mIsOpen;

    /**
     * Passed to GugeSmartLockObserver when it is built in onCreate.
     */
    @Inject
    @Named("is_exp")
    boolean mIsExp;

    @Inject
    @Named("is_feed_back")
    boolean mIsFeedback;

    @Inject
    @Named("western_europe")
    boolean mHasWesternEurope;

    @Inject
    @Named("show_op_login")
    boolean mShowOpLogin;

    @Inject
    ViewModelProvider.Factory mFactory;
    @Inject
    ARouter mRouter;
    @Inject
    IAccountProvider mAccountProvider;
    private SessionViewModel mSessionViewModel;
    private ComponentConfigViewModel mComponentConfigViewModel;
    private GugeSmartLockViewModel mGugeSmartLockViewModel;
    private RegisterViewModel mRegisterViewModel;
    private AccountUserNameEditText mAccountUserName;
    private NearButton mNextBtn;
    /**
     * Updated from the widget's onLoginTypeChanged callback and reported in the next-button and
     * SIM-fill traces.
     */
    private String mPresentInputType = "phone";
    /**
     * Starts as AUTOMATIC, so the first phone- or email-shaped edit only flips the mode to MANUAL
     * and is not reported as manual input.
     */
    private String mCurrentInputModel = "1";
    private TextView mTvErrTip;
    /**
     * Set only when filtered login records exist. onSelect fills the field only while this is
     * non-null.
     */
    private List<SelectAcBean> mAccountList;
    /**
     * mCountryCode and mPhone are filled by initPhone. A non-empty mPhone lets autoFillUserName
     * refill the field without asking for the permission again.
     */
    private String mCountryCode = "";
    private String mPhone = "";
    /**
     * Created lazily by initPhone. onDestroyView clears its pending messages so the delayed phone
     * fill does not run after the view is gone.
     */
    private WeakHandler mHandler;
    private VerifyCaptchaObserver mVerifyCaptchaObserver;
    private SelectCountryObserver mCountryObserver;
    /**
     * Callbacks are held in final fields, so each observer built in onCreate receives one stable
     * instance.
     */
    private final Callback<Country> mCallback = this::onCountrySelected;
    private GugeSmartLockObserver mGugeSmartLockObserver;
    private final Callback<Resource<GugeSmartLockBean>> mGugeCallback = this::onGugeSmartLockResult;
    private ActivityResultLauncher<String> mReadPhoneLauncher;
    private AccountAgreementObserver mAccountAgreementObserver;
    private final Callback<AgreementResult> mPrivacyCallBack = this::onAgreementResult;
    private VerifyViewModel mVerifyViewModel;
    /**
     * Handles each checkRegister state. On success it stores the account in the session and picks
     * the register or login path. On error it starts a captcha when captcha HTML is present,
     * otherwise it shows the message. On loading it only uploads traces.
     */
    private final Observer<Resource<CheckRegisterBean.RegisterStatus>> mCheckRegister = resource -> {
        KeyboardUtils.hideSoftInput(requireActivity());
        nextStatistics(resource);
        final String userName = mAccountUserName.getUserName();
        final String region = mAccountUserName.getRegion();
        // userName and region are read from the widget when the result arrives, not when the
        // request was sent. The session is written only when the field is non-empty.
        if (Resource.isSuccessed(resource.status) && resource.data != null && !TextUtils.isEmpty(userName)) {
            mSessionViewModel.mUserName = userName;
            mSessionViewModel.mCountryCode = region;
            // The next process token and the upgrade flag travel to the following page through the
            // shared SessionViewModel.
            mSessionViewModel.mProcessToken = resource.data.getNextProcessToken();
            mSessionViewModel.mNeedUpgrade = resource.data.isNeedUpgrade();
            // An unregistered account overwrites the business type set in nextClick with the
            // auto-register one before going to the register SMS page.
            if (!resource.data.isRegistered()) {
                ProcessManager.Companion.get().generateBusinessType(
                        new BusinessTypeData.Builder()
                                .fromType("app_verify_code_auto_register")
                                .group("app_verify_code_login")
                                .isHalfLogin(false)
                );
                final ComponentConfigData.ConfigMap configMap = mComponentConfigViewModel.getPrimaryConfig();
                final Bundle bundle = new Bundle();
                // The target page opens its voice panel only when the primary config is voice. A
                // null config or any other config gives "SMS".
                bundle.putString("KEY_RESET_LOGIN_PANEL", (configMap != null && configMap.
                        isConfigVoice()) ? "VOICE" : "SMS");
                findNavController().navigate(R.id.action_fragment_login_to_register_sms_fragment,
                        bundle);
            } else {
                if (resource.data.isNoPassword()) {
                    UCLogUtil.i(TAG, "no password login verify");
                } else {
                    UCLogUtil.i(TAG, "password login verify");
                }
                ProcessManager.Companion.get().generateBusinessType(
                        new BusinessTypeData.Builder()
                                .fromType("app_verify_code_auto_login")
                                .group("app_verify_code_login")
                                .isHalfLogin(false)
                );
                handleNextLoginProcess();
                AutoTrace.Companion.get().upload(LoginFullTrace.firstLoginBtn("success", mComponentConfigViewModel.
                        getPrimaryType(), mComponentConfigViewModel.getCurrentOrders(), mComponentConfigViewModel.getPrimaryName(),
                        mComponentConfigViewModel.getPrimaryRegister()));
            }
        } else if (Resource.isError(resource.status)) {
            if (resource.data != null && resource.data.getCaptcha() != null && !TextUtils.isEmpty(resource.data.getCaptcha().getCaptchaHTML())) {
                mVerifyCaptchaObserver.startCaptcha(resource.data.getCaptcha().getCaptchaHTML());
                // The listener is bound to this fragment's lifecycle on the parent manager.
                // Setting it again for the same key replaces the previous listener, so each
                // captcha round has one listener.
                getParentFragmentManager().setFragmentResultListener(CAPTCHA_RESULT, this, (requestKey, bundle) -> {
                    String result = bundle.getString(CAPTCHA_RESULT);
                    // A failed captcha ends the attempt silently. Any other result, including
                    // null, is retried through next as the captcha value.
                    if ("captcha_fail".equals(result)) {
                        return;
                    }
                    next(result);
                });
            } else {
                // A null or empty server message clears the tip instead of showing stale text.
                mTvErrTip.setText(TextUtils.isEmpty(resource.message) ? "" : resource.message);
                // Code and message are concatenated with no separator, so code 1001 with message
                // "busy" is uploaded as "1001busy".
                AutoTrace.Companion.get().upload(LoginFullTrace.accountLoginNextBtn(resource.code + resource.message));
                AutoTrace.Companion.get().upload(LoginFullTrace.firstLoginBtn(resource.message, mComponentConfigViewModel.
                        getPrimaryType(), mComponentConfigViewModel.getCurrentOrders(), mComponentConfigViewModel.
                        getPrimaryName(), mComponentConfigViewModel.getPrimaryRegister()));
            }
        } else if (Resource.isLoading(resource.status)) {
            AutoTrace.Companion.get().upload(LoginFullTrace.firstLoginBtn(TRACE_LOADING, mComponentConfigViewModel.
                    getPrimaryType(), mComponentConfigViewModel.getCurrentOrders(), mComponentConfigViewModel.
                    getPrimaryName(), mComponentConfigViewModel.getPrimaryRegister()));
            AutoTrace.Companion.get().upload(LoginFullTrace.accountLoginNextBtn(TRACE_LOADING));
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These three view models are activity-scoped and shared with other login pages.
        // VerifyViewModel and RegisterViewModel are scoped to this fragment only.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        mComponentConfigViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(ComponentConfigViewModel.class);
        mGugeSmartLockViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(GugeSmartLockViewModel.class);
        mVerifyViewModel = ViewModelProviders.of(this, mFactory).get(VerifyViewModel.class);
        mCountryObserver = new SelectCountryObserver(this, mCallback);
        // The captcha and country observers are attached to the fragment lifecycle in onCreate,
        // before the fragment starts, so they can set up whatever they need in their lifecycle
        // callbacks.
        mVerifyCaptchaObserver = new VerifyCaptchaObserver(this, 0);
        getLifecycle().addObserver(mVerifyCaptchaObserver);
        getLifecycle().addObserver(mCountryObserver);
        mAccountAgreementObserver = new AccountAgreementObserver(this, mPrivacyCallBack);
        final ComponentConfigData.ConfigMap configMap = mComponentConfigViewModel.getPrimaryConfig();
        // The smart-lock observer exists only when the primary config allows registration.
        // Otherwise onGugeSmartLockResult is not reached from here.
        if (configMap != null && configMap.isRegister()) {
            mGugeSmartLockObserver = new GugeSmartLockObserver(this, mGugeCallback, mIsExp, mGugeSmartLockViewModel, configMap);
        }
        // Result launchers must be registered before the fragment is started, which is why this
        // happens in onCreate. A grant reads the SIM number, and a denial shows the
        // denied-permission dialog with an empty action.
        mReadPhoneLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
            if (granted) {
                initPhone();
            } else {
                UCLogUtil.i(TAG, "phone state is denied");
                UcPermissionDialogHelper.showPermissionDeniedDialog(requireActivity(), () -> {
                }, Manifest.permission.READ_PHONE_STATE);
            }
        });
        mRegisterViewModel = ViewModelProviders.of(this, mFactory).get(RegisterViewModel.class);
        // On success, the list of countries that support voice codes is cached as JSON in shared
        // preferences. Failures leave the previous cache untouched.
        mRegisterViewModel.getSupportVoiceCountryCode().observe(this, resultResource -> {
            if (Resource.isSuccessed(resultResource.status) && resultResource.data != null) {
                UCSPHelper.putSupportVoiceCodeCountries(BaseApp.mContext, JsonUtils.toJson(resultResource.data));
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_login_main, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the pending delayed phone fill. The runnable also checks mAccountUserName for
        // null as a second guard.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Detaching the popup listener and dropping the widget reference lets the text watcher and
        // delayed tasks detect a destroyed view through their null checks.
        mAccountUserName.mOnPopItemSelectListener = null;
        mAccountUserName = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // LiveData delivers only once the view lifecycle is started, after the views below are
        // bound. Every grant emission then runs start, which fills the account field.
        mSessionViewModel.mGrant.observe(getViewLifecycleOwner(), grant -> start());
        mAccountUserName = view.findViewById(R.id.account_login_username_edit);
        mNextBtn = view.findViewById(R.id.account_login_business_btn);
        mTvErrTip = view.findViewById(R.id.tv_err_tip);
        mNextBtn.setOnClickListener(this);
        // The keyboard is raised after 400 ms only when the session's keyboard count is above 1.
        if (mSessionViewModel.mKeyBoardCount > 1) {
            mAccountUserName.postDelayed(this::showSoftInput, 400);
        }
        mAccountUserName.setOnOperatorCallback(new AccountUserNameEditText.OnOperatorCallback() {

            @Override
            public void onClear() {
                AutoTrace.Companion.get().upload(LoginFullTrace.accountLoginDelPhoneBtn());
            }

            @Override
            public void onCountryCodeClick() {
                mCountryObserver.selectCountry(requireContext());
            }

            @Override
            public void onLoginTypeChanged(String type, int size) {
                // Only the type is kept. The size argument is ignored.
                mPresentInputType = type;
            }
        });
        addUserNameEditListener();
        mAccountUserName.setOnPopItemSelectListener(new AccountUserNameEditText.OnPopItemSelectListener() {

            @Override
            public void onDelete(@NonNull SelectAcBean item) {
                // Deletes the stored login record for that account. The widget manages the list it
                // displays.
                mVerifyViewModel.deleteLoginRecordByAc(item.getAccount());
            }

            @Override
            public void onSelect(SelectAcBean item) {
                final String account = item.getAccount();
                // Only phone-number items are applied, and only after login records were loaded.
                // Selecting an email item changes nothing here.
                if (!TextUtils.isEmpty(account) && PatternUtils.isMobileNum(account) && mAccountList != null) {
                    final String countryCode = item.getCountryCode();
                    mAccountUserName.setUsernameText(account);
                    if (!TextUtils.isEmpty(countryCode)) {
                        mAccountUserName.setCountryCodeText(countryCode);
                    }
                }
            }
        });
        // The three child results come from the agreement text links and are only traced.
        getChildFragmentManager().setFragmentResultListener("PROTOCOL_CLICK", this, (requestKey, result) ->
                AutoTrace.Companion.get().upload(LoginFullTrace.protocolBtn("login_full", "login")));
        getChildFragmentManager().setFragmentResultListener("PRIVACY_CLICK", this, (requestKey, result) ->
                AutoTrace.Companion.get().upload(LoginFullTrace.privacyBtn("login_full", "login")));
        getChildFragmentManager().setFragmentResultListener("SERVICE_CLICK", this, (requestKey, result) ->
                AutoTrace.Companion.get().upload(LoginFullTrace.whatHt("login_full", "login")));
        // Sets the hint and button label from the primary config after all listeners are attached.
        initViewByComponentConfig();
    }

    private void addUserNameEditListener() {
        mAccountUserName.getUsernameEdit().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // The watcher can still fire after onDestroyView has nulled the widget, so it
                // stops there.
                if (mAccountUserName == null) {
                    return;
                }
                manualInputStatistics(s);
                mTvErrTip.setText("");
                // Next is enabled only while the username is non-empty. Every edit also clears the
                // error tip.
                mNextBtn.setEnabled(mAccountUserName.getUserName().length() > 0);
                // Email mode hides the country code. Any other mode saves the typed phone into the
                // session so it can be restored later.
                if (mComponentConfigViewModel.getPrimaryConfig() != null && mComponentConfigViewModel.getPrimaryConfig().isNameEmail()) {
                    mAccountUserName.hindCountryCodeView();
                } else {
                    AccountUtil.saveInputPhone(mAccountUserName.getUserName(), mSessionViewModel);
                }
            }

            private void manualInputStatistics(Editable s) {
                // Only text that looks like a phone number or email is traced. A phone number is
                // labelled "phone" and anything else "email".
                if (hasEditable(s) && (PatternUtils.isMobileNum(s.toString()) || PatternUtils.isEmail(s.toString()))) {
                    if (TextUtils.equals(mCurrentInputModel, AUTOMATIC)) {
                        mCurrentInputModel = MANUAL;
                        return;
                    }
                    final String type = PatternUtils.isMobileNum(s.toString()) ? "phone" : "email";
                    AutoTrace.Companion.get().upload(LoginRegisterTrace.inputPhone("success",
                            type, "0"));
                }
            }
        });
    }

    private void initViewByComponentConfig() {
        if (mComponentConfigViewModel.getPrimaryConfig() != null) {
            // Mobile mode shows the country code, and email mode only changes the hint. The
            // verify-code label takes priority over the voice label when both flags are set.
            if (mComponentConfigViewModel.getPrimaryConfig().isNameMobile()) {
                mAccountUserName.showCountryCode();
                mAccountUserName.setHint(getString(R.string.ac_ui_string_mobile));
            } else if (mComponentConfigViewModel.getPrimaryConfig().isNameEmail()) {
                mAccountUserName.setHint(getString(R.string.ac_ui_string_eamil));
            }
            if (mComponentConfigViewModel.getPrimaryConfig().isConfigVerifyCode()) {
                mNextBtn.setText(R.string.ac_account_boot_verify_login);
            } else if (mComponentConfigViewModel.getPrimaryConfig().isConfigVoice()) {
                mNextBtn.setText(R.string.ac_ui_voice_login);
            }
        }
    }

    private void autoFillUserName() {
        if (mIsOpen) {
            UCLogUtil.w(TAG, "open don't need");
            return;
        }
        // Only mobile mode is auto-filled. A number read earlier is reused. Otherwise, if the
        // permission is held, the launcher's callback gets a grant and runs initPhone. If it is
        // not held, an explanation dialog is shown first.
        if (mComponentConfigViewModel.getPrimaryConfig() != null && mComponentConfigViewModel.getPrimaryConfig().isNameMobile()) {
            if (!TextUtils.isEmpty(mPhone)) {
                mAccountUserName.setCountryCodeText(mCountryCode);
                mAccountUserName.setUsernameText(mPhone);
            } else {
                if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    mReadPhoneLauncher.launch(Manifest.permission.READ_PHONE_STATE);
                } else {
                    String appName = ApkInfoHelper.getAppName(requireActivity(), requireActivity().getPackageName());
                    final BottomAuthorityDialog dialog = BottomAuthorityDialog.newInstance(getString(R.string.ac_ui_phone_authority_dialog_content, appName));
                    // The dialog answers on the activity's fragment manager. The permission is
                    // requested only when its bundle carries true, and a dismissal or false leaves
                    // the field empty.
                    requireActivity().getSupportFragmentManager().setFragmentResultListener("authority_request_key", requireActivity(), (requestKey, result) -> {
                        if (result.getBoolean("authority_bundle_key", false)) {
                            mReadPhoneLauncher.launch(Manifest.permission.READ_PHONE_STATE);
                        }
                    });
                    dialog.show(requireActivity().getSupportFragmentManager(), "BottomAuthorityDialog");
                }
            }
        }
    }

    private void initPhone() {
        // Reads one SIM's info. A missing card, country code or number logs a warning and stops
        // without showing progress.
        LocalSimCardBean simCardBean = PhoneNumberUtil.getOneSimInfo(requireContext());
        if (simCardBean == null) {
            UCLogUtil.w(TAG, "sim info error");
            return;
        }
        String countryCode = simCardBean.mCountryCode;
        String phone = simCardBean.mPhone;
        if (TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(phone)) {
            UCLogUtil.w(TAG, "get data error");
            return;
        }
        // The country code is prefixed with "+" and removed from the number. For example, code "1"
        // and phone "+15550100" give "+1" and "5550100".
        mCountryCode = "+" + countryCode;
        mPhone = phone.replace(mCountryCode, "");
        // Progress is shown now and hidden by the delayed task, which runs only if the view still
        // exists.
        mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_common_str_get_phone_number_auto, true, false));
        showAutoFillPhoneNumDialogStatistics();
        if (mHandler == null) {
            mHandler = new WeakHandler();
        }
        mHandler.postDelayed(() -> {
            if (mAccountUserName == null) {
                return;
            }
            mAccountUserName.setUsernameText(mPhone);
            mAccountUserName.setCountryCodeText(mCountryCode);
            mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_common_str_get_phone_number_auto, false, false));
            AutoTrace.Companion.get().upload(LoginRegisterTrace.inputPhone("success",
                    mPresentInputType, "1"));
            // Set after the fill, so the next phone- or email-shaped edit skips the manual-input
            // trace, as described at MANUAL and AUTOMATIC.
            mCurrentInputModel = AUTOMATIC;
        }, DELAY);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.account_login_business_btn) {
            // The button does not log in directly. It asks for agreement to all terms, and login
            // continues in onAgreementResult.
            mAccountAgreementObserver.launch(this, "ALL", null);
        }
    }

    private void onCountrySelected(Country country) {
        // A null country is ignored. A chosen prefix is shown and also saved in the session for
        // restore.
        if (country == null) {
            return;
        }
        mAccountUserName.setCountryCodeText(country.mobilePrefix);
        AccountUtil.saveInputCountryCode(country.mobilePrefix, mSessionViewModel);
    }

    private void onGugeSmartLockResult(Resource<GugeSmartLockBean> resource) {
        // Code -1 means there is no credential result, so only the message is logged. Any other
        // code is read as carrying data.
        if (resource.code == -1) {
            UCLogUtil.i(TAG, resource.message);
            return;
        }
        final GugeSmartLockBean data = resource.data;
        UCLogUtil.i(TAG, "data.getAutoTraceType()------" + data.getAutoTraceType());
        // "show_dialog" and "nothing_credential" are only traced. Any other type fills the
        // account, and "multiple_credential" adds a trace.
        if ("show_dialog".equals(data.getAutoTraceType())) {
            AutoTrace.Companion.get().upload(LoginFullTrace.chooseAccountPage("register"));
            return;
        }
        if ("nothing_credential".equals(data.getAutoTraceType())) {
            AutoTrace.Companion.get().upload(LoginFullTrace.chooseAccountPageBtn("register", "2"));
            return;
        }
        mSessionViewModel.mInputPhone = data.getAccount();
        // The session keeps the raw account, while the field gets the rtlString form for display.
        mAccountUserName.setUsernameText(AccountUtil.rtlString(data.getAccount()));
        if ("multiple_credential".equals(data.getAutoTraceType())) {
            AutoTrace.Companion.get().upload(LoginFullTrace.chooseAccountPageBtn("register", "1"));
        }
    }

    private void start() {
        setRecentLoginUsername();
    }

    /**
     * 获取最近登录用户名
     */
    private void setRecentLoginUsername() {
        final boolean mIsPhone = mComponentConfigViewModel.getPrimaryConfig() != null && mComponentConfigViewModel.getPrimaryConfig().isNameMobile();
        // Input already restored from the session wins, and stored login records are not queried.
        final boolean isRestore = AccountUtil.restoreUserNameIfNecessary(mAccountUserName, mSessionViewModel, mIsPhone);
        if (isRestore) {
            return;
        }
        // Records are filtered to the current mode. The first match fills the field and the whole
        // list backs the dropdown. With no match the field is auto-filled. With no records the
        // field is auto-filled only when the session has no typed phone.
        mVerifyViewModel.queryLoginRecord().observe(getViewLifecycleOwner(), list -> {
            if (!Lists.isNullOrEmpty(list)) {
                final List<SelectAcBean> result = new ArrayList<>();
                readLoginRecord(result, list);
                if (Lists.isNullOrEmpty(result)) {
                    autoFillUserName();
                    return;
                }
                mAccountList = result;
                SelectAcBean recentLoginBean = result.get(0);
                mAccountUserName.setUsernameText(recentLoginBean.getAccount());
                mAccountUserName.setLoginUserRecord(result);
                mAccountUserName.setCountryCodeText(recentLoginBean.getCountryCode());
                final String type = PatternUtils.isMobileNum(recentLoginBean.getAccount()) ? "phone" : "email";
                AutoTrace.Companion.get().upload(LoginRegisterTrace.inputPhone("success",
                        type, "1"));
            } else if (TextUtils.isEmpty(mSessionViewModel.mInputPhone)) {
                autoFillUserName();
            }
        });
    }

    /**
     * Keeps records that match the mode's simple phone or email pattern, in their original order.
     * With no primary config, or neither mode, the result stays empty and the caller falls back to
     * autoFillUserName.
     */
    private void readLoginRecord(List<SelectAcBean> result, List<SelectAcBean> list) {
        if (mComponentConfigViewModel.getPrimaryConfig() != null) {
            if (mComponentConfigViewModel.getPrimaryConfig().isNameMobile()) {
                for (int i = 0; i < list.size(); i++) {
                    SelectAcBean bean = list.get(i);
                    if (PatternUtils.matchMobileSimple(bean.getAccount())) {
                        result.add(list.get(i));
                    }
                }
            } else if (mComponentConfigViewModel.getPrimaryConfig().isNameEmail()) {
                for (int i = 0; i < list.size(); i++) {
                    SelectAcBean bean = list.get(i);
                    if (PatternUtils.matchEmailSimple(bean.getAccount())) {
                        result.add(list.get(i));
                    }
                }
            }
        }
    }

    /**
     * 登录
     */
    private void loginClick() {
        // With no network, a toast is shown and nothing is validated or sent.
        if (!NetInfoHelper.isConnectNet(getContext())) {
            showNoNetworkToast(mNextBtn);
            return;
        }
        // Without a primary config the format is not checked here. A format error shows a tip and
        // stops before nextClick.
        if (mComponentConfigViewModel.getPrimaryConfig() != null) {
            if (mComponentConfigViewModel.getPrimaryConfig().isNameMobile()) {
                if (mAccountUserName != null && !PatternUtils.matchMobileSimple(mAccountUserName.getUserName())) {
                    mTvErrTip.setText(getString(R.string.ac_ui_mobile_format_error_tip));
                    return;
                }
            } else if (mComponentConfigViewModel.getPrimaryConfig().isNameEmail()) {
                if (mAccountUserName != null && !PatternUtils.matchEmailSimple(mAccountUserName.getUserName())) {
                    mTvErrTip.setText(getString(R.string.ac_ui_email_format_error_tip));
                    return;
                }
            }
        }
        nextClick();
    }

    /**
     * 点击下一步
     */
    private void nextClick() {
        // A combined register-or-login business type is set before the request. mCheckRegister
        // later replaces it with the specific register or login type.
        ProcessManager.Companion.get().generateBusinessType(
                new BusinessTypeData.Builder()
                        .fromType("app_verify_code_auto_register_login")
                        .group("app_verify_code_login")
                        .isHalfLogin(false)
        );
        AutoTrace.Companion.get().upload(ProphetTrace.uploadProphet(
                "LoginEventStartClick",
                "FullLogin",
                "FullLogin",
                "FullLogin",
                System.currentTimeMillis() + ""));
        // The first attempt sends an empty captcha. Captcha retries call next with the captcha
        // page's result.
        next("");
    }

    private void next(String captcha) {
        final String userName = mAccountUserName.getUserName();
        final String region = mAccountUserName.getRegion();
        // A request is skipped only when the region is empty and the text is not a simple email.
        // For example, region "" with "abc" is skipped, while any non-empty region lets it
        // through.
        boolean isEmail = TextUtils.isEmpty(region) && !PatternUtils.matchEmailSimple(userName);
        // Throws NullPointerException when there is no primary config, so this path needs one.
        final ComponentConfigData.ConfigMap configMap = Objects.requireNonNull(mComponentConfigViewModel.getPrimaryConfig());
        // In voice mode, a region without voice support switches the config to its downgrade and
        // sends no request.
        if (configMap.isConfigVoice() && !VoiceCodeConfigManager.getInstance().isSupportCountry(requireActivity(), region)) {
            UCLogUtil.i(TAG, "switchDowngradeByVoice");
            mComponentConfigViewModel.switchDowngradeByVoice();
            return;
        }
        if (!TextUtils.isEmpty(userName) && !isEmail) {
            // Each call observes a new LiveData with the shared mCheckRegister observer.
            mVerifyViewModel.checkRegister(userName, region, captcha).observe(getViewLifecycleOwner(), mCheckRegister);
        }
    }

    /**
     * Success and loading report the input type. Error reports "code,message", for example
     * "1001,busy".
     */
    private void nextStatistics(Resource<CheckRegisterBean.RegisterStatus> resource) {
        if (Resource.isSuccessed(resource.status)) {
            AutoTrace.Companion.get().upload(LoginRegisterTrace.nextBtn("success", mPresentInputType));
        } else if (Resource.isError(resource.status)) {
            AutoTrace.Companion.get().upload(LoginRegisterTrace.nextBtn("success", resource.code + "," + resource.message));
        } else if (Resource.isLoading(resource.status)) {
            AutoTrace.Companion.get().upload(LoginRegisterTrace.nextBtn("loading", mPresentInputType));
        }
    }

    /**
     * 跳转验证码登录页面
     */
    private void handleNextLoginProcess() {
        // Called only for registered accounts. It opens the verification-code login page with the
        // same voice or SMS panel rule as the register path.
        AutoTrace.Companion.get().upload(LoginFullTrace.accountLoginNextBtn("success"));
        final ComponentConfigData.ConfigMap configMap = mComponentConfigViewModel.getPrimaryConfig();
        final Bundle bundle = new Bundle();
        bundle.putString("KEY_RESET_LOGIN_PANEL", (configMap != null && configMap.
                isConfigVoice()) ? "VOICE" : "SMS");
        findNavController().navigate(R.id.action_fragment_login_to_fragment_verify_code_login, bundle);
    }

    private void onAgreementResult(@NonNull AgreementResult result) {
        if (result.getChecked()) {
            // The plan type picks which agreement trace is uploaded. Either way login proceeds
            // through loginClick.
            if (result.getPlanType()) {
                AutoTrace.Companion.get().upload(LoginFullPrivacyTrace.
                        useProtocolAirBtn("1", result.getPopShowTrace()));
            } else {
                AutoTrace.Companion.get().upload(LoginFullPrivacyTrace.
                        useProtocolBtn("1", result.getDialogShowTrace()));
            }
            loginClick();
        } else {
            // Without agreement the flow simply ends here. The agreement UI keeps the user on this
            // page.
            UCLogUtil.i(TAG, "privacy item is not checked");
        }
    }

    private void showAutoFillPhoneNumDialogStatistics() {
        AutoTrace.Companion.get().upload(LoginRegisterTrace.loadingPhoneDialog());
    }

    /**
     * Runs from a delayed post, so the view may already be destroyed. It focuses the field before
     * raising the keyboard.
     */
    private void showSoftInput() {
        if (mAccountUserName != null && mAccountUserName.getUsernameEdit() != null) {
            mAccountUserName.getUsernameEdit().requestFocus();
            KeyboardUtils.showSoftInput(mAccountUserName.getUsernameEdit());
        }
    }
}
