/*
 * ARouter provider interface for the push service: callers read the registration id and call
 * initMcs to start the channel.
 */
package com.platform.usercenter.support.push;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The push service a page asks for its registration id (ARouter "/export/pushHelper").
 */
public interface IPush extends IProvider {
    String getRegisterID();

    /** Starts the push channel for the signed-in account. */
    void initMcs(Context context);
}
