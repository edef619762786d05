/*
 * Generic one-method callback that hands one result of type R to its receiver.
 */
package com.platform.usercenter.account.ams.api;

import androidx.annotation.Keep;

@Keep
public interface AcOauthCallback<R> {
    void call(R r);
}
