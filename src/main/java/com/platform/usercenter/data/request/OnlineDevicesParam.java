/*
 * Builds a signed request from a user token plus the device id fetched from the account core
 * provider component, then signs it through BaseRequestBean.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.components.provider.ComponentException;
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;
import com.platform.usercenter.tools.log.UCLogUtil;

public class OnlineDevicesParam extends BaseRequestBean<OnlineDevicesParam> {

    private final String userToken;
    private final String deviceId;

    public OnlineDevicesParam(String userToken) {
        this.userToken = userToken;
        // The device id is resolved before sign runs so that it is covered by the signature.
        this.deviceId = deviceId();
        super.sign(this);
    }

    private String deviceId() {
        String deviceId;
        try {
            deviceId = HtClient.get()
                    .getComponentService()
                    .getProvider(IAccountCoreProvider.class).getDeviceId();
        } catch (ComponentException e) {
            UCLogUtil.e("DeviceIdClass", "deviceId is error");
            // A failed component lookup is logged and yields an empty id, so construction never
            // fails on it.
            deviceId = "";
        }
        return deviceId;
    }
}
