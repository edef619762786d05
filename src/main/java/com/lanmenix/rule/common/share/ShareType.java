/*
 * Share targets, chosen through ShareParameter.shareType and IBaseShareHelper.shareLink.
 */
package com.lanmenix.rule.common.share;

public enum  ShareType {
    FACEBOOK,

    TWITTER,

    TELEGRAM,

    WHATS_APP,

    WECHAT_SESSION,

    WECHAT_TIMELINE,

    SINA_WEIBO
}
