package com.platform.usercenter.core.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Activity 级别的部件单列
 *
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface AccountActivityScope {
}
