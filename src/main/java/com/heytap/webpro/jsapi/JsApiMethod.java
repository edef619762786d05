/*
 * Kept at runtime, so the binding of an executor class or page method to a JS call can be read
 * reflectively; product is empty unless given.
 */
package com.heytap.webpro.jsapi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the JS call ("product.method") an executor class or page method answers. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface JsApiMethod {
    String method();

    String product() default "";
}
