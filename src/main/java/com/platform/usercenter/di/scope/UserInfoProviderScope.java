package com.platform.usercenter.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * @Description Provider作用域
 *
 */
@Documented
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface UserInfoProviderScope {
}
