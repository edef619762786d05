/*
 * Runtime annotation read from a web fragment class; Void.class is the default value for an
 * activity that was not given.
 */
package com.heytap.webview.extension.activity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the style a web fragment class stands for, and the activity that must host it (none
 * given: any host).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Style {
    String name();

    Class<?> activity() default Void.class;
}
