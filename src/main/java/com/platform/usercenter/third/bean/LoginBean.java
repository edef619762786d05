/*
 * Request and response for a third-party login. The request collects a token, type, id, country,
 * birthday and the package list, then builds its sign field as the MD5 hex of the
 * annotation-driven sign string with a key= suffix appended. The response holds the login data,
 * can check that the two fields it needs are present, and can copy itself into a LoginResult for
 * code that works with that type.
 */
package com.platform.usercenter.third.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.request.BaseRequestBean;
import com.platform.usercenter.third.data.LoginErrorData;
import com.platform.usercenter.third.global.ThirdConstant;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.utils.PackageUtil;

import java.util.Map;

@Keep
public class LoginBean {

    @Keep
    public static class Request extends BaseRequestBean<Request> {
        public Request(String thirdPartyToken, String thirdPartyType, String thirdPartyId, String country, String birthday) {
            this.thirdPartyToken = thirdPartyToken;
            this.thirdPartyType = thirdPartyType;
            this.thirdPartyId = thirdPartyId;
            this.country = country;
            this.birthday = birthday;
            // packages and sign are set last, so whatever signWithAnnotation reads from this
            // object already holds its final value; appKey and timestamp are field initializers
            // and are already set here.
            packages = PackageUtil.getSupportLoginPkgs(BaseApp.mContext);
            sign = MD5Util.md5Hex(appendKey(UCSignHelper.signWithAnnotation(this)));
        }

        /**
         * Adds the key part with exactly one separator: a=1&b=2 becomes a=1&b=2&key= followed by
         * VIP_APPCODE, a=1& gets no second ampersand, and an empty string yields just key= plus
         * the code.
         */
        private static String appendKey(String sourceStr) {
            String result = sourceStr;
            if (!TextUtils.isEmpty(sourceStr) && !sourceStr.endsWith("&")) {
                result += "&";
            }
            result += "key=" + ThirdConstant.VIP_APPCODE;
            return result;
        }

        public String[] packages;

        public String appKey = ThirdConstant.VIP_APPKEE;

        @NoSign
        public String sign;

        public String thirdPartyToken;

        public String thirdPartyType;

        public String country;

        /**
         * Milliseconds since the epoch, taken once when the request is created.
         */
        private long timestamp = System.currentTimeMillis();

        private String birthday;

        private String thirdPartyId;

    }

    @Keep
    public static class Response {

        /**
         * True only when both userName and refreshTicket are non-null and non-empty; no other
         * field is checked.
         */
        public boolean checkLoginResultAvail() {
            return !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(refreshTicket);
        }

        /**
         * Copies field by field: secondaryTokenMap is the same map object in both, and errorData
         * is not carried over.
         */
        public LoginResult copy() {
            LoginResult loginResult = new LoginResult();
            loginResult.loginUsername = loginUsername;
            loginResult.ssoid = ssoid;
            loginResult.refreshTicket = refreshTicket;
            loginResult.userName = userName;
            loginResult.isNeedBind = isNeedBind;
            loginResult.isNameModified = isNameModified;
            loginResult.accountName = accountName;
            loginResult.deviceId = deviceId;
            loginResult.userFullName = userFullName;
            loginResult.firstName = firstName;
            loginResult.lastName = lastName;
            loginResult.avatarUrl = avatarUrl;
            loginResult.country = country;
            loginResult.primaryToken = primaryToken;
            loginResult.secondaryTokenMap = secondaryTokenMap;
            return loginResult;
        }

        public static final String ERROR_CODE_CHOOSE_CONFLICT = "1112019";

        public static final String THIRD_ERROR_CODE_1111010 = "1111010";
        public static final String THIRD_ERROR_CODE_1111018 = "1111018";
        public static final String THIRD_ERROR_CODE_1111011 = "1111011";

        public String accountName;
        public String ssoid;
        public String primaryToken;
        public Map secondaryTokenMap;
        public String refreshTicket;
        public String userName;
        @SerializedName("realName")
        public String userFullName;

        /**
         * Gson reads either isNameModified or nameModified from JSON, and writes isNameModified.
         */
        @SerializedName(alternate = "nameModified",value = "isNameModified")
        public boolean isNameModified;
        public boolean isNeedBind;
        public String loginUsername;
        /**当前手机网络环境所属国家码**/
        public String country;
        public String deviceId;

        public String firstName;
        public String lastName;
        public String avatarUrl;

        public LoginErrorData errorData;
    }

}
