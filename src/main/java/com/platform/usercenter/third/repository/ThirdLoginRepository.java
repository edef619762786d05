/*
 * Implements IThirdLoginRepository as a process-wide singleton that turns each request into
 * observable LiveData. Each method builds a BaseNetworkBound around an anonymous protocol handle,
 * and that handle's createCall delegates to RemoteThirdDataSource. That data source is built on
 * the ThirdApiService shared with ThirdAccountRepository. All methods but one use
 * BaseProtocolNoTokenHandle. queryThirdBindInfo uses BaseProtocolTokenHandle instead: its
 * createCall receives a token, and it supplies a secondary token from the IAccountProvider looked
 * up at construction.
 */
package com.platform.usercenter.third.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.components.provider.ComponentException;
import com.platform.usercenter.basic.core.mvvm.AbsentLiveData;
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolTokenHandle;
import com.platform.usercenter.components.provider.IAccountProvider;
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
import com.platform.usercenter.third.repository.remote.RemoteThirdDataSource;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 三方数据仓库
 */
public class ThirdLoginRepository implements IThirdLoginRepository {


    /**
     * Guards creation of mRepository; getInstance takes this lock on every call, not just the
     * first.
     */
    private static final Object S_LOCK = new Object();

    private final RemoteThirdDataSource mRemote;

    /**
     * Not final: it stays null when the component lookup in the constructor throws
     * ComponentException, and queryThirdBindInfo checks for that case.
     */
    private IAccountProvider mProvider;

    private static ThirdLoginRepository mRepository;


    /**
     * Creates the instance on first use while holding S_LOCK and returns the same object
     * afterwards. It wires RemoteThirdDataSource to ThirdAccountRepository's service, so both
     * repositories share one Retrofit client and its interceptor.
     */
    public static ThirdLoginRepository getInstance() {
        synchronized (S_LOCK) {
            if (mRepository == null) {
                mRepository = new ThirdLoginRepository(new RemoteThirdDataSource(ThirdAccountRepository.getInstance().getApiService()));
            }
            return mRepository;
        }
    }

    /**
     * Private so that instances come only from getInstance. A ComponentException while resolving
     * IAccountProvider is logged rather than rethrown, so construction still succeeds with
     * mProvider null.
     */
    private ThirdLoginRepository(RemoteThirdDataSource remote) {
        mRemote = remote;
        try {
            mProvider = HtClient.get().getComponentService().getProvider(IAccountProvider.class);
        } catch (ComponentException e) {
            UCLogUtil.e(e);
        }

    }

    /**
     * bind and the other no-token methods share one shape: the anonymous handle captures the
     * method's arguments and passes them to mRemote inside createCall, and asLiveData exposes the
     * outcome as Resource. Each call builds its own wrapper and handle.
     */
    @Override
    public LiveData<Resource<BindBean.Response>> bind(String userToken, String thirdPartyToken, String thirdPartyType, String thirdPartyId, String bindConfirm) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<BindBean.Response>() {

            @NonNull
            @Override
            protected LiveData<CoreResponse<BindBean.Response>> createCall() {

                // Forwards all five arguments in the order received, including bindConfirm.
                return mRemote.bind(userToken, thirdPartyToken, thirdPartyType, thirdPartyId, bindConfirm);
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<BindMobileAndLoginBean.Response>> bindAndLogin(boolean isCheckStrength) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<BindMobileAndLoginBean.Response>() {

            @NonNull
            @Override
            protected LiveData<CoreResponse<BindMobileAndLoginBean.Response>> createCall() {

                // The isCheckStrength flag is the only value this layer passes on.
                return mRemote.bindAndLogin(isCheckStrength);
            }
        }).asLiveData();
    }

    /**
     * Takes a single BindLoginParam object and yields ThirdBindLoginResp directly rather than a
     * nested Response bean.
     */
    @Override
    public LiveData<Resource<ThirdBindLoginResp>> bindLogin(BindLoginParam param) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<ThirdBindLoginResp>() {

            @NonNull
            @Override
            protected LiveData<CoreResponse<ThirdBindLoginResp>> createCall() {

                return mRemote.bindLogin(param);
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<CheckAndLoginBean.Response>> checkAndLogin(String processToken) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<CheckAndLoginBean.Response>() {

            @NonNull
            @Override
            protected LiveData<CoreResponse<CheckAndLoginBean.Response>> createCall() {

                // processToken reaches mRemote exactly as the caller gave it.
                return mRemote.checkAndLogin(processToken);
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<CheckBindMobileValidateCodeBean.Response>> checkBindCode(String mobile, String countryCallingCode, String validateCode) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<CheckBindMobileValidateCodeBean.Response>() {

            @NonNull
            @Override
            protected LiveData<CoreResponse<CheckBindMobileValidateCodeBean.Response>> createCall() {

                // The mobile number, country calling code and code are forwarded in that order,
                // matching the parameter order of this method.
                return mRemote.checkBindCode(mobile, countryCallingCode, validateCode);
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<CheckValidateCodeAndUserstatusBean.Response>> checkLoginCode(String validateCode) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<CheckValidateCodeAndUserstatusBean.Response>() {

            @NonNull
            @Override
            protected LiveData<CoreResponse<CheckValidateCodeAndUserstatusBean.Response>> createCall() {

                // Only the code is sent from this layer; unlike checkBindCode, no mobile number
                // accompanies it.
                return mRemote.checkLoginCode(validateCode);
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<ValidatePasswordBean.Response>> checkPwd(String password) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<ValidatePasswordBean.Response>() {

            @NonNull
            @Override
            protected LiveData<CoreResponse<ValidatePasswordBean.Response>> createCall() {

                // The password is handed on as given; this layer performs no validation of its
                // own.
                return mRemote.checkPwd(password);
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<CheckRegisterBean.Response>> checkRegister(String mobile, String countryCallingCode, String captchaCode) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<CheckRegisterBean.Response>() {

            @NonNull
            @Override
            protected LiveData<CoreResponse<CheckRegisterBean.Response>> createCall() {

                // captchaCode is the third argument here, the same position validateCode holds in
                // checkBindCode.
                return mRemote.checkRegister(mobile, countryCallingCode, captchaCode);
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<CheckRegisterValidateCodeBean.Response>> checkRegisterCode(String validateCode) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<CheckRegisterValidateCodeBean.Response>() {

            @NonNull
            @Override
            protected LiveData<CoreResponse<CheckRegisterValidateCodeBean.Response>> createCall() {

                return mRemote.checkRegisterCode(validateCode);
            }
        }).asLiveData();
    }

    /**
     * Uses the no-token handle with the caller's userToken and yields an ArrayList, whereas
     * queryThirdBindInfo yields a List and gets its token through BaseProtocolTokenHandle.
     */
    @Override
    public LiveData<Resource<ArrayList<ListBindedInfoBean.Response>>> getBindList(String userToken) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<ArrayList<ListBindedInfoBean.Response>>() {

            @NonNull
            @Override
            protected LiveData<CoreResponse<ArrayList<ListBindedInfoBean.Response>>> createCall() {

                return mRemote.getBindList(userToken);
            }
        }).asLiveData();
    }

    /**
     * The Resource here carries the ArrayList itself, while ThirdAccountRepository's method of the
     * same name keeps the whole CoreResponse inside its Resource.
     */
    @Override
    public LiveData<Resource<ArrayList<String>>> getVoiceCodeCountryCode() {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<ArrayList<String>>() {

            @NonNull
            @Override
            protected LiveData<CoreResponse<ArrayList<String>>> createCall() {

                return mRemote.getVoiceCodeCountryCode();
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<List<ListBindedInfoBean.Response>>> queryThirdBindInfo(String token) {
        // BaseProtocolTokenHandle is used only here in this class: its createCall takes a token
        // parameter, and the handle must also implement getSecondaryToken.
        return new BaseNetworkBound<>(new BaseProtocolTokenHandle<List<ListBindedInfoBean.Response>>() {

            @NonNull
            @Override
            protected LiveData<CoreResponse<List<ListBindedInfoBean.Response>>> createCall(String token) {

                return mRemote.queryThirdBindInfo(token);
            }

            @Override
            protected LiveData<String> getSecondaryToken(){
                // With no provider, an AbsentLiveData built from "empty" is returned instead of
                // calling mProvider, so a failed component lookup never causes a
                // NullPointerException at this point.
                if (mProvider== null) {
                    return AbsentLiveData.create("empty");
                }
                // Otherwise the secondary-token LiveData comes directly from the account provider.
                return mProvider.getSecondaryToken();
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<SendBindMobileValidateCodeBean.Response>> sendCodeBind(String mobile, String countryCallingCode, String captchaType) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<SendBindMobileValidateCodeBean.Response>() {

            @NonNull
            @Override
            protected LiveData<CoreResponse<SendBindMobileValidateCodeBean.Response>> createCall() {

                // Forwards the target mobile, country calling code and captchaType; the login and
                // register variants below take only captchaType.
                return mRemote.sendCodeBind(mobile, countryCallingCode, captchaType);
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<SendLoginValidateCodeBean.Response>> sendLoginCode(String captchaType) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<SendLoginValidateCodeBean.Response>() {

            @NonNull
            @Override
            protected LiveData<CoreResponse<SendLoginValidateCodeBean.Response>> createCall() {

                // captchaType is the only input passed on for a login code.
                return mRemote.sendLoginCode(captchaType);
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<SendRegisterValidateCodeBean.Response>> sendRegisterCode(String captchaType) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<SendRegisterValidateCodeBean.Response>() {

            @NonNull
            @Override
            protected LiveData<CoreResponse<SendRegisterValidateCodeBean.Response>> createCall() {

                // Mirrors sendLoginCode, but calls the register endpoint of mRemote.
                return mRemote.sendRegisterCode(captchaType);
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<SetPasswordBean.Response>> setPwd(String password) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<SetPasswordBean.Response>() {

            @NonNull
            @Override
            protected LiveData<CoreResponse<SetPasswordBean.Response>> createCall() {

                // The new password reaches mRemote unchanged; no strength check is done at this
                // layer.
                return mRemote.setPwd(password);
            }
        }).asLiveData();
    }

    /**
     * Overload taking a LoginParam and yielding ThirdLoginResp; the five-string overload at the
     * end of the class yields LoginBean.Response instead.
     */
    @Override
    public LiveData<Resource<ThirdLoginResp>> thirdLogin(LoginParam param) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<ThirdLoginResp>() {

            @NonNull
            @Override
            protected LiveData<CoreResponse<ThirdLoginResp>> createCall() {

                return mRemote.thirdLogin(param);
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<ThirdUpgradeLoginBean.Response>> upgradeLogin(String ticketNo) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<ThirdUpgradeLoginBean.Response>() {

            @NonNull
            @Override
            protected LiveData<CoreResponse<ThirdUpgradeLoginBean.Response>> createCall() {

                // ticketNo is the only value forwarded for the upgrade login.
                return mRemote.upgradeLogin(ticketNo);
            }
        }).asLiveData();
    }

    /**
     * Five-string overload of thirdLogin; the user token, third-party type and token, login type
     * and device info reach mRemote in the same order they arrive.
     */
    @Override
    public LiveData<Resource<LoginBean.Response>> thirdLogin(String userToken, String thirdType, String thirdTtoken, String thirdLoginType, String deviceInfo) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<LoginBean.Response>() {

            @NonNull
            @Override
            protected LiveData<CoreResponse<LoginBean.Response>> createCall() {

                return mRemote.thirdLogin(userToken, thirdType, thirdTtoken, thirdLoginType,deviceInfo);
            }
        }).asLiveData();
    }

}
