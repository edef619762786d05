/*
 * Kept at run time and allowed only on types. pid has no default, so every use must give one,
 * while ignore and pageType may be left out.
 */
package com.android.realme.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a screen for the page path (RmPathCoreUtil reads it from the activity class at run time).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RmPage {
    String pid();

    boolean ignore() default false;

    String pageType() default "";
}
