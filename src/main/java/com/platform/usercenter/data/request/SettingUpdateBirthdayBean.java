/*
 * Builds a signed request that carries a user token and a new birthday, then signs through
 * BaseBizkRequestBean once both are set.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class SettingUpdateBirthdayBean {

    //修改生日
    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        private String userToken;
        private String birthday;

        public Request(String userToken, String birthday) {
            this.userToken = userToken;
            this.birthday = birthday;
            super.sign(this);
        }
    }
}
