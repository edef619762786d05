/*
 * Request to change the avatar, carrying the token, the new avatar and its source; the answer
 * defines no fields.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.data.request.BaseOldRequestBean;
import androidx.annotation.Keep;

@Keep
public class UpdateAvatarBean {

    @Keep
    public static class Response {
    }

    @Keep
    public static class Request extends BaseOldRequestBean<Request> {
        public final String token;
        public final String avatar;
        public final String source;

        public Request(String token, String avatar, String source) {
            this.token = token;
            this.avatar = avatar;
            this.source = source;
            // signOld runs after all three fields are set, so it sees the full request.
            signOld(this);
        }
    }
}
