/*
 * Mutable holder of a page address and the business type it belongs to; both have setters, so
 * callers can fill type themselves after the answer arrives.
 */
package com.platform.usercenter.data;

import androidx.annotation.Keep;

/** The web page the server hands out for a business type; type is set to the requested type. */
@Keep
public class GetUrlResultBean {
    private String requestUrl;
    private String type;

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
