/*
 * Reports which distribution channel the build belongs to by reading AppUtil.getChannel() on every
 * call and testing it for a substring, through a lazily created singleton that keeps no state of
 * its own.
 */
package com.rm.base.app.helper;

import android.text.TextUtils;

import com.lanmenix.base.util.AppUtil;

/**
 * 管理channel渠道包
 */
public class ChannelHelper {

    public static final String LINK      = "link";
    public static final String COMMUNITY = "realmecomm";
    public static final String STORE     = "store";

    private static volatile ChannelHelper mInstance;

    public static ChannelHelper get() {
        if (mInstance == null) {
            synchronized (ChannelHelper.class) {
                if (mInstance == null) {
                    mInstance = new ChannelHelper();
                }
            }
        }
        return mInstance;
    }

    private ChannelHelper() {
    }

    public boolean isInCommunity() {
        String channel = AppUtil.getChannel();
        if (TextUtils.isEmpty(channel)) {
            return false;
        }
        // This is a substring match, so any channel containing the community marker passes, and
        // one channel can satisfy more than one of these checks.
        return channel.contains(COMMUNITY);
    }

    public boolean isInLink() {
        String channel = AppUtil.getChannel();
        if (TextUtils.isEmpty(channel)) {
            return false;
        }
        return channel.contains(LINK);
    }

    public boolean isInStore() {
        String channel = AppUtil.getChannel();
        if (TextUtils.isEmpty(channel)) {
            // Unlike the other two checks, a null or empty channel counts as the store channel.
            return true;
        }
        return channel.contains(STORE);
    }
}
