/*
 * Turns each login step into a network call whose outcome is exposed as LiveData of Resource, and
 * writes successful user results into the local user store. Every public method builds a
 * BaseNetworkBound around an anonymous BaseProtocolNoTokenHandle. Its createCall forwards the
 * method's arguments to the remote login source. Where shouldSaveResult is overridden to return
 * true, saveCallResult adjusts the returned user and passes it to the local data source's
 * insertOrUpdate. The two injected data sources are the only state the class holds. Each call
 * creates its own bound object, so the repository keeps no per-request state between calls.
 */
package com.platform.usercenter.repository;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.ac.di.Local;
import com.platform.usercenter.ac.di.Remote;
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.LoginSmsUpBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;
import com.platform.usercenter.repository.remote.RemoteLoginDataSource;

import javax.inject.Inject;

/**
 * Every handler here overrides a createCall that takes no token argument, so these requests carry
 * only the process token and the other values the caller passes in.
 */
public class LoginRepository implements ILoginRepository {

  private final IUserDataSource mUserDataSource;
  private final RemoteLoginDataSource mRemote;

  /**
   * Package-private constructor, so code outside this package builds the repository through
   * LoginRepository_Factory.
   */
  @Inject
  LoginRepository(@Local IUserDataSource userDataSource, @Remote RemoteLoginDataSource remote) {
    mUserDataSource = userDataSource;
    mRemote = remote;
  }

  @Override
  public LiveData<Resource<LoginSmsUpBean.Result>> registerAndLoginWithSmsUp(
      String processToken, String ticketNo) {
    // The handler is built, wrapped and turned into LiveData in one expression; the caller
    // observes the returned LiveData for the Resource states.
    LiveData<Resource<LoginSmsUpBean.Result>> run =
        new BaseNetworkBound<
            LoginSmsUpBean.Result, LoginSmsUpBean.Result>(
            new BaseProtocolNoTokenHandle<LoginSmsUpBean.Result>() {
              @NonNull
              @Override
              protected LiveData<CoreResponse<LoginSmsUpBean.Result>> createCall() {
                return mRemote.registerAndLoginWithSmsUp(processToken, ticketNo);
              }

              // Returning true marks this result for saving through saveCallResult;
              // sendVerifyCode4Login has no such override.
              @Override
              protected boolean shouldSaveResult() {
                return true;
              }

              @Override
              protected void saveCallResult(@NonNull LoginSmsUpBean.Result result) {
                // The login response is stored only when the server has not sent the flow on to
                // registration and actually included it. For example, a nextStep of "REGISTER"
                // saves nothing, while a null or any other nextStep with a non-null
                // loginSuccessResp is saved. TextUtils.equals treats a null nextStep as unequal
                // instead of throwing.
                if (!TextUtils.equals("REGISTER", result.getNextStep())
                    && null != result.getLoginSuccessResp()) {

                  mUserDataSource.insertOrUpdate(
                      result.getLoginSuccessResp());
                }
              }
            }).asLiveData();
    return run;
  }

  /**
   * Only asks the server to send a login verification code; with no save override, this repository
   * writes nothing locally for this call.
   */
  @Override
  public LiveData<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> sendVerifyCode4Login(
      String processToken, String captchaType) {
    LiveData<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> run =
        new BaseNetworkBound<
            SendVerifyCodeLoginBean.SendVerifyCodeLoginResult,
            SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>(
            new BaseProtocolNoTokenHandle<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>() {
              @NonNull
              @Override
              protected LiveData<CoreResponse<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>>
                  createCall() {
                return mRemote.sendVerifyCode4Login(processToken, captchaType);
              }
            }).asLiveData();
    return run;
  }

  @Override
  public LiveData<Resource<UserInfo>> setPasswordAndLogin(
      String processToken, String userName, String countryCode, String password) {
    // userName and countryCode are not sent to the server; they are captured only to stamp the
    // returned user before it is stored.
    LiveData<Resource<UserInfo>> run =
        new BaseNetworkBound<UserInfo, UserInfo>(
            new BaseProtocolNoTokenHandle<UserInfo>() {
              @NonNull
              @Override
              protected LiveData<CoreResponse<UserInfo>> createCall() {
                return mRemote.setPasswordAndLogin(processToken, password);
              }

              @Override
              protected boolean shouldSaveResult() {
                return true;
              }

              @Override
              protected void saveCallResult(@NonNull UserInfo user) {
                // Overwrites whatever the server returned in these two fields with the caller's
                // values, so the stored record carries the caller's name and country code.
                user.loginUsername = userName;
                user.countryCode = countryCode;
                mUserDataSource.insertOrUpdate(user);
              }
            }).asLiveData();
    return run;
  }

  /**
   * The returned user is stored unchanged, with no username or country code stamped, unlike the
   * password and code flows.
   */
  @Override
  public LiveData<Resource<UserInfo>> trafficLogin(
      String processToken, String ticketNo, String validateSystemEnable) {
    LiveData<Resource<UserInfo>> run =
        new BaseNetworkBound<UserInfo, UserInfo>(
            new BaseProtocolNoTokenHandle<UserInfo>() {
              @NonNull
              @Override
              protected LiveData<CoreResponse<UserInfo>> createCall() {
                return mRemote.trafficLogin(processToken, ticketNo, validateSystemEnable);
              }

              @Override
              protected boolean shouldSaveResult() {
                return true;
              }

              @Override
              protected void saveCallResult(@NonNull UserInfo user) {
                mUserDataSource.insertOrUpdate(user);
              }
            }).asLiveData();
    return run;
  }

  /**
   * Only a userId is passed in, so the stored login username is taken from the server's
   * accountName rather than from a caller argument.
   */
  @Override
  public LiveData<Resource<UserInfo>> validatePasswordAndLogin(String userId, String password) {
    LiveData<Resource<UserInfo>> run =
        new BaseNetworkBound<UserInfo, UserInfo>(
            new BaseProtocolNoTokenHandle<UserInfo>() {
              @NonNull
              @Override
              protected LiveData<CoreResponse<UserInfo>> createCall() {
                return mRemote.validatePasswordAndLogin(userId, password);
              }

              @Override
              protected boolean shouldSaveResult() {
                return true;
              }

              @Override
              protected void saveCallResult(@NonNull UserInfo user) {
                // 登录成功后 登录用户名
                user.loginUsername = user.accountName;
                mUserDataSource.insertOrUpdate(user);
              }
            }).asLiveData();
    return run;
  }

  /**
   * Only processToken, password, ticketNo and validateSystemEnable reach the remote call. userName
   * and countryCode stay local and are stamped onto the returned user before insertOrUpdate.
   */
  @Override
  public LiveData<Resource<UserInfo>> verifyLoginPassword(
      String userName,
      String countryCode,
      String processToken,
      String password,
      String ticketNo,
      String validateSystemEnable) {
    LiveData<Resource<UserInfo>> run =
        new BaseNetworkBound<UserInfo, UserInfo>(
            new BaseProtocolNoTokenHandle<UserInfo>() {
              @NonNull
              @Override
              protected LiveData<CoreResponse<UserInfo>> createCall() {
                return mRemote.verifyLoginPassword(
                    processToken, password, ticketNo, validateSystemEnable);
              }

              @Override
              protected boolean shouldSaveResult() {
                return true;
              }

              @Override
              protected void saveCallResult(@NonNull UserInfo user) {
                user.loginUsername = userName;
                user.countryCode = countryCode;
                mUserDataSource.insertOrUpdate(user);
              }
            }).asLiveData();
    return run;
  }

  /**
   * Stamps and stores the user the same way as verifyLoginPassword, but the remote call carries a
   * validation code and ticket instead of a password and validateSystemEnable.
   */
  @Override
  public LiveData<Resource<UserInfo>> verifyLoginValidateCode(
      String userName, String countryCode, String processToken, String validateCode, String ticketNo) {
    LiveData<Resource<UserInfo>> run =
        new BaseNetworkBound<UserInfo, UserInfo>(
            new BaseProtocolNoTokenHandle<UserInfo>() {
              @NonNull
              @Override
              protected LiveData<CoreResponse<UserInfo>> createCall() {
                return mRemote.verifyLoginValidateCode(processToken, validateCode, ticketNo);
              }

              @Override
              protected boolean shouldSaveResult() {
                return true;
              }

              @Override
              protected void saveCallResult(@NonNull UserInfo user) {
                user.loginUsername = userName;
                user.countryCode = countryCode;
                mUserDataSource.insertOrUpdate(user);
              }
            }).asLiveData();
    return run;
  }
}
