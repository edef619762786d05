/*
 * Only types can carry this annotation, and it is kept at run time so reflection can read it.
 * Every member has a default, so a bare @PageTrack is valid.
 */
package app.tracking.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a page (activity or fragment) for the page-referrer tracking; read at run time by
 * page.referrer.PageUtils.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PageTrack {
    String pid() default "";

    boolean ignore() default false;

    /** "default" lets PageUtils pick the type from the class (activity, dialog, fragment). */
    String pageType() default "default";
}
