/*
 * Lists the share destinations a caller can choose from.
 */
package com.rm.base.share;

public enum ShareType {
    FACEBOOK,
    TWITTER,
    TELEGRAM,
    WHATS_APP,
    WECHAT_SESSION,
    WECHAT_TIMELINE,
    SINA_WEIBO
}
