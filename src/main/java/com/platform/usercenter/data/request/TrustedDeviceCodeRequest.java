/*
 * Builds a device-code request that signs itself with no base class. The constructor stamps the
 * time, stores the user token and looks up the device id, then stores the MD5 hex of the
 * signWithAnnotation message in sign.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.components.provider.ComponentException;
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;
import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.tools.log.UCLogUtil;

public class TrustedDeviceCodeRequest {

    private long timestamp;
    private String deviceId;
    private String userToken;

    @NoSign
    private String sign;

    public TrustedDeviceCodeRequest(String userToken) {
        // The millisecond timestamp is set before signing, so every instance gets a fresh
        // signature.
        this.timestamp = System.currentTimeMillis();
        this.userToken = userToken;
        this.deviceId = deviceId();
        // Must follow the three assignments. sign is @NoSign, so it is not part of its own input.
        String message = UCSignHelper.signWithAnnotation(this);
        sign = MD5Util.md5Hex(message);
    }

    private String deviceId() {
        String deviceId;
        try {
            deviceId = HtClient.get()
                    .getComponentService()
                    .getProvider(IAccountCoreProvider.class).getDeviceId();
        } catch (ComponentException e) {
            UCLogUtil.e("DeviceIdClass", "deviceId is error");
            // A failed lookup is logged and an empty id is signed in place of the real one.
            deviceId = "";
        }
        return deviceId;
    }

}
