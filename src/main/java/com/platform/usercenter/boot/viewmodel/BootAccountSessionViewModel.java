/*
 * Holds state shared by the setup-wizard login and register screens. It keeps the parsed user
 * info, the entered user name, country code, login type, agreement checkbox and tip flags, and the
 * keyboard height. It also holds a LiveData for the login and register process. Login results are
 * parsed by the user repository. A remote config switch controls whether registration includes
 * setting a password.
 */
package com.platform.usercenter.boot.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.boot.beans.BootLoginRegisterProcessBean;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.repository.IUserRepository;

import javax.inject.Inject;

/**
 * Description: 开机向导登录注册共用会话ViewModel
 */
public class BootAccountSessionViewModel extends ViewModel {
    /**
     * Config key read by checkRegisterSetPd.
     */
    private static final String BOOT_REGISTER_SET_PD = "bootRegisterSetPd";
    private final IUserRepository mUserRepository;
    //登录结果解析后的用户信息
    public UserInfo mUserInfo;
    //获取验证码界面ID
    public String mUserName = "";
    //未注册界面条款勾选
    public boolean isCheck = false;
    public boolean hasShowTip = false;
    //国家码
    public String mCountryCode = "";
    /**
     * Screens that share this ViewModel post process steps here and observe them.
     */
    public final MutableLiveData<BootLoginRegisterProcessBean> mLoginRegisterProcessLiveData = new MutableLiveData<>();
    /**
     * Both values are instance fields, not static, so they are read through a ViewModel instance.
     */
    public final long DELAY_TIME_VIEW_STATE = 3000;
    public final long NO_RECEIVE_VIEW_STATE = 10000;
    //登录方式
    public String mLoginType = "";
    //软件盘高度,用来适配界面缩放
    public int mKeyBoardHeight;

    @Inject
    BootAccountSessionViewModel(IUserRepository userRepository) {
        this.mUserRepository = userRepository;
    }

    public UserInfo parseData(LoginResult result) {
        return mUserRepository.parseData(result);
    }

    public boolean checkRegisterSetPd() {
        // Defaults to false when the config center holds no value for the key.
        return UcConfigManager.getInstance().getValue(BOOT_REGISTER_SET_PD, false, Boolean.class);
    }
}
