/*
 * Declares a repeatable annotation for methods and constructors that is kept at runtime. The
 * Checker Framework meta-annotations make it a conditional postcondition for the Marker qualifier.
 */
package app.annotations;

import org.checkerframework.framework.qual.ConditionalPostconditionAnnotation;
import org.checkerframework.framework.qual.InheritedAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 可重复的注解，包含表达式及其期望的结果
 */
@ConditionalPostconditionAnnotation(qualifier = Marker.class)
@InheritedAnnotation
@Documented
@Repeatable(Expectation.ExpectationContainer.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Expectation {
    String[] expression();
    // The return value under which the Checker Framework treats the listed expressions as having
    // Marker.
    boolean result();

    @ConditionalPostconditionAnnotation(qualifier = Marker.class)
    @InheritedAnnotation
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
      @interface ExpectationContainer {
        // Holds several Expectation uses on one element, as @Repeatable requires.
        Expectation[] value();
    }
}
