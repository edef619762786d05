/*
 * Scope annotation; a binding marked with it gets one instance per component annotated with
 * DiffScope.
 */
package com.platform.usercenter.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Documented
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface DiffScope {
}
