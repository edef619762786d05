/*
 * Signed request body for loading the red-dot tree. It carries only a token, a timestamp and the
 * app key.
 */
package com.platform.usercenter.reddot.model.repository;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.utils.NotificationConstants;

@Keep
public class ReqRedDotParam {

    @NoSign
    private String sign;

    private String timestamp = System.currentTimeMillis() + "";

    private String appKey = NotificationConstants.VIP_APPKEE;

    private String userToken;

    public ReqRedDotParam(String userToken) {
        this.userToken = userToken;
        // Signed after userToken is set because the helper reads this object; a field changed
        // later would not update sign.
        String temp = UCSignHelper.signWithAnnotation(this);
        sign = MD5Util.md5Hex(temp + "key=" + NotificationConstants.VIP_APPCODE);
    }
}
