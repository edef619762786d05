/*
 * Request whose only field is its signature, paired with an empty response.
 */
package com.platform.usercenter.third.bean;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.data.request.BaseRequestBean;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;

@Keep
public class ConfigurationBean {

    @Keep
    public static class Request extends BaseRequestBean<Request> {
        /**
         * Computed as a field initializer, after the superclass constructor, as the MD5 hex of the
         * annotation-driven sign string of this request; sign is still null while that string is
         * built.
         */
        @NoSign
        private String sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
    }

    @Keep
    public static class Response {

    }

}
