package com.platform.usercenter.network.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The host app's network settings, found through ARouter. */
public interface INetConfigProvider extends IProvider {
    /** Whether account requests go over https. */
    boolean isHttps();

    /** The account server host of the environment the debug build is set to. */
    String getHostByEnvironment();
}
