/*
 * A LoginResult that also carries an ErrorData describing a bind conflict.
 */
package com.platform.usercenter.third.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.LoginResult;

@Keep
public class ThirdBindLoginResp extends LoginResult {

    public ErrorData errorData;
}
