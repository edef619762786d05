package com.platform.usercenter.account.ams.bean;

import androidx.annotation.Keep;

/** An app's OAuth request to the account (IAcOAuthAgent.auth); the open path answers it unsupported. */
@Keep
public class AcOauthRequest {
}
