/*
 * An annotation on executor classes that is kept at run time so it can be read by reflection; both
 * values default to 0 when not given.
 */
package com.platform.usercenter.uws.data.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The domain score a page needs to call this executor, and the permission type it asks for.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface UwsSecurityExecutor {
    int score() default 0;

    int permissionType() default 0;
}
