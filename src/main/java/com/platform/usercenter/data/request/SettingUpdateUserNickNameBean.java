/*
 * Defines the nickname-change request, signed with signOld, and the result, which carries only the
 * resulting account name.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;

@Keep
public class SettingUpdateUserNickNameBean {

    @Keep
    public static class Request extends BaseOldRequestBean<Request> {
        public String userName;
        @NoSign
        private transient String oldUserName;
        private String userToken;

        public Request(String oldUserName, String userName, String userToken) {
            this.userName = userName;
            this.oldUserName = oldUserName;
            this.userToken = userToken;
            // Called after all three assignments, although oldUserName is excluded from signing.
            super.signOld(this);
        }
    }

    @Keep
    public static class PersonalModifyUserNameResult {

        private String accountName;

        public String getAccountName() {
            return accountName;
        }

    }
}
