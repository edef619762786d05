/*
 * Resolves the URL through UCURLProvider from the subclass's operation ID, so subclasses supply
 * only getOpID and their fields.
 */
package com.platform.usercenter.ac.support.network.proto;

import com.platform.usercenter.ac.support.network.UCURLProvider;

public abstract class BaseServerParam extends INetParam {
    @Override
    public String getUrl() {
        return UCURLProvider.getServerUrl(getOpID());
    }
}
