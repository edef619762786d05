/*
 * Runtime-retained annotation for classes, and Kotlin files, carrying a string code that defaults
 * to empty and an integer type that defaults to zero, readable through reflection.
 */
package cloudconfig.adapter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.CLASS, AnnotationTarget.FILE})
public @interface CloudConfig {

    String configCode() default "";

    int type() default 0;
}
