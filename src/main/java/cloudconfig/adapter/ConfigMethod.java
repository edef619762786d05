/*
 * Runtime annotation for methods and Kotlin property getters or setters, holding a string id
 * (empty by default) and a nonull flag (false by default) for reflective readers.
 */
package cloudconfig.adapter;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationTarget;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER})
public @interface ConfigMethod {

    String configId() default "";

    boolean nonull() default false;
}
