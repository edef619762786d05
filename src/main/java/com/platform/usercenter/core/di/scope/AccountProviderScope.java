package com.platform.usercenter.core.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import n8.e_2;

/**
 * Provider 级别的生命周期
 */
@e_2
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface AccountProviderScope {
}
