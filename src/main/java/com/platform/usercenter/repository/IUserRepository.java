package com.platform.usercenter.repository;

import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.UserInfo;

/**
 * @Description 用户数据仓库接口
 */
public interface IUserRepository {
    // 解析登录数据
    UserInfo parseData(LoginResult result);
}
