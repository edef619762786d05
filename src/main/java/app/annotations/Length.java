/*
 * Declares a runtime type-use qualifier that carries an int and sits directly below TypeQualifier
 * in its hierarchy.
 */
package app.annotations;

import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.TargetLocations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

/**
 * 类型注解，value 默认为 -1
 */
@SubtypeOf(TypeQualifier.class)
@TargetLocations({
        // The Checker Framework accepts the qualifier only at receivers, parameters and return
        // types.
        TypeUseLocation.RECEIVER,
        TypeUseLocation.PARAMETER,
        TypeUseLocation.RETURN
})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE_USE)
public @interface Length {

    int value() default  -1;

}
