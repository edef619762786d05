/*
 * Defines the request and result bodies for the business-URL endpoints. GetUrlParam holds the
 * business type constants. On construction it captures the token, the type and the current time,
 * then stores an MD5 hex of UCSignHelper's annotation-based signature of itself. GetUrlResult
 * carries the returned URL and offers helpers that append query parameters to it in place.
 */
package com.platform.usercenter.user.credits;

import android.net.Uri;
import android.text.TextUtils;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

import java.util.HashMap;
import java.util.Set;

public class GetBusinessUrlProtocol {
    @Keep
    public static class GetUrlParam {
        @NoSign()
        public static final String KEY_BUSINESS_CREDITS_HISTORY = "v22.creditsPage";
        @NoSign
        public static final String KEY_BUSINESS_EMERGENCY_REBINDMOBILE = "emergency.reBindMobile";
        @NoSign
        public static final String KEY_BUSINESS_EMERGENCY_BINDMOBILE = "emergency.bindMobile";
        @NoSign
        public static final String KEY_BUSINESS_MORE_HELP = "morehelp";
        @NoSign
        public static final String KEY_BUSINESS_BINDMOBILE = "bindMobile";

        @NoSign()
        public static final String KEY_BUSINESS_REBINDMOBILE = "rebindMobile";
        @NoSign()
        public static final String KEY_BUSINESS_REBIND_EMAIL = "rebindEmail";
        @NoSign
        public static final String KEY_BUSINESS_MOBILE_PASSIVE_UNBIND = "mobilePassiveUnbind";
        @NoSign
        public static final String KEY_BUSINESS_EMAIL_PASSIVE_UNBIND = "emailPassiveUnbind";
        @NoSign
        public static final String KEY_BUSINESS_BINDEMAIL = "bindEmail";
        @NoSign
        public static final String KEY_BUSINESS_SDK_LOGIN = "sdkLogin";
        @NoSign
        public static final String KEY_BUSINESS_MODIFYSECURITY = "modifySecurity";
        @NoSign
        public static final String KEY_BUSINESS_FREEPSDLOGOUT = "freeLogout";
        private final String userToken;

        private final String businessType;
        private final long timestamp;//参与计算sign

        //为true时走v4.0接口，否则走v5.0接口
        @NoSign
        public boolean isFromCommonCheck = false;

        @NoSign
        private String sign;

        /**
         * All unmarked fields are assigned before the sign is computed. Because the timestamp
         * comes from the clock in milliseconds, two params built with the same token and type
         * still get different timestamps.
         */
        public GetUrlParam(String userToken, String businessType) {
            this.isFromCommonCheck = false;
            this.userToken = userToken;
            this.businessType = businessType;
            this.timestamp = System.currentTimeMillis();
            // The sign is computed while the sign field itself is still null.
            sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
        }

        public GetUrlParam(String userToken, String businessType, boolean fromCommonCheck) {
            this(userToken, businessType);
            this.isFromCommonCheck = fromCommonCheck;
        }
    }

    @Keep
    public static class GetUrlResult {
        public String requestUrl;

        /**
         * 添加体验标示
         */
        public void addExpParam() {
            if (TextUtils.isEmpty(requestUrl)) {
                return;
            }
            // Appends isHTExp with the current value of UCRuntimeEnvironment.sIsExp; an empty URL
            // is left as it is.
            requestUrl = Uri.parse(requestUrl).buildUpon().appendQueryParameter("isHTExp", String.valueOf(UCRuntimeEnvironment.sIsExp)).build().toString();
        }

        /**
         * 添加多个非空的url参数
         */
        public void addExpParam(HashMap<String, String> extraParams) {
            // Entries with an empty key or value are skipped. Order follows the HashMap's key
            // iteration, so parameter order is not fixed.
            if (TextUtils.isEmpty(requestUrl) || extraParams == null || extraParams.size() == 0) {
                return;
            }
            final Set<String> keys = extraParams.keySet();
            Uri.Builder builder = Uri.parse(requestUrl).buildUpon();
            for (String key : keys) {
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(extraParams.get(key))) {
                    builder.appendQueryParameter(key, extraParams.get(key));
                }
            }
            requestUrl = builder.build().toString();
        }

        /**
         * 添加单个非空的url参数
         */
        public void addExpParam(String key, String value) {
            if (TextUtils.isEmpty(requestUrl)) {
                return;
            }
            // An empty key or value adds nothing. For example, addExpParam with key businessType
            // and a null type leaves the URL unchanged.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                return;
            }
            // Uri.Builder encodes the pair and appends it after any existing query, so calling
            // this twice with the same key adds the key twice.
            requestUrl = Uri.parse(requestUrl).buildUpon().appendQueryParameter(key, value).build().toString();
        }
    }

}
