/*
 * Qualifier that lets a binding sit beside other bindings of the same type.
 */
package com.platform.usercenter.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Documented
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface UserInfoDownloadRetrofit {
}
