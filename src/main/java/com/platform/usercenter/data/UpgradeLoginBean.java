/*
 * Signed request that exchanges a ticket number for a login; no answer type is defined here.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.data.request.BaseOldRequestBean;
import androidx.annotation.Keep;

@Keep
public class UpgradeLoginBean {

    @Keep
    public static class Request extends BaseOldRequestBean<Request> {
        public final String ticketNo;

        public Request(String ticketNo) {
            this.ticketNo = ticketNo;
            signOld(this);
        }
    }
}
