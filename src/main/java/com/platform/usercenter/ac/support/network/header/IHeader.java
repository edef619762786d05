/*
 * Declares the instant version and push register ID header values as an interface.
 */
package com.platform.usercenter.ac.support.network.header;

import android.content.Context;

public interface IHeader {
    String getInstantVersion(Context context);

    String getRegisterID();
}
