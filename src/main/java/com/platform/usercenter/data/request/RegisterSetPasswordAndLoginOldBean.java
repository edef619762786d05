/*
 * Defines a request that sets a password during registration and logs in, plus the error payload
 * for it. Request assigns the password, country, birthday, device context and process token, then
 * calls signOld, and the @NoSign context stays out of the signature. RegisterErrorData has the
 * same shape as RegisterAndLoginBean.ErrorData.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.utils.DeviceContext;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;

import java.util.List;

@Keep
public class RegisterSetPasswordAndLoginOldBean {

    @Keep
    public static class Request extends BaseOldPackageRequest<Request> {

        public String password;
        public String country;
        public String birthday;
        @NoSign
        public DeviceContext context;
        public String processToken;

        /**
         * processToken is the first argument here but is assigned last. Swapping two String
         * arguments compiles without error, so check the order at call sites.
         */
        public Request(String processToken, String password, String country, String birthday) {
            this.password = password;
            this.country = country;
            this.birthday = birthday;
            context = DeviceContext.getInstance(BaseApp.mContext);
            this.processToken = processToken;
            // Kept after all assignments so every signed field already holds its value.
            signOld(this);
        }
    }

    @Keep
    public static class RegisterErrorData {

        private String processToken;
        /**
         * Starts null and stays null unless a setter or deserialization fills it.
         */
        private List<ProfileAbsentBean> profileAbsent;
        private boolean registered;

        public String getProcessToken() {
            return processToken;
        }

        public void setProcessToken(String processToken) {
            this.processToken = processToken;
        }

        public List<ProfileAbsentBean> getProfileAbsent() {
            return profileAbsent;
        }

        public void setProfileAbsent(List<ProfileAbsentBean> profileAbsent) {
            this.profileAbsent = profileAbsent;
        }

        public boolean isRegistered() {
            return registered;
        }

        public void setRegistered(boolean registered) {
            this.registered = registered;
        }

        /**
         * A profile name with a necessary flag, one per element of profileAbsent.
         */
        @Keep
        public static class ProfileAbsentBean {

            /**
             * profile : string
             * necessary : true
             */

            private String profile;
            /**
             * False unless set.
             */
            private boolean necessary;

            public String getProfile() {
                return profile;
            }

            public void setProfile(String profile) {
                this.profile = profile;
            }

            public boolean isNecessary() {
                return necessary;
            }

            public void setNecessary(boolean necessary) {
                this.necessary = necessary;
            }
        }
    }
}
