/*
 * Declares the top of the hierarchy that Marker belongs to, since it is a subtype of nothing. It
 * is the default wherever no qualifier is written, and it cannot be written in source.
 */
package app.annotations;

import org.checkerframework.framework.qual.DefaultFor;
import org.checkerframework.framework.qual.DefaultQualifierInHierarchy;
import org.checkerframework.framework.qual.InvisibleQualifier;
import org.checkerframework.framework.qual.QualifierForLiterals;
import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.LiteralKind;
import org.checkerframework.framework.qual.TypeUseLocation;

/**
 * The null literal gets this qualifier, and so do the lower bounds of Void-typed locations.
 */
@QualifierForLiterals(LiteralKind.NULL)
@SubtypeOf({})
@DefaultFor(types = Void.class, value = TypeUseLocation.LOWER_BOUND)
@DefaultQualifierInHierarchy
@InvisibleQualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface NullLiteral {
}
