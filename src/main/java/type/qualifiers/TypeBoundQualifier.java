package type.qualifiers;

import meta.ParentQualifiers;
import meta.QualifierLocations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

/**
 * Annotation targeting upper and lower type bounds.
 */
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@QualifierLocations({TypeUseLocation.EXPLICIT_LOWER_BOUND, TypeUseLocation.EXPLICIT_UPPER_BOUND})
@ParentQualifiers({})
@Documented
public @interface TypeBoundQualifier {}
