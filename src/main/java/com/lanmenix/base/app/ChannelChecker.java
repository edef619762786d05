/*
 * Stateless singleton that sorts the build's distribution channel by substring tests on
 * AppUtil.getChannel(), read again on every call. The three checks are independent, so one channel
 * string can match more than one. A null or empty channel counts only as a store channel.
 */
package com.lanmenix.base.app;

import android.text.TextUtils;

import com.lanmenix.base.util.AppUtil;

public class ChannelChecker {
    public static final String PACKAGE_REALME = "com.android.realme";

    public static final String CHANNEL_STORE = "store";
    public static final String CHANNEL_LINK = "link";
    public static final String CHANNEL_COMM = "realmecomm";

    private volatile static ChannelChecker INSTANCE = null;

    private ChannelChecker() {
    }

    public static ChannelChecker getInstance() {
        if (INSTANCE == null) {
            synchronized (ChannelChecker.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ChannelChecker();
                }
            }
        }
        return INSTANCE;
    }

    public boolean isRealmeChannel() {
        String channel = AppUtil.getChannel();
        if (TextUtils.isEmpty(channel)) {
            return false;
        }
        // Uses contains, not equals, so any channel string holding either constant as a substring
        // matches.
        return channel.contains(CHANNEL_COMM) || channel.contains(PACKAGE_REALME);
    }

    public boolean isLinkChannel() {
        String channel = AppUtil.getChannel();
        if (TextUtils.isEmpty(channel)) {
            return false;
        }
        return channel.contains(CHANNEL_LINK);
    }

    public boolean isStoreChannel() {
        String channel = AppUtil.getChannel();
        if (TextUtils.isEmpty(channel)) {
            // An empty or null channel gives true here, while the other two checks give false for
            // it.
            return true;
        }
        return channel.contains(CHANNEL_STORE);
    }
}
