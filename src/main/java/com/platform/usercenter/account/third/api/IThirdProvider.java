/*
 * Declares a provider whose four calls all take the hosting fragment: register it for activity
 * results, request credentials, save a GugeSmartLockBean, and release the credential client.
 * Request and save report through a Callback of Resource<GugeSmartLockBean>.
 */
package com.platform.usercenter.account.third.api;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.usercenter.account.third.data.GugeSmartLockBean;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;

/**
 * The smart-lock component ("/third/smart_lock", observer/GugeSmartLockObserver): reads saved
 * credentials into the login form and saves the ones a login used.
 */
public interface IThirdProvider extends IProvider {

    void registerActivityResult(Fragment fragment);

    void requestCredentials(Fragment fragment, Callback<Resource<GugeSmartLockBean>> callback);

    void releaseCredentialClient(Fragment fragment);

    void saveCredentials(Fragment fragment, GugeSmartLockBean bean, Callback<Resource<GugeSmartLockBean>> callback);
}
