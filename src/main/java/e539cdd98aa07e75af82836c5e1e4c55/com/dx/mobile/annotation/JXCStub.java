/*
 * Runtime-retained marker allowed only on methods and carrying no values, so reflection can find
 * tagged methods.
 */
package e539cdd98aa07e75af82836c5e1e4c55.com.dx.mobile.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.METHOD)
public @interface JXCStub {
}
