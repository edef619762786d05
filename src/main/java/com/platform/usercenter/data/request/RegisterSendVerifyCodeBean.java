/*
 * Holds the empty result type of the send-code reply.
 */
package com.platform.usercenter.data.request;

import androidx.annotation.Keep;

/** Answer of sending the register verification code. */
@Keep
public class RegisterSendVerifyCodeBean {

    @Keep
    public static class RegisterSendVerifyCodeResult {
    }
}
