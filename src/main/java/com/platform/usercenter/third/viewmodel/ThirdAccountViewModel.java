/*
 * Keeps the state shared across the screens of a third-party account flow: account info, country,
 * birthday, login result, error payloads, bound-account list, upgrade ticket and process token.
 * Most of it is held in LiveData so screens can observe it. Network calls (voice-code country
 * list, set-password-and-login, unbind) go straight to ThirdAccountRepository and come back as
 * LiveData. Once a LoginResult is stored, loginSuccess turns it into JSON, returns it to the
 * calling activity with result code 10000 and finishes that activity. Instances can only be built
 * through the nested Factory, because the constructor is private.
 */
package com.platform.usercenter.third.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils;
import com.platform.usercenter.account.third.data.AuthorizedBean;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.verify.data.ProgressBean;
import com.platform.usercenter.third.bean.BindMobileAndLoginBean;
import com.platform.usercenter.third.bean.CheckValidateCodeAndUserstatusBean;
import com.platform.usercenter.third.bean.entity.ThirdAccountBindInfo;
import com.platform.usercenter.third.bean.entity.ThirdAccountInfo;
import com.platform.usercenter.third.bean.request.AccountListUnBindParam;
import com.platform.usercenter.third.bean.request.SetPwdAndLoginParam;
import com.platform.usercenter.third.bean.response.SetPwdAndLoginResponse;
import com.platform.usercenter.third.data.ErrorData;
import com.platform.usercenter.third.repository.ThirdAccountRepository;
import com.platform.usercenter.third.repository.ThirdLoginRepository;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ThirdAccountViewModel extends ViewModel {

    private ThirdAccountRepository repository;

    //获取账号基本信息
    public ThirdAccountInfo getAccountInfo() {
        // Reads the current LiveData value, which is null until setAccountInfo has run.
        return accountData.getValue();
    }

    //授权结果
    public AuthorizedBean getAuthorizedBean() {
        return authorizedBean;
    }

    /**
     * Plain field rather than LiveData, so observers get no notice when setAuthorizeBean replaces
     * it.
     */
    private AuthorizedBean authorizedBean;
    public MutableLiveData<List<ThirdAccountBindInfo>> getBindInfoList() {
        return bindInfoList;
    }
    public MutableLiveData<ErrorData> getBindLoginError() {
        return bindLoginErrorData;
    }
    public MutableLiveData<BindMobileAndLoginBean.ErrorData> getBindMobileLoginError() {
        return bindMobileLoginError;
    }
    public String getBirthday() {
        return birthdayData.getValue();
    }
    public String getCountryCode() {
        return countryData.getValue();
    }
    public CheckValidateCodeAndUserstatusBean.ErrorData getIdentityInfo() {
        return identityInfo;
    }

    public String getUpgradeVerifyData() {
        return mUpgradeVerifyData.getValue();
    }

    public LiveData<Resource<CoreResponse<ArrayList<String>>>> getVoiceCodeCountryCode() {
        return repository.getVoiceCodeCountryCode();
    }

    //登录成功信息
    public LoginResult getLoginResult() {
        return loginResultData.getValue();
    }

    /**
     * Uses the result passed in, not the stored one. The result code 10000 equals
     * ThirdLoginViewModel.THIRD_RESULT_CODE_SUCCESS. The activity is finished right after the
     * result is set, so its caller gets the "loginResult" JSON extra back.
     */
    public void loginSuccess(Activity activity, LoginResult loginResult){
        Intent intent = new Intent();
        intent.putExtra("loginResult", JsonUtils.toJson(loginResult));
        activity.setResult(10000, intent);
        activity.finish();
    }

    public void saveProcessToken(String processToken){
        // Null or empty tokens are ignored, so an earlier token stays in both the field and the
        // "processToken" preference. That is the same key that
        // ThirdLoginViewModel.clearProcessToken blanks.
        if (!TextUtils.isEmpty(processToken)) {
            mProcessToken = processToken;
            SPreferenceCommonHelper.setString(BaseApp.mContext, "processToken", processToken);
        }
    }

    public void setAccountInfo(ThirdAccountInfo accountInfo) {
        // LiveData.setValue must be called on the main thread; a background caller would need
        // postValue instead.
        accountData.setValue(accountInfo);
    }

    public void setAuthorizeBean(AuthorizedBean authorizedBean) {
        this.authorizedBean = authorizedBean;
    }

    public void setBindInfoList(List<ThirdAccountBindInfo> bindInfoList) {
        // Skips the update when the new list equals the current one, including null against null,
        // so observers are not notified again for the same data. List equality compares the
        // elements in order.
        if (Objects.equals(bindInfoList, this.bindInfoList.getValue())){
            return;
        }
        this.bindInfoList.setValue(bindInfoList);
    }

    public void setBindLoginError(ErrorData bindLoginError) {
        // The same equality guard, so an equal error object reported twice does not trigger
        // observers a second time.
        if (Objects.equals(bindLoginError, this.bindLoginErrorData.getValue())){
            return;
        }
        this.bindLoginErrorData.setValue(bindLoginError);
    }

    public void setBirthday(String birthday) {
        birthdayData.setValue(birthday);
    }
    public void setCountry(String countryCode) {
        countryData.setValue(countryCode);
    }

    public void setIdentityInfo(CheckValidateCodeAndUserstatusBean.ErrorData identityInfo) {
        this.identityInfo = identityInfo;
    }

    public void setLoginResult(LoginResult loginResult){
        loginResultData.setValue(loginResult);
    }

    public void setMobileBindLoginError(BindMobileAndLoginBean.ErrorData bindMobileLogin) {
        // The same equality guard for the mobile-bind error; an equal payload leaves the value and
        // its observers untouched.
        if (Objects.equals(bindMobileLogin, this.bindMobileLoginError.getValue())){
            return;
        }
        bindMobileLoginError.setValue(bindMobileLogin);
    }

    public LiveData<Resource<SetPwdAndLoginResponse>> setPwdAndLogin(SetPwdAndLoginParam param) {
        return repository.setPwdAndLogin(param);
    }

    public void setUpgradeVerifyData(String ticket) {
        mUpgradeVerifyData.setValue(ticket);
    }

    public LiveData<Resource<CoreResponseAndError<String, String>>> unbind(AccountListUnBindParam param) {
        return repository.unbind(param);
    }

    /**
     * Private, so instances come only from Factory, which supplies the repository singleton.
     */
    private ThirdAccountViewModel(ThirdAccountRepository repository) {
        this.repository = repository;
    }

    //完成登录流程
    public void loginSuccess(Activity activity){
        Intent intent = new Intent();
        intent.putExtra("loginResult", JsonUtils.toJson(getLoginResult()));
        activity.setResult(10000, intent);
        activity.finish();
    }
    public boolean halfLogin = false;
    private MutableLiveData<ThirdAccountInfo> accountData = new MutableLiveData<>();
    private MutableLiveData<String> countryData = new MutableLiveData<>();
    private MutableLiveData<String> birthdayData = new MutableLiveData<>();
    private MutableLiveData<LoginResult> loginResultData = new MutableLiveData<>();
    private MutableLiveData<ErrorData> bindLoginErrorData = new MutableLiveData<>();
    private MutableLiveData<BindMobileAndLoginBean.ErrorData> bindMobileLoginError = new MutableLiveData<>();
    private MutableLiveData<List<ThirdAccountBindInfo>> bindInfoList = new MutableLiveData<>();
    private CheckValidateCodeAndUserstatusBean.ErrorData identityInfo;
    /**
     * Public and mutable, so screens can post progress states straight into it.
     */
    public MutableLiveData<ProgressBean> mProgressLiveData = new MutableLiveData<>();
    private MutableLiveData<String> mUpgradeVerifyData = new MutableLiveData<>();
    /**
     * Set only through saveProcessToken with a non-empty value; it mirrors the "processToken"
     * preference.
     */
    public String mProcessToken;
    public boolean isFromFullscreen;

    /**
     * One factory serves both view models in this package. Each repository is fetched from its
     * getInstance when the factory is created.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private final ThirdAccountRepository mRepository = ThirdAccountRepository.getInstance();
        private final ThirdLoginRepository mLoginRepository = ThirdLoginRepository.getInstance();

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // isAssignableFrom is true for this class and for its supertypes. For example, a
            // request for ViewModel.class also takes this first branch and gets a
            // ThirdAccountViewModel.
            if (modelClass.isAssignableFrom(ThirdAccountViewModel.class)) {
                return (T) new ThirdAccountViewModel(mRepository);
            } else if (modelClass.isAssignableFrom(ThirdLoginViewModel.class)) {
                return (T) new ThirdLoginViewModel(mLoginRepository);
            } else {
                // Any class that matches neither view model ends creation with this exception.
                throw new NullPointerException("please set viewModel to Factory from thirdLoginModule");
            }
        }
    }


}
