/*
 * Carries the content text and link URL for a frozen-account error; FROZEN_ERROR_CODE holds the
 * value 3018.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class FreezeErrorData {
    public String content;
    public String linkUrl;

    public static final int FROZEN_ERROR_CODE = 3018;

    /**
     * linkUrl comes before content in this constructor, the reverse of the field order.
     */
    public FreezeErrorData(String linkUrl, String content) {
        this.linkUrl = linkUrl;
        this.content = content;
    }

    public FreezeErrorData() {
    }
}
