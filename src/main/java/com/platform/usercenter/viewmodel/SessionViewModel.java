/*
 * Holds login and registration state as public fields and MutableLiveData signals that callers
 * read and write directly, and maps the current entry point to a statistics tag. Its only other
 * work is parseData, which delegates to IUserRepository, and clearing PhoneNumberUtil when the
 * ViewModel is cleared.
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.verify.data.ProgressBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.repository.IUserRepository;
import com.platform.usercenter.utils.PhoneNumberUtil;

import javax.inject.Inject;

public class SessionViewModel extends ViewModel{

    public String mProcessToken;
    public String mUserName = "";
    public String mCountryCode = "";
    public String mFrom = "";
    public String mShowType = "";

    // 是否需要版本升级
    public boolean mNeedUpgrade = false;
    public int mKeyBoardCount = 0;

    // 授权
    public final MutableLiveData<Boolean> mGrant = new MutableLiveData<>();
    // 一键登录
    public final MutableLiveData<Boolean> mStartOneKeyLogin = new MutableLiveData<>();
    // ssoid 登录
    public final MutableLiveData<String> mStartSsoIdLogin = new MutableLiveData<>();
    // 三方登录 token
    public String thirdPartyProcessToken;
    // 错误提示
    public String mErrorMsg;
    // 输入手机号
    public String mInputPhone;
    // 输入手机区号
    public String mInputCountryCode;
    // 跳过应用
    public boolean mSkipApp = false;
    // 登录、注册流程完成
    public final MutableLiveData<Boolean> mLoginRegisterProcessComplete = new MutableLiveData<>();

    public MutableLiveData<ProgressBean> mProgressLiveData = new MutableLiveData<>();

    private final IUserRepository mUserRepository;

    public LoginRegisterBean mLoginRegisterBean;

    @Inject
    SessionViewModel(IUserRepository userRepository) {
        mUserRepository = userRepository;
    }

    public String getStatisticLogTag() {
        // mShowType takes priority over mFrom, so show type "HALF_SCREEN" with mFrom "REGISTER"
        // still yields "half_register"; the constant-first equals also tolerates a null mShowType.
        if ("half_register".equals(mShowType) || "HALF_SCREEN".equals(mShowType)) {
            return "half_register";
        }
        // mFrom must not be null here, because a switch on a null String throws
        // NullPointerException; any unlisted value yields an empty tag.
        switch (mFrom) {
            case "verify_code_register":
                return "new_user_register";
            case "verify_code_auto_register":
                return "auto_register";
            case "REGISTER":
                return "one_key_register";
            case "no_pass_login":
                return "no_pass_login";
            default:
                return "";
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Runs after super.onCleared() once the owner discards this ViewModel.
        PhoneNumberUtil.clear();
    }


    public UserInfo parseData(LoginResult loginResult) {
        // Delegates to the injected repository without checking loginResult first.
        return mUserRepository.parseData(loginResult);
    }
}
