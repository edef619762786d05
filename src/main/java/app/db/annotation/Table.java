/*
 * Describes one table index. Its empty target list means it can only be nested inside Entity, and
 * it is kept in class files but not at runtime.
 */
package app.db.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;

/**
 * 数据表索引注解，用于 {@link Entity#indices()}
 */
@Retention(RetentionPolicy.CLASS)
@Target({})
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@kotlin.annotation.Target(allowedTargets = {})
public @interface Table {

    String[] value();

    String name() default "";

}
