package com.platform.usercenter.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * @Description 核心数据作用域，驻留应用全局
 */
@Documented
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface UserInfoCoreScope {
}
