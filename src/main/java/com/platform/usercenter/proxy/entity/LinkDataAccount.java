/*
 * Plain holder of an account row's links; linkDetail may be null or empty, and @Keep on both
 * classes keeps the field names intact under code shrinking.
 */
package com.platform.usercenter.proxy.entity;

import androidx.annotation.Keep;

import java.util.List;

/** Where an account setting row leads: one or more links, each a type (NATIVE, a web view...) and its target. */
@Keep
public class LinkDataAccount {
    public List<LinkDetail> linkDetail;

    @Keep
    public static class LinkDetail {
        public String linkType;
        public String linkUrl;
        /** The app that opens a NATIVE link. */
        public String packageName;
    }
}
