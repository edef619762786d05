package com.platform.usercenter.ac.support.net.toolbox;

import com.platform.usercenter.ac.net.okhttp.OKHttpProtocol;

/** The transport the toolbox's requests go through: the OkHttp one. */
public final class RequestManager {
    private RequestManager() {
    }

    public static AbstractProtocol getRequestProtocol() {
        return OKHttpProtocol.getInstance();
    }
}
