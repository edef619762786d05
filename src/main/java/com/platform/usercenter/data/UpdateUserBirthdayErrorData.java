/*
 * One public field, filled from the error answer and used to start that check.
 */
package com.platform.usercenter.data;

import androidx.annotation.Keep;

/** Error data of changing the birthday: the process token of the check the change needs first. */
@Keep
public class UpdateUserBirthdayErrorData {
    public String nextProcessToken;
}
