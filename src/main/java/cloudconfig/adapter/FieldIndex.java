/*
 * Runtime-retained field annotation carrying a single integer index, zero when omitted, so an
 * omitted index and an explicit zero cannot be told apart.
 */
package cloudconfig.adapter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.FIELD})
public @interface FieldIndex {

    int index() default 0;
}
