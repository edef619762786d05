/*
 * Shows a phone-number login screen whose next-step button starts a verification-code login or
 * registration over WhatsApp. Choosing a country queries the OTP types offered for that calling
 * code, then either relabels the button or asks the config view model to downgrade away from
 * WhatsApp. A tap on the button goes to the agreement observer, whose callback mPrivacyCallBack
 * calls next once the privacy item is checked. next checks registration, and mCheckRegister then
 * saves the session data and navigates to the register or verify-code screen, or runs a captcha
 * and retries next with its key. Activity-scoped view models carry the username, country code and
 * process token to the following screens.
 */
package com.platform.usercenter.ui.login.primary;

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

import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.ac.utils.PatternUtils;
import com.platform.usercenter.account.LoginFullPrivacyTrace;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.LoginRegisterTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.AgreementResult;
import com.platform.usercenter.data.BusinessTypeData;
import com.platform.usercenter.data.ComponentConfigData;
import com.platform.usercenter.data.Country;
import com.platform.usercenter.data.SelectAcBean;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.data.request.GetOtpTypeBean;
import com.platform.usercenter.observer.AccountAgreementObserver;
import com.platform.usercenter.observer.SelectCountryObserver;
import com.platform.usercenter.observer.ThirdLoginObserver;
import com.platform.usercenter.observer.VerifyCaptchaObserver;
import com.platform.usercenter.process.ProcessManager;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.utils.FullThirdEventListener;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.GetOtpTypeViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.VerifyViewModel;
import com.platform.usercenter.widget.AccountUserNameEditText;
import com.platform.usercenter.widget.OperatorCallbackDefaults;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * WhatsApp 登录页：输入手机号后，通过 WhatsApp 验证码登录或注册
 */
public class AccountLoginWhatsFragment extends BaseInjectFragment {

    private static final String TAG = "AccountLoginWhatsFragment";
    private AccountUserNameEditText mAccountUserName;
    private NearButton mNextStepBtn;
    private ComponentConfigViewModel mComponentConfigViewModel;
    private VerifyViewModel mVerifyViewModel;
    /**
     * Input type reported with the success and loading next-button traces; nothing in this class
     * changes it from "phone".
     */
    private String mPresentInputType = "phone";
    private SelectCountryObserver mCountryObserver;
    private ThirdLoginObserver mThirdLoginObserver;
    private VerifyCaptchaObserver mVerifyCaptchaObserver;
    private AccountAgreementObserver mAccountAgreementObserver;
    ThirdLoginViewModel mThirdLoginViewModel;
    private SessionViewModel mSessionViewModel;
    GetOtpTypeViewModel mGetOtpTypeViewModel;

    @Inject
    ViewModelProvider.Factory mFactory;
    @Inject
    @Named("is_exp")
    boolean mIsExp;
    /**
     * Last non-empty calling code passed to pullGetOtpType.
     */
    private String curCountryCallingCode;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_login_main, container, false);
    }

    /**
     * mFactory must already be injected when this runs, since every view model lookup here except
     * ThirdLoginViewModel's goes through it. GetOtpType, ComponentConfig and Session models are
     * scoped to the activity, so other fragments of the same activity share their state. Verify
     * and ThirdLogin models live only as long as this fragment.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGetOtpTypeViewModel = ViewModelProviders.of(requireActivity(),mFactory).get(GetOtpTypeViewModel.class);
        mVerifyViewModel = ViewModelProviders.of(this, mFactory).get(VerifyViewModel.class);
        mComponentConfigViewModel = ViewModelProviders.of(requireActivity(),
                mFactory)
                .get(ComponentConfigViewModel.class);
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory)
                .get(SessionViewModel.class);
        // Country picks come back through mCallback, which refreshes the OTP types and the shown
        // country code.
        mCountryObserver = new SelectCountryObserver(this, mCallback);
        getLifecycle().addObserver(mCountryObserver);
        mThirdLoginViewModel = ViewModelProviders
                .of(this,
                        new ThirdAccountViewModel.Factory())
                .get(ThirdLoginViewModel.class);
        mThirdLoginObserver = new ThirdLoginObserver(this, mFactory, false,
                new FullThirdEventListener(this,
                        mThirdLoginViewModel.initProcessProvider()));
        // Started from mCheckRegister when the server demands a captcha.
        mVerifyCaptchaObserver = new VerifyCaptchaObserver(this, 0);
        getLifecycle().addObserver(mThirdLoginObserver);
        getLifecycle().addObserver(mVerifyCaptchaObserver);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAccountUserName = Views.findViewById(view, R.id.account_login_username_edit);
        mNextStepBtn = Views.findViewById(view, R.id.account_login_business_btn);
        // The listener is registered before mAccountAgreementObserver is assigned at the end of
        // this method. It is only read when tapped, so it is set by then.
        Views.setViewClickListener(view1 -> {
            mAccountAgreementObserver.launch(this, "ALL", null);
        }, mNextStepBtn);
        mAccountUserName.setOnOperatorCallback(new AccountUserNameEditText.OnOperatorCallback() {
            @Override
            public void onCountryCodeClick() {
                // Uploads the "start" half of the country-change trace; mCallback uploads the
                // matching "end" half with the chosen prefix.
                mCountryObserver.selectCountry(requireContext());
                AutoTrace.Companion.get().upload(
                        LoginFullTrace.countryCodeChange(
                                mComponentConfigViewModel.getPrimaryConfig().getType(),
                                mComponentConfigViewModel.getCurrentOrders(),
                                mComponentConfigViewModel.getPrimaryConfig().isRegister() ? "register" : "login",
                                mComponentConfigViewModel.getLastLoginConfigName(),
                                "start",
                                mAccountUserName.getRegion()
                        )
                );
            }

            @Override
            public void onLoginTypeChanged(String type, int usernameLength) {
                // This is a second path that sets the button state, alongside the text watcher
                // below; whichever runs last wins.
                mNextStepBtn.setEnabled(usernameLength > 0);
            }


            @Override
            public void onClear() {
                OperatorCallbackDefaults.clearDefault(this);
            }
        });
        mAccountUserName.getUsernameEdit()
                .addTextChangedListener(new TextWatcherAdapter() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        String s1 = s.toString();
                        if (!TextUtils.isEmpty(s1)) {
                            // A phone number needs at least 6 characters and the simple mobile
                            // pattern. Only such input is saved to the session. For example, a
                            // 5-character entry skips this branch, so the button follows the email
                            // pattern alone.
                            if ((s1.length() >= 6) && PatternUtils.matchMobileSimple(s1)) {
                                mNextStepBtn.setEnabled(true);
                                AccountUtil.saveInputPhone(s1, mSessionViewModel);
                            } else {
                                mNextStepBtn.setEnabled(PatternUtils.matchEmailSimple(s1));
                            }
                        } else {
                            mNextStepBtn.setEnabled(false);
                        }
                    }
                });
        mNextStepBtn.setText(R.string.ac_ui_whats_app_login);
        mAccountUserName.showCountryCode();
        mAccountUserName.setHint(getString(R.string.ac_ui_string_mobile));
        // The keyboard pops up only after the session has counted more than one showing. The 300
        // ms delay lets the view settle before focus is requested.
        if (mSessionViewModel.mKeyBoardCount > 1) {
            mAccountUserName.postDelayed(this::showSoftInput, 300);
        }
        // Must run before the agreement observer is built? No: order here only fixes the prefill;
        // the observer is created last and used on tap.
        setLoginUsername();
        mAccountAgreementObserver = new AccountAgreementObserver(this, mPrivacyCallBack);
    }

    /**
     * Handles the OTP-type reply for the chosen country. It acts only on a successful reply with a
     * non-null type list; loading and error replies change nothing. The loop scans every entry
     * without breaking, so any "WHATSAPP" entry keeps the WhatsApp label. With no such entry, the
     * config view model switches to its downgrade path.
     */
    Observer<Resource<GetOtpTypeBean.Result>> getOtpType = resource -> {
        if (Resource.isSuccessed(resource.status) && resource.data != null && resource.data.getOtpTypes() != null){ //网络请求成功
            boolean isWA = false;
            for(String otyTypes : resource.data.getOtpTypes()) { //判断当前能不能是否拿到WHATSAPP门控
                if(otyTypes.equals("WHATSAPP")){
                    isWA = true;
                }
            }
            if (isWA) { //可以拿到说明门控可以
                mNextStepBtn.setText(R.string.ac_ui_whatsapp_login_tip);
            }else{ //拿不到说明门控不可以，降级
                mComponentConfigViewModel.switchDowngradeByWhatsApp();
            }
        }
    };

    /**
     * Prefills the username. If the session already restores one, the login-record query is
     * skipped. Otherwise the first stored record that fits the current primary config fills the
     * name and country code. The session restore then runs again after that, so its values are
     * applied last.
     */
    private void setLoginUsername() {
        if (AccountUtil.restoreUserNameIfNecessary(mAccountUserName, mSessionViewModel)) {
            return;
        }
        mVerifyViewModel.queryLoginRecord().observe(getViewLifecycleOwner(), list -> {
            if (!Lists.isNullOrEmpty(list)) {
                List<SelectAcBean> accountLoginConfigs = new ArrayList<>();
                readLoginRecord(list, accountLoginConfigs);
                if (!Lists.isNullOrEmpty(accountLoginConfigs)) {
                    SelectAcBean accountLoginConfig = accountLoginConfigs.get(0);
                    mAccountUserName.setUsernameText(accountLoginConfig.getAccount());
                    mAccountUserName.setCountryCodeText(accountLoginConfig.getCountryCode());
                }
            }
            AccountUtil.restoreUserNameIfNecessary(mAccountUserName, mSessionViewModel);
        });
    }

    /**
     * Copies into matchList, in their original order, only the records whose account fits the
     * primary config. The mobile check takes precedence over the email check. A null config, or
     * one that is neither mobile nor email, leaves matchList empty, so the caller fills nothing.
     */
    private void readLoginRecord(List<SelectAcBean> originList,
                                 List<SelectAcBean> matchList) {
        ComponentConfigData.ConfigMap currentConfig = mComponentConfigViewModel
                .getPrimaryConfig();
        if (currentConfig == null) {
            return;
        }
        if (currentConfig.isNameMobile()) {
            for (int i = 0; i < originList.size(); i++) {
                if (!PatternUtils.matchMobileSimple(originList.get(i).getAccount())) {
                    continue;
                }
                matchList.add(originList.get(i));
            }
        } else if (currentConfig.isNameEmail()) {

            for (int i = 0; i < originList.size(); i++) {
                if (!PatternUtils.matchEmailSimple(originList.get(i).getAccount())) {
                    continue;
                }
                matchList.add(originList.get(i));
            }
        }
    }

    /**
     * A null country, such as a cancelled pick, is ignored. Otherwise the OTP-type query starts
     * before the field and the session get the new prefix.
     */
    private final Callback<Country> mCallback = (country) -> {
        if (country == null) {
            return;
        }
        AutoTrace.Companion.get().upload(
                LoginFullTrace.countryCodeChange(
                        mComponentConfigViewModel.getPrimaryConfig().getType(),
                        mComponentConfigViewModel.getCurrentOrders(),
                        mComponentConfigViewModel.getPrimaryConfig().isRegister() ? "register" : "login",
                        mComponentConfigViewModel.getLastLoginConfigName(),
                        "end",
                        country.mobilePrefix
                )
        );
        pullGetOtpType(country.mobilePrefix);
        mAccountUserName.setCountryCodeText(country.mobilePrefix);
        AccountUtil.saveInputCountryCode(country.mobilePrefix, mSessionViewModel);
    };

    /**
     * Runs the registration check only when the privacy item is checked. The trace type depends on
     * whether the plan type was true. The first attempt passes an empty captcha key; a retry after
     * a captcha passes the real key.
     */
    private final Callback<AgreementResult> mPrivacyCallBack = result -> {
        if (result.getChecked()) {
            if (result.getPlanType()) {
                AutoTrace.Companion.get().upload(LoginFullPrivacyTrace
                        .useProtocolAirBtn("1", result.getPopShowTrace()));
            } else {
                AutoTrace.Companion.get().upload(LoginFullPrivacyTrace
                        .useProtocolBtn("1", result.getDialogShowTrace()));
            }
            next("");
        } else {
            UCLogUtil.i(TAG, "privacy item is not checked");
        }
    };

    /**
     * Quietly returns for an empty username, or for one that is neither an email nor paired with a
     * non-empty country code. Each call observes a fresh checkRegister LiveData with the shared
     * mCheckRegister observer, so a captcha retry reuses the same result handling.
     */
    private void next(String captchaKey) {
        if (!NetInfoHelper.isConnectNet(getContext())) {
            showNoNetworkToast(mNextStepBtn);
            return;
        }
        final String userName = mAccountUserName.getUserName();
        final String countryCode = mAccountUserName.getRegion();
        boolean isMobileEmail = PatternUtils.matchEmailSimple(userName)
                || !TextUtils.isEmpty(countryCode);
        if (TextUtils.isEmpty(userName) || !isMobileEmail) {
            return;
        }
        AutoTrace.Companion.get().upload(LoginFullTrace
                .firstLoginBtn("success",
                        mComponentConfigViewModel.getPrimaryType(),
                        mComponentConfigViewModel.getCurrentOrders(),
                        mComponentConfigViewModel.getPrimaryName(),
                        mComponentConfigViewModel.getPrimaryRegister()));
        mVerifyViewModel.checkRegister(userName, countryCode, captchaKey).observe(getViewLifecycleOwner(),
                mCheckRegister);
    }

    /**
     * Hides the keyboard and traces every status, loading included. The username is read from the
     * field when the result arrives, not taken from the request. On success the session gets the
     * name, country code, process token and upgrade flag that the next screen reads.
     */
    private Observer<Resource<CheckRegisterBean.RegisterStatus>> mCheckRegister = (resource -> {
        KeyboardUtils.hideSoftInput(requireActivity());
        nextStatistics(resource);
        final String userName = mAccountUserName.getUserName();
        final String countryCode = mAccountUserName.getRegion();
        if (Resource.isSuccessed(resource.status) && resource.data != null
                && !TextUtils.isEmpty(userName)) {
            mSessionViewModel.mUserName = userName;
            mSessionViewModel.mCountryCode = countryCode;
            mSessionViewModel.mProcessToken = resource.data.getNextProcessToken();
            mSessionViewModel.mNeedUpgrade = resource.data.isNeedUpgrade();
            // An unregistered number is routed to automatic registration, and a registered one to
            // automatic login. Both mark the WhatsApp panel in the navigation bundle.
            if (!resource.data.isRegistered()) {
                ProcessManager.Companion.get().generateBusinessType(
                        new BusinessTypeData.Builder()
                                .fromType("app_verify_code_auto_register")
                                .group("app_verify_code_login")
                                .isHalfLogin(false));
                mComponentConfigViewModel.getPrimaryConfig();
                Bundle bundle = new Bundle();
                bundle.putString("KEY_RESET_LOGIN_PANEL", "WHATSAPP");
                findNavController().navigate(R.id.action_fragment_login_to_register_sms_fragment, bundle);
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
            }
        } else if (Resource.isError(resource.status)) {
            // A captcha reply starts the captcha flow and listens for "captcha_result" on the
            // parent fragment manager, tied to this fragment's lifecycle. Any key other than
            // "captcha_fail" reruns next with that key. The return skips the error toast and
            // trace.
            if (resource.data != null && resource.data.getCaptcha() != null &&
                    !TextUtils.isEmpty(
                            resource.data.getCaptcha().getCaptchaHTML())) {
                mVerifyCaptchaObserver
                        .startCaptcha(resource.data.getCaptcha().getCaptchaHTML());

                getParentFragmentManager()
                        .setFragmentResultListener("captcha_result", this, (s, bundle) -> {
                            String captchaKey = bundle.getString("captcha_result");
                            if (!"captcha_fail".equals(captchaKey)) {
                                next(captchaKey);
                            }
                        });
                return;
            }
            CustomToast.showToast(requireContext(), resource.message);
            AutoTrace.Companion.get().upload(LoginFullTrace
                    .accountLoginNextBtn(resource.code + resource.message));
        } else if (Resource.isLoading(resource.status)) {
            AutoTrace.Companion.get()
                    .upload(LoginFullTrace.accountLoginNextBtn("loading"));
        }
    });

    /**
     * Shared by the registered branch of mCheckRegister: it traces success and opens the
     * verify-code login screen with the WhatsApp panel key.
     */
    private void handleNextLoginProcess() {
        AutoTrace.Companion.get().upload(LoginFullTrace
                .accountLoginNextBtn("success"));
        mComponentConfigViewModel.getPrimaryConfig();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_RESET_LOGIN_PANEL", "WHATSAPP");
        findNavController().navigate(R.id.action_fragment_login_to_fragment_verify_code_login, bundle);
    }

    /**
     * Maps the check-register status to the registration next-button trace. Error replies report
     * the code and message joined by a comma.
     */
    private void nextStatistics(Resource<CheckRegisterBean.RegisterStatus> resource) {
        if (Resource.isSuccessed(resource.status)) {
            AutoTrace.Companion.get()
                    .upload(LoginRegisterTrace.nextBtn("success", mPresentInputType));
        } else if (Resource.isError(resource.status)) {
            AutoTrace.Companion.get().upload(LoginRegisterTrace.nextBtn("success", resource.code + "," + resource.message));
        } else if (Resource.isLoading(resource.status)) {
            AutoTrace.Companion.get()
                    .upload(LoginRegisterTrace.nextBtn("loading", mPresentInputType));
        }
    }

    /**
     * 根据国家码拉取可用的验证码类型
     * @param countryCode
     */
    private void pullGetOtpType(String countryCode){
        // An empty code triggers no request and leaves curCountryCallingCode unchanged. The result
        // is observed with the fragment, not its view, as lifecycle owner.
        if (TextUtils.isEmpty(countryCode)) return;
        curCountryCallingCode = countryCode;
        mGetOtpTypeViewModel.getOtpType(null,
                null, countryCode).observe(this,getOtpType);
    }


    /**
     * Focus must be on the edit text before the soft keyboard is asked for.
     */
    private void showSoftInput() {
        mAccountUserName.getUsernameEdit().requestFocus();
        KeyboardUtils.showSoftInput(mAccountUserName.getUsernameEdit());
    }

}
