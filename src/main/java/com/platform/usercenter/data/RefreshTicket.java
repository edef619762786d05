/*
 * Request and response for fetching a refresh ticket. The Request constructor records the creation
 * time and computes sign as the MD5 hex of UCSignHelper.signWithAnnotation(this). The fields
 * marked @NoSign are sign and ssoid.
 */
package com.platform.usercenter.data;

import androidx.annotation.Keep;

import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;

@Keep
public class RefreshTicket {

    @Keep
    public static class Response {
        public String refreshTicket;
        public String primaryToken;
        public String ssoid;
        public String country;
    }

    @Keep
    public static class Request {
        @NoSign
        public final String sign;
        public final String primaryToken;
        @NoSign
        public final String ssoid;
        /**
         * Set by the field initializer, which runs before the constructor body, so the timestamp
         * is in place when the signature is computed.
         */
        public long timestamp = System.currentTimeMillis();

        public Request(String ssoid, String primaryToken) {
            this.ssoid = ssoid;
            this.primaryToken = primaryToken;
            // Computed last because it reads the other fields; sign itself is still null at this
            // point.
            sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
        }
    }
}
