/*
 * Turns a LoginResult into a UserInfo by delegating to the injected local user source.
 */
package com.platform.usercenter.repository;

import com.platform.usercenter.ac.di.Local;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.UserInfo;

import javax.inject.Inject;

public class UserRepository implements IUserRepository {
    private final IUserDataSource mDataSource;

    @Inject
    UserRepository(@Local IUserDataSource dataSource) {
        this.mDataSource = dataSource;
    }

    @Override
    public UserInfo parseData(LoginResult loginBean) {
        // A null loginBean returns null without reaching the data source.
        if (loginBean != null) {
            return mDataSource.parseData(loginBean);
        }
        return null;
    }
}
