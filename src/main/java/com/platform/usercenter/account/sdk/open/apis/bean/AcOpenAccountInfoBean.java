/*
 * Carries the profile request and its answer. Request holds the appId and the access token to
 * send. BasicUserInfo is the read-only profile that the server returns for that token. Request is
 * built once by its caller, and BasicUserInfo is only ever read through its getters.
 */
package com.platform.usercenter.account.sdk.open.apis.bean;

import androidx.annotation.Keep;

/** The profile call: the signed-in account's basic profile for an access token. */
@Keep
public class AcOpenAccountInfoBean {

    @Keep
    public static class Request {
        /**
         * Both fields are final and public, so a request is fixed once built and its values are
         * read as they stand.
         */
        public final String appId;
        public final String accessToken;

        public Request(String appId, String accessToken) {
            this.appId = appId;
            this.accessToken = accessToken;
        }
    }

    /**
     * There is no constructor and no setter, so only reflective parsing of the response ever
     * writes these private fields.
     */
    @Keep
    public static class BasicUserInfo {
        private String avatarUrl;
        private String userName;
        private String accountName;
        private String ssoid;
        private String country;
        private String classifyByAge;
        private String boundEmail;
        private String boundPhone;
        private String gender;
        private boolean userNameNeedModify;
        private String registerTime;
        private String status;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getUserName() {
            return userName;
        }

        public String getAccountName() {
            return accountName;
        }

        public String getSsoid() {
            return ssoid;
        }

        public String getCountry() {
            return country;
        }

        public String getClassifyByAge() {
            return classifyByAge;
        }

        public String getBoundEmail() {
            return boundEmail;
        }

        public String getBoundPhone() {
            return boundPhone;
        }

        public String getGender() {
            return gender;
        }

        public boolean isUserNameNeedModify() {
            return userNameNeedModify;
        }

        public String getRegisterTime() {
            return registerTime;
        }

        public String getStatus() {
            return status;
        }
    }
}
