/*
 * Gives the UI LiveData for the account-upgrade flow: sending a verification code, checking it,
 * checking the old password, and logging in with a new password. Every method passes its arguments
 * unchanged to the injected IUpgradeRepository and returns that LiveData, with no helper key, so
 * every call reaches the repository. Nothing here enforces the order of the steps, so callers must
 * pass along the ktrt they got themselves.
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.VerifyUpgradePasswordBean;
import com.platform.usercenter.data.VerifyUpgradeValidateCodeBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;
import com.platform.usercenter.repository.IUpgradeRepository;

import javax.inject.Inject;

public class UpgradeViewModel extends ViewModel {
    private final IUpgradeRepository mRepository;

    @Inject
    public UpgradeViewModel(IUpgradeRepository repository) {
        this.mRepository = repository;
    }

    /**
     * 发送升级账号验证码
     * @param userName  账号
     * @param loginType 登录类型
     * @return 发送结果
     */
    public LiveData<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> sendUpgradeValidateCode(String userName, String loginType) {
       return mRepository.sendUpgradeValidateCode(userName, loginType);
    }

    /**
     * @param graphicsValidateCode 用户传入的验证码
     * @param userName             账号
     * @return 校验结果
     */
    public LiveData<Resource<VerifyUpgradeValidateCodeBean.Response>> verifyUpgradeValidateCode(String userName,
                                                                                                String graphicsValidateCode) {
        // The parameter order differs from the Javadoc order. userName comes first, then the
        // entered code, and both reach the repository in that order.
        return mRepository.verifyUpgradeValidateCode(userName, graphicsValidateCode);
    }

    /**
     * @param ktrt        核验验证码返回的ktrt
     * @param newPassword 新密码
     * @return 登录后的用户信息
     */
    public LiveData<Resource<UserInfo>> upgradeLogin(String ktrt, String newPassword) {
        // ktrt and newPassword are not checked here, so empty or null values go straight to the
        // repository.
        return mRepository.upgradeLogin(ktrt, newPassword);
    }

    /**
     * @param ktrt        核验验证码返回的ktrt
     * @param oldPassword 旧密码
     * @return 校验结果
     */
    public LiveData<Resource<VerifyUpgradePasswordBean.Response>> verifyUpgradePassword(String ktrt,
                                                                                       String oldPassword) {
        return mRepository.verifyUpgradePassword(ktrt, oldPassword);
    }
}
