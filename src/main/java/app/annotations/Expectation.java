package app.annotations;

import id.p_2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 可重复的注解，包含表达式及其期望的结果
 */
@id.c_2(qualifier = Marker.class)
@p_2
@Documented
@Repeatable(Expectation.ExpectationContainer.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Expectation {
    // Each use pairs its expressions with one result; repeats collect into ExpectationContainer.
    String[] expression();
    boolean result();

    @id.c_2(qualifier = Marker.class)
    @p_2
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
      @interface ExpectationContainer {
        Expectation[] value();
    }
}
