/*
 * A request for the JavaScript domain list that does not extend any base. It sets a fixed appKey
 * and the current time, then signs with MD5 over UCSignHelper's string. No secret is appended.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;

/**
 * js域名请求参数
 */
public class JsDomainsParam {

    private final String appKey;

    private final long timestamp;

    @NoSign
    private final String sign;

    public JsDomainsParam() {
        this.appKey = "usercenter";
        this.timestamp = System.currentTimeMillis();
        // sign is computed last, from a bean whose appKey and timestamp are already set. The sign
        // field carries NoSign.
        this.sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
    }
}
