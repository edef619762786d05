package com.platform.usercenter.core.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Provider 级别的生命周期
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface AccountProviderScope {
}
