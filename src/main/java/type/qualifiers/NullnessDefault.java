package type.qualifiers;

import meta.HiddenQualifier;
import meta.ParentQualifiers;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Has source retention and an empty target, so it cannot be placed on any declaration.
 */
@HiddenQualifier
@Target({})
@ParentQualifiers({})
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface NullnessDefault {

}
