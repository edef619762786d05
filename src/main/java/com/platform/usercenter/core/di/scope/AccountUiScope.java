package com.platform.usercenter.core.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Lifetime marker for UI-level components; binding behaviour comes from the @Scope annotation.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface AccountUiScope {
}
