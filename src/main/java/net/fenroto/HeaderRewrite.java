/*
 * Runtime-visible method annotation listing original request header keys and the header keys that
 * replace them, as parallel string arrays.
 */
package net.fenroto;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface HeaderRewrite {
    /**
     * 原始请求头
     */
    String[] formHeaderKey() default "";
    /**
     * 替换其他请求头
     */
    String[] toReplacedHeaderKey() default "";
}
