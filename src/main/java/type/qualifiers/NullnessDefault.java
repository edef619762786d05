/*
 * Checker Framework qualifier with no supertypes, discarded after compilation; its empty target
 * list prevents writing it on any element.
 */
package type.qualifiers;

import org.checkerframework.framework.qual.InvisibleQualifier;
import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@InvisibleQualifier
@Target({})
@SubtypeOf({})
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface NullnessDefault {

}
