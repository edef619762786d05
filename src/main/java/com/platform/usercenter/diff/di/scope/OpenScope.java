/*
 * Scope annotation carried by OpenComponent. Runtime retention keeps it visible through
 * reflection.
 */
package com.platform.usercenter.diff.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface OpenScope {}
