/*
 * Request body for the token-to-session call. The constructor stamps the current time, fills the
 * fields and then signs them by MD5-hashing UCSignHelper's output over the annotated object.
 */
package com.platform.usercenter.tokenToSession.protocol;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;

@Keep
public class TokenSessionReq {
    public String userToken;
    public String appKey;
    public String appPackage;
    private long timestamp;

    public TokenSessionReq(String userToken, String appKey, String appPackage) {
        this.timestamp = System.currentTimeMillis();
        this.userToken = userToken;
        this.appKey = appKey;
        this.appPackage = appPackage;
        // Signing runs last so that the timestamp and all three fields are already set. The sign
        // field is marked NoSign, so it is left out of its own input.
        this.setSign(MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this)));
    }

    @NoSign
    private String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
