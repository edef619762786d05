/*
 * Runtime annotation on an executor class giving the trust score it requires; permissionType is 0
 * when not stated.
 */
package com.heytap.webpro.score;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The trust score a page needs to call an executor, and the permission type it asks for. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JsApiScore {
    int score();

    int permissionType() default 0;
}
