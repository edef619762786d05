/*
 * Serves the registration screens with one LiveData<Resource<...>> stream per request. Each method
 * wraps one call on the remote register data source in a new BaseNetworkBound and returns its
 * asLiveData(). Most methods use a no-token handle whose createCall just forwards the arguments.
 * setPwd and skipSetPwd instead use a token handle: its createCall receives a token, and its
 * getSecondaryToken reads from the local user data source. Calls that return a logged-in user
 * override saveCallResult to write a UserInfo into that local source, and override
 * shouldSaveResult to answer true. The code-sending and lookup calls override neither. The two
 * injected fields are the only state, set once and shared by every anonymous handle.
 */
package com.platform.usercenter.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.ac.di.Local;
import com.platform.usercenter.ac.di.Remote;
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandleParse;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolTokenHandle;
import com.platform.usercenter.data.CheckRegisterCodeData;
import com.platform.usercenter.data.CheckRegisterResponse;
import com.platform.usercenter.data.FreePwdResponse;
import com.platform.usercenter.data.SendCodeResponse;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.RegisterGetUnbindAccountBean;
import com.platform.usercenter.data.request.RegisterSendVerifyCodeBean;
import com.platform.usercenter.data.request.RegisterVerifyValidateCodeBean;
import com.platform.usercenter.data.request.SendRegisterVerifyCodeBean;
import com.platform.usercenter.data.request.VerifyRegisterVerifyCodeBean;
import com.platform.usercenter.repository.remote.RemoteRegisterDataSource;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Builds a fresh BaseNetworkBound and handle on every call, so this class keeps nothing between
 * requests and two calls give two separate LiveData streams.
 */
public class RegisterRepository implements IRegisterRepository {

    /**
     * Local user store: it receives the UserInfo records from the save hooks and supplies the
     * secondary token read by setPwd and skipSetPwd.
     */
    private final IUserDataSource mUserDataSource;
    /**
     * Remote register endpoints; every createCall in this class calls exactly one method on it and
     * returns that LiveData as is.
     */
    private final RemoteRegisterDataSource mRemote;

    @Inject
    RegisterRepository(@Local IUserDataSource userDataSource, @Remote RemoteRegisterDataSource remote) {
        this.mUserDataSource = userDataSource;
        this.mRemote = remote;
    }

    /**
     * Checks a third-party registration code with processToken. The result is passed through
     * unchanged, and no save hook is overridden, so nothing is written locally.
     */
    @Override
    public LiveData<Resource<CheckRegisterCodeData>> checkThirdRegisterCode(String processToken, String validateCode) {
        return new BaseNetworkBound<CheckRegisterCodeData,CheckRegisterCodeData>(
                new BaseProtocolNoTokenHandle<CheckRegisterCodeData>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<CheckRegisterCodeData>> createCall() {
                        return mRemote.checkThirdRegisterCode(processToken,validateCode);
                    }
                }).asLiveData();
    }



    /**
     * Checks an SMS registration code. Unlike the other verify calls, the result can carry a login
     * response, and this handle stores it, so a successful check can also leave a user record in
     * the local store.
     */
    @Override
    public LiveData<Resource<RegisterVerifyValidateCodeBean.Result>> checkVerifyCode4RegisterSms(String processToken, String smsCode, String ticketNo) {
        return new BaseNetworkBound<RegisterVerifyValidateCodeBean.Result,RegisterVerifyValidateCodeBean.Result>(
                new BaseProtocolNoTokenHandle<RegisterVerifyValidateCodeBean.Result>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<RegisterVerifyValidateCodeBean.Result>> createCall() {
                        return mRemote.checkVerifyCode4RegisterSms(processToken,smsCode,ticketNo);
                    }
                    @Override
                    protected void saveCallResult(@NonNull RegisterVerifyValidateCodeBean.Result data) {
                        // Only a non-null login response is stored. When it is null, this hook
                        // writes nothing, even though shouldSaveResult answers true.
                        if(data.getLoginSuccessResp() != null)
                            mUserDataSource.insertOrUpdate(data.getLoginSuccessResp());
                    }

                    @Override
                    protected boolean  shouldSaveResult(){
                        return true;
                    }
                }).asLiveData();
    }

    /**
     * Returns the remote list of strings for getSupportVoiceCountryCode as is, with no local
     * write.
     */
    @Override
    public LiveData<Resource<ArrayList<String>>> getSupportVoiceCountryCode() {
        return new BaseNetworkBound<ArrayList<String>, ArrayList<String>>(
                new BaseProtocolNoTokenHandle<ArrayList<String>>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<ArrayList<String>>> createCall() {
                        return mRemote.getSupportVoiceCountryCode();
                    }
                }).asLiveData();
    }

    /**
     * Only password, country, birthday and processToken go to the server. userName and countryCode
     * never leave the device; they are stamped onto the returned UserInfo before it is stored.
     */
    @Override
    public LiveData<Resource<UserInfo>> registerAndLogin(@NonNull String userName, @NonNull String countryCode,
                                                         @NonNull String password, @NonNull String country,
                                                         @NonNull String birthday, @NonNull String processToken) {
        return new BaseNetworkBound<UserInfo, UserInfo>(
                new BaseProtocolNoTokenHandle<UserInfo>() {
                    @Override
                    protected void saveCallResult(@NonNull UserInfo data) {
                        // Overwrites whatever the response held in loginUsername and countryCode
                        // with the caller's values, so the stored record carries these two values.
                        data.loginUsername = userName;
                        data.countryCode = countryCode;
                        // Runs after both fields are set, so the stored copy already includes
                        // them.
                        mUserDataSource.insertOrUpdate(data);
                    }

                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<UserInfo>> createCall() {
                        return mRemote.registerAndLogin(password,country,birthday,processToken);
                    }

                    @Override
                    protected boolean  shouldSaveResult(){
                        return true;
                    }
                }).asLiveData();
    }

    /**
     * Overload that sends a third-party token. The server answers with a FreePwdResponse that
     * wraps the user, so this uses the parsing handle, which takes two type arguments: the wire
     * type and the stored type.
     */
    @Override
    public LiveData<Resource<FreePwdResponse>> registerAndLoginForBirthday(String userName, String countryCode,
                                                                           String clientType, String screenType,
                                                                           String country, String processToken,
                                                                           String thirdToken, String pd,
                                                                           String birthday) {
        return new BaseNetworkBound<>(
                new BaseProtocolNoTokenHandleParse<FreePwdResponse, UserInfo>() {
                    @Override
                    protected UserInfo parseCoreResponse(FreePwdResponse r) {
                        return r.loginResp;
                    }

                    @Override
                    protected void saveCallResult(@NonNull UserInfo data) {
                        // As in registerAndLogin, userName and countryCode are applied only to the
                        // local record, never sent.
                        data.loginUsername = userName;
                        data.countryCode = countryCode;
                        mUserDataSource.insertOrUpdate(data);
                    }

                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<FreePwdResponse>> createCall() {
                        // clientType, screenType, thirdToken and pd go to the server with country,
                        // processToken and birthday; userName and countryCode are left out.
                        return mRemote.registerAndLoginForBirthday(clientType,screenType,country,processToken,
                                thirdToken,pd,birthday);
                    }

                    @Override
                    protected boolean  shouldSaveResult(){
                        return true;
                    }
                }).asLiveData();
    }

    /**
     * Sends newRegistered with processToken, country, birthday and password. It stores the
     * returned user with the local userName and countryCode stamped on, using the same save path
     * as registerAndLogin.
     */
    @Override
    public LiveData<Resource<UserInfo>> registerSaveAndCreateUser(String processToken, String userName,
                                                                  String country, String countryCode,
                                                                  String birthday, String password, boolean newRegistered) {
        return new BaseNetworkBound<UserInfo, UserInfo>(
                new BaseProtocolNoTokenHandle<UserInfo>() {
                    @Override
                    protected void saveCallResult(@NonNull UserInfo data) {
                        data.loginUsername = userName;
                        data.countryCode = countryCode;
                        mUserDataSource.insertOrUpdate(data);
                    }

                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<UserInfo>> createCall() {
                        return mRemote.registerSaveAndCreateUser(processToken,country,birthday,password,newRegistered);
                    }

                    @Override
                    protected boolean  shouldSaveResult(){
                        return true;
                    }
                }).asLiveData();
    }

    /**
     * Same save path as registerAndLogin. Here the remote call is registerSetPasswordAndLogin, and
     * it takes processToken first, then password, country and birthday.
     */
    @Override
    public LiveData<Resource<UserInfo>> registerSetPasswordAndLogin(String userName, String countryCode,
                                                                    String processToken, String password,
                                                                    String country,  String birthday) {
        return new BaseNetworkBound<UserInfo, UserInfo>(
                new BaseProtocolNoTokenHandle<UserInfo>() {
                    @Override
                    protected void saveCallResult(@NonNull UserInfo data) {
                        data.loginUsername = userName;
                        data.countryCode = countryCode;
                        mUserDataSource.insertOrUpdate(data);
                    }

                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<UserInfo>> createCall() {
                        return mRemote.registerSetPasswordAndLogin(processToken, password, country, birthday);
                    }

                    @Override
                    protected boolean  shouldSaveResult(){
                        return true;
                    }
                }).asLiveData();
    }

    /**
     * Requests a registration code of the given captchaType for processToken. The result is passed
     * through and nothing is stored.
     */
    @Override
    public LiveData<Resource<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>> sendRegisterVerifyCode(String processToken, String captchaType) {
        return new BaseNetworkBound<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult, SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>(
                new BaseProtocolNoTokenHandle<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>> createCall() {
                        return mRemote.sendRegisterVerifyCode(processToken,captchaType);
                    }
                }).asLiveData();
    }

    /**
     * Third-party variant of the code request; it is read-only and returns SendCodeResponse.Data
     * unchanged.
     */
    @Override
    public LiveData<Resource<SendCodeResponse.Data>> sendThirdRegisterCode(String processToken, String captchaType) {
        return new BaseNetworkBound<SendCodeResponse.Data, SendCodeResponse.Data>(
                new BaseProtocolNoTokenHandle<SendCodeResponse.Data>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<SendCodeResponse.Data>> createCall() {
                        return mRemote.sendThirdRegisterCode(processToken,captchaType);
                    }
                }).asLiveData();
    }

    /**
     * SMS variant of the code request. Its matching check, checkVerifyCode4RegisterSms, is the one
     * that may store a login response.
     */
    @Override
    public LiveData<Resource<RegisterSendVerifyCodeBean.RegisterSendVerifyCodeResult>> sendVerifyCode4RegisterSms(String processToken, String captchaType) {
        return new BaseNetworkBound<RegisterSendVerifyCodeBean.RegisterSendVerifyCodeResult, RegisterSendVerifyCodeBean.RegisterSendVerifyCodeResult>(
                new BaseProtocolNoTokenHandle<RegisterSendVerifyCodeBean.RegisterSendVerifyCodeResult>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<RegisterSendVerifyCodeBean.RegisterSendVerifyCodeResult>> createCall() {
                        return mRemote.sendVerifyCode4RegisterSms(processToken,captchaType);
                    }
                }).asLiveData();
    }

    /**
     * Uses a token handle, unlike the registration calls. createCall receives a token and sends it
     * with pwd, and getSecondaryToken reads from the local user store. No save hook is overridden.
     */
    @Override
    public LiveData<Resource<Boolean>> setPwd(String pwd) {
        return new BaseNetworkBound<Boolean,Boolean>(
                new BaseProtocolTokenHandle<Boolean>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<Boolean>> createCall(String token) {
                        return mRemote.setPwd(token,pwd);
                    }

                    @Override
                    protected LiveData<String> getSecondaryToken() {
                        // querySecondaryToken returns a wrapper, and getLiveData() gives the
                        // LiveData<String> the handle needs.
                        return mUserDataSource.querySecondaryToken().getLiveData();
                    }
                }).asLiveData();
    }

    /**
     * Same token path as setPwd, but only the token is sent, with no password.
     */
    @Override
    public LiveData<Resource<Boolean>> skipSetPwd() {
        return new BaseNetworkBound<Boolean,Boolean>(
                new BaseProtocolTokenHandle<Boolean>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<Boolean>> createCall(String token) {
                        return mRemote.skipSetPwd(token);
                    }

                    @Override
                    protected LiveData<String> getSecondaryToken() {
                        return mUserDataSource.querySecondaryToken().getLiveData();
                    }
                }).asLiveData();
    }

    /**
     * Sends processToken, mobile, phoneCountryCode, captchaCode and oneKeyProcessToken in one
     * remote check, and returns CheckRegisterResponse.Data without storing it.
     */
    @Override
    public LiveData<Resource<CheckRegisterResponse.Data>> thirdCheckRegister(String processToken, String mobile, String phoneCountryCode, String captchaCode, String oneKeyProcessToken) {
        return new BaseNetworkBound<CheckRegisterResponse.Data,CheckRegisterResponse.Data>(
                new BaseProtocolNoTokenHandle<CheckRegisterResponse.Data>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<CheckRegisterResponse.Data>> createCall() {
                        return mRemote.thirdCheckRegister(processToken,mobile,phoneCountryCode,captchaCode,oneKeyProcessToken);
                    }
                }).asLiveData();
    }

    /**
     * Fetches the unbind-account result for processToken; it is read-only.
     */
    @Override
    public LiveData<Resource<RegisterGetUnbindAccountBean.RegisterGetUnbindAccountResult>> unbindAccount(String processToken) {
        return new BaseNetworkBound<RegisterGetUnbindAccountBean.RegisterGetUnbindAccountResult, RegisterGetUnbindAccountBean.RegisterGetUnbindAccountResult>(
                new BaseProtocolNoTokenHandle<RegisterGetUnbindAccountBean.RegisterGetUnbindAccountResult>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<RegisterGetUnbindAccountBean.RegisterGetUnbindAccountResult>> createCall() {
                        return mRemote.unbindAccount(processToken);
                    }
                }).asLiveData();
    }

    /**
     * Checks validateCode against processToken and passes the result through, with no local write.
     */
    @Override
    public LiveData<Resource<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>> verifyRegisterVerifyCode(String processToken, String validateCode) {
        return new BaseNetworkBound<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult, VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>(
                new BaseProtocolNoTokenHandle<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>> createCall() {
                        return mRemote.verifyRegisterVerifyCode(processToken,validateCode);
                    }
                }).asLiveData();
    }

    /**
     * Same as the other registerAndLoginForBirthday overload, except that a boolean newRegister
     * takes the place of thirdToken in the remote call. Parsing, stamping and saving are
     * identical.
     */
    @Override
    public LiveData<Resource<FreePwdResponse>> registerAndLoginForBirthday(String userName, String countryCode, String clientType, String screenType, String country, String processToken, boolean newRegister, String pd, String birthday) {
        return new BaseNetworkBound<>(
                new BaseProtocolNoTokenHandleParse<FreePwdResponse, UserInfo>() {
                    @Override
                    protected UserInfo parseCoreResponse(FreePwdResponse r) {
                        return r.loginResp;
                    }

                    @Override
                    protected void saveCallResult(@NonNull UserInfo data) {
                        data.loginUsername = userName;
                        data.countryCode = countryCode;
                        mUserDataSource.insertOrUpdate(data);
                    }

                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<FreePwdResponse>> createCall() {
                        // newRegister sits where the other overload passes thirdToken. The rest of
                        // the argument order is unchanged.
                        return mRemote.registerAndLoginForBirthday( clientType, screenType, country,
                                processToken, newRegister, pd, birthday);
                    }

                    @Override
                    protected boolean  shouldSaveResult(){
                        return true;
                    }
                }).asLiveData();
    }
}
