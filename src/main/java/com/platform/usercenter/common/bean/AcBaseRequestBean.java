/*
 * Holds the fields every account request body carries. The timestamp is fixed when the object is
 * built. The sign stays null until a subclass calls signMethod after setting its own fields, so a
 * field set later is not covered by the sign.
 */
package com.platform.usercenter.common.bean;

import androidx.annotation.Keep;

import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;

/**
 * Base of the account SDK's request bodies: a timestamp and the sign, the MD5 of the request's
 * signed fields ("name=value&" sorted by name), made by signMethod once the fields are set.
 */
@Keep
public class AcBaseRequestBean {
    private final long timestamp = System.currentTimeMillis();
    @NoSign
    private String sign;

    protected void signMethod() {
        sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
