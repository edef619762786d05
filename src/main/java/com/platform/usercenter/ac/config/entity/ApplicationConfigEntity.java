package com.platform.usercenter.ac.config.entity;

import com.platform.usercenter.basic.annotation.Keep;

/** The answer of the (deprecated) "system/get-config" call; no caller reads its fields. */
@Keep
public class ApplicationConfigEntity {
}
