/*
 * One public field, filled from the answer and handed on to the next register request.
 */
package com.platform.usercenter.data;

import androidx.annotation.Keep;

/** Answer of checking a register verification code: the process token the register goes on with. */
@Keep
public class CheckRegisterCodeData {
    public String processToken;
}
