package com.platform.usercenter.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * @Description 限定名
 *
 */
@Documented
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface UserInfoRetrofit {
}
