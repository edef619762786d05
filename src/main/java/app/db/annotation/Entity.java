/*
 * Declares a class-level annotation, kept at runtime for both Java and Kotlin, that describes a
 * database table.
 */
package app.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

/**
 * 数据表注解
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.CLASS, AnnotationTarget.FILE})
public @interface Entity {

    String tableName() default "";

    // The schema version that added the table; it starts at 1.
    int addedVersion() default 1;

    // Each Table entry describes one index, and there are none unless some are given.
    Table[] indices() default {};
}
