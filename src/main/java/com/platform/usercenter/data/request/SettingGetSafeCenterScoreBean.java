/*
 * Holds the signed request for the safe-center score and its response. The request carries a user
 * token and two mode flags, both false by default, and signs after setting them. The response
 * exposes status and score as strings.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class SettingGetSafeCenterScoreBean {

    @Keep
    public static class Request extends BaseRequestBean<Request> {
        private String userToken;
        /**
         * 生物识别 模式开启（true） or 关闭（default=false）
         */
        private boolean isBiometricClear;
        /**
         * 锁屏 模式开启（true） or 关闭（default=false）
         */
        private boolean isLockScreenClear;

        public Request(String userToken, boolean isBiometricClear, boolean isLockScreenClear) {
            this.userToken = userToken;
            this.isBiometricClear = isBiometricClear;
            this.isLockScreenClear = isLockScreenClear;
            // Runs after all three fields are set so the flags are part of the signature.
            super.sign(this);
        }
    }

    @Keep
    public static class Response {

        /**
         * Kept as a String and never parsed here.
         */
        private String status;
        //安全评分
        private String score;


        /**
         * Returns the raw string, which may be null if the response omits it.
         */
        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

}
