package com.platform.usercenter.data;

import androidx.annotation.Keep;

/** The account a number is bound to, as the one-key check reports it. */
@Keep
public class UnbindAccountBean {
}
