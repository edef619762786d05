/*
 * Immutable pair fixed at construction and read through the two getters.
 */
package com.platform.usercenter.data;

/** A rebind the user asked for: what is bound (MOBILE, EMAIL) and the business type of the page that rebinds it. */
public class UnBindBean {
    private final String type;
    private final String url;

    public UnBindBean(String type, String url) {
        this.type = type;
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
