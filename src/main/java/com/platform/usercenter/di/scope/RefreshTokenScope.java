package com.platform.usercenter.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * 请求刷新token作用域
 *
 */
@Documented
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface RefreshTokenScope {
}
