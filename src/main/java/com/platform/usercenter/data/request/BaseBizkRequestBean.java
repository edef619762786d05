/*
 * Base for requests signed with the bizk key pair. Each instance records the key and its creation
 * time. sign asks UCSignHelper for a string built from the request, appends the separator and the
 * secret, and stores the MD5 hex digest in the sign field. The constants and sign itself carry
 * NoSign.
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
public abstract class BaseBizkRequestBean<Request extends BaseBizkRequestBean<Request>> {
    @NoSign
    private static final String ADD = "";
    @NoSign
    private static final String BIZK_KEY = XORUtils.encrypt("", 8);
    @NoSign
    private static final String BIZK_SECRET = XORUtils.encrypt("", 8);
    private final String bizk = BIZK_KEY;
    /**
     * This is set once when the object is built, so it records the creation time rather than the
     * send time.
     */
    private final long timestamp = System.currentTimeMillis();

    @NoSign
    private String sign;

    protected BaseBizkRequestBean() {

    }

    /**
     * If the input is non-empty and does not already end with ADD, ADD is appended. After that,
     * ADD and then BIZK_SECRET are appended in every case, including an empty input.
     */
    private String signAddKey(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (!str.endsWith(ADD)) {
                str += ADD;
            }
        }
        str += ADD;
        str += BIZK_SECRET;
        return str;
    }

    /**
     * Subclass constructors call this last, after their own fields are set. Changing a field later
     * does not refresh the stored digest.
     */
    public void sign(final Request request) {
        String signStr = UCSignHelper.signWithAnnotation(request);
        signStr = signAddKey(signStr);
        sign = MD5Util.md5Hex(signStr);
    }

}
