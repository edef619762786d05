/*
 * ARouter provider contract for shared helpers: white-list refresh and URL lookup, an enabled
 * flag, and app version, registration ID, Wi-Fi SSID and device ID queries.
 */
package com.torlevex.usercenter.api.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ICommonExtProvider extends IProvider {
    void refreshWhiteList();

    boolean isEnabled();

    String instantVerson();

    String getRegisterID();

    String getAppVersion();

    String getWifiSsid();

    String getDeviceId();

    boolean isInWhiteList(String url);
}
