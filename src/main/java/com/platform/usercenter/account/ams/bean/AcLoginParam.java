package com.platform.usercenter.account.ams.bean;

import androidx.annotation.Keep;

/** Extra sign-in parameters, passed through to the account app's auth request as JSON. */
@Keep
public class AcLoginParam {
}
