/*
 * Groups a field-less request with an empty result type. The request is passed to signOld as soon
 * as it is constructed.
 */
package com.platform.usercenter.data.request;

import androidx.annotation.Keep;

@Keep
public class GetSupportCountrieInfosBean {

    @Keep
    public static class SupportCountrieInfosResult {
    }

    @Keep
    public static class Request extends BaseOldRequestBean<Request> {

        public Request() {
            signOld(this);
        }
    }
}
