/*
 * Declares the ARouter-provided notice service, whose only call returns a device id.
 */
package com.platform.usercenter.notification.api;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The account notices' service, looked up by ARouter at "/ucBusiness/notice"; the account
 * requests' headers take the device id from it (SecurityApkBizHeader).
 */
public interface INoticeProvider extends IProvider {
    String deviceId();
}
