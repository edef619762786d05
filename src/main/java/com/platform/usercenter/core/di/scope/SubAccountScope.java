package com.platform.usercenter.core.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * 次级账号依赖。
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface SubAccountScope {
}
