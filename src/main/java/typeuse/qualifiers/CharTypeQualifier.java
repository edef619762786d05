/*
 * Checker Framework type qualifier placed directly below EmptyQualifier. It is the default and the
 * upper bound for char and Character, so those types carry it without it being written. It is kept
 * at runtime and applies to type uses and type parameters.
 */
package typeuse.qualifiers;

import org.checkerframework.framework.qual.DefaultFor;
import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.UpperBoundFor;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeKind;

@SubtypeOf(value = EmptyQualifier.class)
@DefaultFor(typeKinds = {TypeKind.CHAR}, types = {Character.class})
@UpperBoundFor(typeKinds = {TypeKind.CHAR}, types = {Character.class})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface CharTypeQualifier {
}
