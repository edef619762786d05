/*
 * Request and answer of fetching a ticket: the request carries the user token and the answer the
 * ticket number.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.data.request.BaseOldRequestBean;
import androidx.annotation.Keep;

@Keep
public class GetTicketBean {

    @Keep
    public static class Response {
        public String ticketNo;
    }

    @Keep
    public static class Request extends BaseOldRequestBean<Request> {
        public final String userToken;

        public Request(String userToken) {
            this.userToken = userToken;
            // Signing runs last in the constructor, after userToken is assigned, so signOld sees
            // the final field.
            signOld(this);
        }
    }
}
