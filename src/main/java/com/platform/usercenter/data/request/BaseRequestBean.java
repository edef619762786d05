/*
 * Base for requests signed with the app key pair. Each instance stores appKey and its creation
 * time. sign builds a string from the request with UCSignHelper, appends the separator and
 * APP_SCODE, and keeps the MD5 hex digest in sign. The constants and sign itself carry NoSign.
 */
package com.platform.usercenter.data.request;

import android.text.TextUtils;

import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.tools.algorithm.XORUtils;

/**
 * @Description 基础请求体
 */
public abstract class BaseRequestBean<Request extends BaseRequestBean<Request>> {
    @NoSign
    private static final String ADD = "";
    @NoSign
    private static final String APP_CODE = XORUtils.encrypt("", 8);
    @NoSign
    private static final String APP_SCODE = XORUtils.encrypt("", 8);
    private final String appKey = APP_CODE;
    /**
     * This is fixed at construction, so it stamps the creation time of the request.
     */
    private final long timestamp = System.currentTimeMillis();

    @NoSign
    private String sign;

    protected BaseRequestBean() {

    }

    /**
     * ADD is added to a non-empty input that lacks it as a suffix. ADD and then APP_SCODE are
     * always appended afterwards, even when the input is empty.
     */
    private String signAddKey(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (!str.endsWith(ADD)) {
                str += ADD;
            }
        }
        str += ADD;
        str += APP_SCODE;
        return str;
    }

    /**
     * Call this only after every signed field holds its final value, because later changes leave
     * the digest stale.
     */
    public void sign(final Request request) {
        String signStr = UCSignHelper.signWithAnnotation(request);
        signStr = signAddKey(signStr);
        sign = MD5Util.md5Hex(signStr);
    }

}
