/*
 * Base for request parameters: subclasses give an operation ID that UCURLProvider maps to the
 * server URL, and the body is the object itself converted to JSON by JsonUtils.
 */
package com.platform.usercenter.ac.support.network.proto;

import com.platform.usercenter.ac.support.network.UCURLProvider;
import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils;

public abstract class INetParam {
    public String getUrl() {
        return UCURLProvider.getServerUrl(getOpID());
    }

    public String toJSONString() {
        return JsonUtils.toJson(this);
    }

    protected abstract int getOpID();

}
