package app.annotations;

import id.e0_2;
import id.q_2;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Its target is empty, so it cannot be written on declarations or types.
 */
@e0_2(NullLiteral.class)
@q_2
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface Marker {

}
