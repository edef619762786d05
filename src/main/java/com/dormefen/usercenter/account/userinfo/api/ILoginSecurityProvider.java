/*
 * An ARouter service interface: callers look up an implementation by route and observe each fetch
 * as LiveData of a Resource that wraps the JSON string.
 */
package com.dormefen.usercenter.account.userinfo.api;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;

/**
 * The login-security component: each fetch answers the server's JSON.
 */
public interface ILoginSecurityProvider extends IProvider {
    LiveData<Resource<String>> fetchVerifyResult();

    LiveData<Resource<String>> fetchSecurityPolicy();

    LiveData<Resource<String>> fetchSecurityStatus(String path);
}
