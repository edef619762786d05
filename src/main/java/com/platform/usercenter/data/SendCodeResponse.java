/*
 * The outer class is empty; the nested Data holds the code length, which is 0 when unset.
 */
package com.platform.usercenter.data;

import androidx.annotation.Keep;

/** Answer of sending a verification code by SMS. */
@Keep
public class SendCodeResponse {

    @Keep
    public static class Data {
        /** Number of digits of the code sent. */
        public int length;
    }
}
