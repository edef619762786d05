package app.annotations;

import id.a0_2;
import id.e0_2;
import id.q_2;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.LiteralKind;
import org.checkerframework.framework.qual.TypeUseLocation;

/**
 * Has an empty target, so it is never written on code; Marker names it by class literal.
 */
@a0_2(LiteralKind.NULL)
@e0_2({})
@id.e_2(types = Void.class, value = TypeUseLocation.LOWER_BOUND)
@id.h
@q_2
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface NullLiteral {
}
