/*
 * An immutable pair that IHandler.handle returns. StaticSeerHandlerChain reads it and stops at the
 * first result whose handled flag is true.
 */
package com.platform.usercenter.statistic.monitor.chain;

import okhttp3.Response;

/** What a handler did: whether it took the data, and the server's answer if it uploaded. */
public class ChainResult {
    private final boolean mHandled;
    private final Response mResponse;

    public ChainResult(boolean handled, Response response) {
        this.mHandled = handled;
        this.mResponse = response;
    }

    public boolean isHandled() {
        return mHandled;
    }

    public Response getResponse() {
        return mResponse;
    }
}
