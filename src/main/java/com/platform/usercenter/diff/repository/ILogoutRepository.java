/*
 * Contract for the logout flow's account storage: observe the current account record, delete an
 * account by token, and save a changed user name.
 */
package com.platform.usercenter.diff.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.ac.storage.table.AccountInfo;
import com.platform.usercenter.ac.storage.table.UpdateUserName;

public interface ILogoutRepository {

    /**
     * 查询当前账号信息
     */
    LiveData<AccountInfo> accountInfo();

    /**
     * 删除默认账号
     */
    void deleteDefaultAccount(String atoken);

    void updateUserName(@NonNull UpdateUserName userName);

}
