/*
 * Signs a ticket-number request with an MD5 digest, and gives the reply as a LoginResult. The
 * Request constructor stores ticketNo, then calls sign. sign passes the object to
 * UCSignHelper.signWithAnnotation, then signAddKey appends a key and APP_SCODE. MD5Util.md5Hex
 * hashes the result into the sign field.
 */
package com.platform.usercenter.third.data;

import android.text.TextUtils;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.tools.algorithm.XORUtils;

@Keep
public class ThirdUpgradeLoginBean {

    @Keep
    public static class Request {

        @NoSign
        private static final String ADD = "";
        @NoSign
        private static final String APP_CODE = XORUtils.encrypt("", 8);
        @NoSign
        private static final String APP_SCODE = XORUtils.encrypt("", 8);

        /**
         * Set from APP_CODE, which is computed once when the class loads.
         */
        private final String appKey = APP_CODE;
        private String ticketNo;


        /**
         * Fixed when the object is built, before sign runs in the constructor.
         */
        private final long timestamp = System.currentTimeMillis();
        @NoSign
        private String sign;

        public Request(String ticketNo) {
            this.ticketNo = ticketNo;
            // Must stay after ticketNo is assigned so the ticket number is set when signing runs.
            sign(this);
        }

        /**
         * When str is empty or already ends with ADD, appends the key directly; otherwise it
         * inserts ADD before the key. It always ends by appending APP_SCODE.
         */
        private String signAddKey(String str) {
            String key = "";
            if (TextUtils.isEmpty(str) || str.endsWith(ADD)) {
                str = str + key;
            } else {
                str = str + ADD + key;
            }
            return str + APP_SCODE;
        }

        protected void sign(Request obj) {
            // Overwrites sign each time it is called; calling it again after changing ticketNo
            // recomputes the digest.
            sign = MD5Util.md5Hex(signAddKey(UCSignHelper.signWithAnnotation(obj)));
        }
    }

    /**
     * Inherits every LoginResult field and adds none.
     */
    @Keep
    public class Response extends LoginResult {
    }
}
