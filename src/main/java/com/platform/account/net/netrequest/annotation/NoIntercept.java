/*
 * Lists in value the interceptor classes that a marked Retrofit method is exempt from; runtime
 * retention keeps it readable by reflection.
 */
package com.platform.account.net.netrequest.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a Retrofit call that the named interceptors leave alone. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NoIntercept {
    Class<?>[] value();
}
