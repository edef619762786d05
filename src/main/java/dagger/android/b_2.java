/*
 * Dagger map-key annotation for methods, carrying a String key in value().
 */
package dagger.android;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@dagger.MapKey
@Documented
@Target(ElementType.METHOD)
public @interface b_2 {

    String value();
}
