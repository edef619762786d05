/*
 * Exposes the third-party login, binding, registration, password and verification-code requests as
 * LiveData, each forwarded to an IThirdLoginRepository. The provider's authorisation result is
 * kept in a static field, so it outlives any single view model instance.
 * thirdLogin(AuthorizedBean) stores that bean, copies its access token into AuthorizeConstants and
 * preferences, then builds a LoginParam for the repository. clearProcessToken blanks the
 * process-token preference entries, and initProcessProvider looks up a process provider through
 * ARouter.
 */
package com.platform.usercenter.third.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.ui.api.IProcessProvider;
import com.platform.usercenter.account.third.data.AuthorizedBean;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.verify.data.ProgressBean;
import com.platform.usercenter.third.bean.BindBean;
import com.platform.usercenter.third.bean.BindMobileAndLoginBean;
import com.platform.usercenter.third.bean.CheckAndLoginBean;
import com.platform.usercenter.third.bean.CheckBindMobileValidateCodeBean;
import com.platform.usercenter.third.bean.CheckRegisterBean;
import com.platform.usercenter.third.bean.CheckRegisterValidateCodeBean;
import com.platform.usercenter.third.bean.CheckValidateCodeAndUserstatusBean;
import com.platform.usercenter.third.bean.ListBindedInfoBean;
import com.platform.usercenter.third.bean.LoginBean;
import com.platform.usercenter.third.bean.SendBindMobileValidateCodeBean;
import com.platform.usercenter.third.bean.SendLoginValidateCodeBean;
import com.platform.usercenter.third.bean.SendRegisterValidateCodeBean;
import com.platform.usercenter.third.bean.SetPasswordBean;
import com.platform.usercenter.third.bean.ValidatePasswordBean;
import com.platform.usercenter.third.data.ThirdBindLoginResp;
import com.platform.usercenter.third.data.ThirdLoginResp;
import com.platform.usercenter.third.data.ThirdUpgradeLoginBean;
import com.platform.usercenter.third.data.request.BindLoginParam;
import com.platform.usercenter.third.data.request.LoginParam;
import com.platform.usercenter.third.repository.IThirdLoginRepository;
import com.platform.usercenter.third.stragety.AuthorizeConstants;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;

import java.util.ArrayList;
import java.util.List;

public class ThirdLoginViewModel extends ViewModel {
    /**
     * A request code, so it does not clash with THIRD_RESULT_CODE_CANCEL even though both are
     * 10001; one identifies the request, the other the outcome.
     */
    public static final int THIRD_LOGIN_REQUEST_CODE = 10001;
    public static final String THIRD_UPGRADE_LOGIN = "thirdUpgradeLogin";
    /**
     * These flow names are fragment class names held as plain strings.
     */
    public static final String FLOW_MAIN_REGISTER = "ThirdAccountBindFragment";
    public static final String FLOW_EMAIL_REGISTER = "ThirdCountryRegionFragment";
    public static final String FLOW_CHANGE_BIND = "ThirdChangeBindFragment";
    public static final String FROM_MUL_CHOOSE_TYPE = "fromMulChooseType";
    /**
     * The same value that ThirdAccountViewModel.loginSuccess passes to setResult.
     */
    public static final int THIRD_RESULT_CODE_SUCCESS = 10000;
    public static final int THIRD_RESULT_CODE_CANCEL = 10001;
    /**
     * Static and public, so every instance shares it and any code can overwrite it directly or
     * through setAuthorizeBean.
     */
    public static AuthorizedBean authorizeBean;

    /**
     * Package-private; ThirdAccountViewModel.Factory creates it with the ThirdLoginRepository
     * singleton.
     */
    ThirdLoginViewModel(IThirdLoginRepository repository) {
        this.mRepository = repository;
    }

    public static AuthorizedBean getAuthorizeBean() {
        return authorizeBean;
    }

    public static void setAuthorizeBean(AuthorizedBean authorizeBean) {
        ThirdLoginViewModel.authorizeBean = authorizeBean;
    }

    public LiveData<Resource<ArrayList<String>>> getVoiceCodeCountryCode() {
        return mRepository.getVoiceCodeCountryCode();
    }

    public LiveData<Resource<SendLoginValidateCodeBean.Response>> sendLoginCode(String type) {
        return mRepository.sendLoginCode(type);
    }

    public LiveData<Resource<SendBindMobileValidateCodeBean.Response>> sendCodeBind(String type, String countryCode, String number) {
        return mRepository.sendCodeBind(type, countryCode, number);
    }

    public LiveData<Resource<CheckValidateCodeAndUserstatusBean.Response>> checkLoginCode(String code) {
        return mRepository.checkLoginCode(code);
    }

    public LiveData<Resource<CheckBindMobileValidateCodeBean.Response>> checkBindCode(String countryCode, String phoneNumber, String code) {
        return mRepository.checkBindCode(countryCode, phoneNumber, code);
    }

    public LiveData<Resource<BindMobileAndLoginBean.Response>> bindAndLogin(boolean agreePrivacyPolicy) {
        return mRepository.bindAndLogin(agreePrivacyPolicy);
    }

    /**
     * All five strings are handed to the repository unchanged.
     */
    public LiveData<Resource<BindBean.Response>> bind(String accessToken, String type, String ConfirmTip, String isCancelToLogin, String gToken) {
        return mRepository.bind(accessToken, type, ConfirmTip, isCancelToLogin, gToken);
    }

    /**
     * Raw-string variant; the overload that takes an AuthorizedBean builds its parameters from the
     * bean instead.
     */
    public LiveData<Resource<LoginBean.Response>> thirdLogin(String type, String accessToken, String uuid, String secret, String appInfo) {
        return mRepository.thirdLogin(type, accessToken, uuid, secret, appInfo);
    }

    public LiveData<Resource<List<ListBindedInfoBean.Response>>> queryThirdBindInfo(String accountToken) {
        return mRepository.queryThirdBindInfo(accountToken);
    }

    public LiveData<Resource<CheckAndLoginBean.Response>> checkAndLogin(String code) {
        return mRepository.checkAndLogin(code);
    }

    public LiveData<Resource<SendRegisterValidateCodeBean.Response>> sendRegisterCode(String email) {
        return mRepository.sendRegisterCode(email);
    }

    public LiveData<Resource<CheckRegisterValidateCodeBean.Response>> checkRegisterCode(String code) {
        return mRepository.checkRegisterCode(code);
    }

    public LiveData<Resource<CheckRegisterBean.Response>> checkRegister(String code, String countryCode, String region) {
        return mRepository.checkRegister(code, countryCode, region);
    }

    public LiveData<Resource<SetPasswordBean.Response>> setPwd(String password) {
        return mRepository.setPwd(password);
    }

    public LiveData<Resource<ValidatePasswordBean.Response>> checkPwd(String type) {
        return mRepository.checkPwd(type);
    }

    /**
     * Declared as the interface, so any IThirdLoginRepository implementation can be supplied
     * through the constructor.
     */
    private IThirdLoginRepository mRepository;
    /**
     * Public and mutable so screens can push progress states into it.
     */
    public MutableLiveData<ProgressBean> mProgressLiveData = new MutableLiveData<>();

    /**
     * Writes empty strings instead of removing keys, so later reads get an empty value. The first
     * key is also the one that ThirdAccountViewModel.saveProcessToken fills.
     */
    public void clearProcessToken() {
        SPreferenceCommonHelper.setString(BaseApp.mContext, "processToken", "");
        SPreferenceCommonHelper.setString(BaseApp.mContext, "processToken_code", "");
        SPreferenceCommonHelper.setString(BaseApp.mContext, "unstatus_processToken", "");
    }

    public IProcessProvider initProcessProvider() {
        // navigation returns whatever is registered at this path. Anything that is not an
        // IProcessProvider, including a null result, gives null, so callers must check for null.
        Object service = ARouter.getInstance().build("/account/process_static_provider").navigation();
        if (service instanceof IProcessProvider) {
            return (IProcessProvider) service;
        }
        return null;
    }

    public LiveData<Resource<ArrayList<ListBindedInfoBean.Response>>> getBindList(String states) {
        return mRepository.getBindList(states);
    }

    public LiveData<Resource<ThirdUpgradeLoginBean.Response>> upgradeLogin(String ticket) {
        return mRepository.upgradeLogin(ticket);
    }

    public LiveData<Resource<ThirdLoginResp>> thirdLogin(AuthorizedBean bean) {
        // The shared AuthorizeConstants field and the static bean are updated before the request
        // is built, so other code reading either one sees this authorisation.
        AuthorizeConstants.AUTHORIZE_TOKEN = bean.getAccessToken();
        setAuthorizeBean(bean);
        SPreferenceCommonHelper.setString(BaseApp.mContext, AuthorizeConstants.AUTHORIZE_TOKEN, bean.getAccessToken());
        // Arguments in order: the access token, the current AuthorizeConstants provider, the bean
        // id, a fixed empty string and the birthday.
        LoginParam param = new LoginParam(
                bean.getAccessToken(),
                AuthorizeConstants.AUTHORIZE_CURRENT,
                bean.getId(),
                "",
                bean.getBirthday());
        // Unlike the string overload, this one sends a single LoginParam and returns
        // ThirdLoginResp.
        return mRepository.thirdLogin(param);
    }

    /**
     * The parameter object is forwarded as given; this view model does nothing to it.
     */
    public LiveData<Resource<ThirdBindLoginResp>> bindLogin(BindLoginParam param) {
        return mRepository.bindLogin(param);
    }
}
