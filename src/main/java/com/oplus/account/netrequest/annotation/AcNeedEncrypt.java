/*
 * Applies only to methods and is kept in the class file at run time, so code reading a request
 * method by reflection can get its version().
 */
package com.oplus.account.netrequest.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an account request whose body is sent encrypted under the given scheme version. No
 * encryption key is in this build, so bodies are sent as they are.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AcNeedEncrypt {
    String version() default "";
}
