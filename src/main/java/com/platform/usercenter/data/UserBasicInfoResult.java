package com.platform.usercenter.data;

import androidx.annotation.Keep;

/** The account's basic information. */
@Keep
public class UserBasicInfoResult {
}
