/*
 * Groups the bean that server data fills for one member-card entry. Every field is a plain string,
 * the colours included, and nothing here parses or checks them.
 */
package com.platform.usercenter.data;

import androidx.annotation.Keep;

/** The member card's operation entries shown in turn on the account page. */
@Keep
public class VipCardOperationResult {
    /** One entry: its text, button and image, with the colours the server gives. */
    @Keep
    public static class VipEntranceListBean {
        public String content;
        /**
         * A colour kept as the raw string from the server; each colour field stays null when the
         * entry leaves it out.
         */
        public String contentFontColor;
        public String buttonText;
        public String buttonTextFontColor;
        public String contentImgPath;
    }
}
