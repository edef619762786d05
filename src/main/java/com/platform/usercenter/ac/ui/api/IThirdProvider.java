/*
 * Declares a router IProvider whose startLogin takes the platform type as a string and returns at
 * once, while getThirdBindInfo hands back a LiveData the caller observes.
 */
package com.platform.usercenter.ac.ui.api;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;

/**
 * The third-party sign-in component, as the boot and settings screens ask it: start a sign-in
 * with a platform (its result arrives on the "thirdEventLoginResult" bus), and the account's
 * third-party bindings as the server's JSON.
 */
public interface IThirdProvider extends IProvider {
    void startLogin(String type);

    LiveData<Resource<String>> getThirdBindInfo();
}
