package com.platform.usercenter.core.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import n8.e_2;

/**
 * 次级账号依赖。
 */
@e_2
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface SubAccountScope {
}
