/*
 * Builds the common signed parameter base. Field initializers run before the constructor body, so
 * bizk and timestamp already hold their values when the constructor signs the object with
 * UCSignHelper, appends the key suffix and stores the MD5 hex in sign.
 */
package com.platform.usercenter.configcenter.data.param;

import android.text.TextUtils;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;

/**
 * 服务端统一变量
 */
@Keep
public class BaseParam {

    /**
     * 通用加密参数，每个参数单独定义参数类型，使用NoSign标注不参与加密
     */

    private final String bizk = BIZK_KEY;

    /**
     * Taken once at construction, so the signature and the sent timestamp refer to the same
     * instant.
     */
    private final long timestamp = System.currentTimeMillis();

    @NoSign
    private static final String BIZK_KEY = "YOUR_BIZK_KEY";

    //自加密使用增加以下两个参数
    @NoSign
    private String sign;

    @NoSign
    private static final String ADD = "&";

    @NoSign
    private static final String BIZK_SECRET = "YOUR_BIZK_SECRET";

    public BaseParam() {
        sign = MD5Util.md5Hex(signAddKey(UCSignHelper.signWithAnnotation(this)));
    }

    /**
     * Adds an ampersand only when the input is non-empty and lacks a trailing one. For example,
     * "a=1" and "a=1&" both become "a=1&key=" followed by the secret, and "" becomes "key="
     * followed by the secret.
     */
    private String signAddKey(String sign) {
        String begin = TextUtils.isEmpty(sign) || sign.endsWith(ADD) ? sign : sign + ADD;
        return begin + "key=" + BIZK_SECRET;
    }
}
