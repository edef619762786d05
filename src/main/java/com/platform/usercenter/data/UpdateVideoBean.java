/*
 * Request for a video file made with a secondary token; the answer gives the file's address and
 * its size.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.data.request.BaseOldRequestBean;
import androidx.annotation.Keep;

@Keep
public class UpdateVideoBean {

    @Keep
    public static class Response {
        public String videoFileUrl;
        public long videoFileSize;
    }

    @Keep
    public static class Request extends BaseOldRequestBean<Request> {
        public final String secondaryToken;

        public Request(String secondaryToken) {
            this.secondaryToken = secondaryToken;
            // Signed after the token is assigned.
            signOld(this);
        }
    }
}
