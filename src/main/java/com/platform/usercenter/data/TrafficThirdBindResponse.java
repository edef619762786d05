/*
 * Callers read the tokens on success and errorData otherwise; any part absent from the answer
 * stays null.
 */
package com.platform.usercenter.data;

import androidx.annotation.Keep;

/** Answer of binding a third-party account with the carrier number; on an error it only carries the error data. */
@Keep
public class TrafficThirdBindResponse {
    public String processToken;
    public String nextProcessToken;
    public ThirdErrorData errorData;
}
