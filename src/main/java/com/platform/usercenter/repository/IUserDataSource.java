/*
 * Declares how a LoginResult becomes stored user data. The two insertOrUpdate overloads save
 * either a LoginResult or a parsed UserInfo.
 */
package com.platform.usercenter.repository;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.ac.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.basic.core.mvvm.ComputableLiveData;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.UserInfo;

public interface IUserDataSource {
    // 解析登录数据
    UserInfo parseData(LoginResult result);
    /**
     * 查询二级令牌
     */
    ComputableLiveData<String> querySecondaryToken();

    /**
     * Unlike querySecondaryToken, returns the whole AccountAndSecondaryToken row as a plain
     * LiveData, not just the token string.
     */
    LiveData<AccountAndSecondaryToken> querySecondaryTokenEntity();

    // 保存 UserInfo
    void insertOrUpdate(UserInfo userInfo);
    // 保存接口返回结果 LoginResult
    void insertOrUpdate(LoginResult loginResult);
}
